/*
 * Binds the views of the activity_new_incidence layout to typed final fields, wrapping the
 * included toolbar in its own ItemToolbarBinding. Both inflate overloads produce the layout root
 * and pass it to bind, and bind can also be called on a root inflated elsewhere. bind checks 25
 * required children in alphabetical order of their ids and builds the instance only when all are
 * present. At the first absent id it throws a NullPointerException that names that id. bind only
 * locates the views: no text, adapters or listeners are set on them, so callers must configure the
 * two RecyclerViews and the inputs themselves.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.alletia.nautecapp.R;
import com.alletia.sbaseobjects.views.SMorphButton;

/**
 * Instances come only from bind, which passes every view to the private constructor, and all
 * fields stay fixed afterwards.
 */
public final class ActivityNewIncidenceBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so getRoot returns exactly the view that was searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView causeCardView;

  @NonNull
  public final TextInputEditText causeEditText;

  @NonNull
  public final TextView causeLabel;

  @NonNull
  public final SMorphButton createSheetButton;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final MaterialCardView descriptionCardView;

  @NonNull
  public final TextInputEditText descriptionEditText;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final MaterialCardView documentsCardView;

  @NonNull
  public final TextView documentsLabel;

  /**
   * Only located here; no adapter or layout manager is attached to it by this code.
   */
  @NonNull
  public final RecyclerView documentsRecyclerView;

  @NonNull
  public final MaterialCardView imagesCardView;

  @NonNull
  public final TextView imagesLabel;

  /**
   * Like documentsRecyclerView, this list has no adapter or layout manager set by bind.
   */
  @NonNull
  public final RecyclerView imagesRecyclerView;

  @NonNull
  public final TextView incidenceTypeLabel;

  @NonNull
  public final TextView incidenceTypeTextView;

  @NonNull
  public final MaterialCardView observationsCardView;

  @NonNull
  public final TextInputEditText observationsEditText;

  @NonNull
  public final TextView observationsLabel;

  @NonNull
  public final TextView selectTitleLabel;

  @NonNull
  public final MaterialCardView titleCardView;

  @NonNull
  public final TextInputEditText titleEditText;

  /**
   * A nested binding wrapping the view with id toolbar, rather than the view itself.
   */
  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final MaterialCardView typeAndDepartmentCardView;

  private ActivityNewIncidenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView causeCardView, @NonNull TextInputEditText causeEditText,
      @NonNull TextView causeLabel, @NonNull SMorphButton createSheetButton, @NonNull TextView date,
      @NonNull TextView dateLabel, @NonNull MaterialCardView descriptionCardView,
      @NonNull TextInputEditText descriptionEditText, @NonNull TextView descriptionLabel,
      @NonNull MaterialCardView documentsCardView, @NonNull TextView documentsLabel,
      @NonNull RecyclerView documentsRecyclerView, @NonNull MaterialCardView imagesCardView,
      @NonNull TextView imagesLabel, @NonNull RecyclerView imagesRecyclerView,
      @NonNull TextView incidenceTypeLabel, @NonNull TextView incidenceTypeTextView,
      @NonNull MaterialCardView observationsCardView,
      @NonNull TextInputEditText observationsEditText, @NonNull TextView observationsLabel,
      @NonNull TextView selectTitleLabel, @NonNull MaterialCardView titleCardView,
      @NonNull TextInputEditText titleEditText, @NonNull ItemToolbarBinding toolbar,
      @NonNull MaterialCardView typeAndDepartmentCardView) {
    this.rootView = rootView;
    this.causeCardView = causeCardView;
    this.causeEditText = causeEditText;
    this.causeLabel = causeLabel;
    this.createSheetButton = createSheetButton;
    this.date = date;
    this.dateLabel = dateLabel;
    this.descriptionCardView = descriptionCardView;
    this.descriptionEditText = descriptionEditText;
    this.descriptionLabel = descriptionLabel;
    this.documentsCardView = documentsCardView;
    this.documentsLabel = documentsLabel;
    this.documentsRecyclerView = documentsRecyclerView;
    this.imagesCardView = imagesCardView;
    this.imagesLabel = imagesLabel;
    this.imagesRecyclerView = imagesRecyclerView;
    this.incidenceTypeLabel = incidenceTypeLabel;
    this.incidenceTypeTextView = incidenceTypeTextView;
    this.observationsCardView = observationsCardView;
    this.observationsEditText = observationsEditText;
    this.observationsLabel = observationsLabel;
    this.selectTitleLabel = selectTitleLabel;
    this.titleCardView = titleCardView;
    this.titleEditText = titleEditText;
    this.toolbar = toolbar;
    this.typeAndDepartmentCardView = typeAndDepartmentCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewIncidenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the root gets no container-generated
    // layout params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewIncidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false in every case, because LayoutInflater would otherwise
    // return the parent instead of the new root. Passing parent still lets it supply layout
    // params.
    View root = inflater.inflate(R.layout.activity_new_incidence, parent, false);
    // When true, parent must be non-null, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewIncidenceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup follows the same pattern: set id, search, and break out on null. After a break,
    // id holds the first missing view's id for the error message below.
    missingId: {
      id = R.id.cause_card_view;
      // The generic lookup casts on assignment, so a non-MaterialCardView found under this id
      // throws ClassCastException instead of breaking out.
      MaterialCardView causeCardView = ViewBindings.findChildViewById(rootView, id);
      if (causeCardView == null) {
        break missingId;
      }

      id = R.id.cause_edit_text;
      TextInputEditText causeEditText = ViewBindings.findChildViewById(rootView, id);
      if (causeEditText == null) {
        break missingId;
      }

      id = R.id.cause_label;
      TextView causeLabel = ViewBindings.findChildViewById(rootView, id);
      if (causeLabel == null) {
        break missingId;
      }

      id = R.id.create_sheet_button;
      SMorphButton createSheetButton = ViewBindings.findChildViewById(rootView, id);
      if (createSheetButton == null) {
        break missingId;
      }

      id = R.id.date;
      // This field keeps the bare name date, while its label uses date_label; both are plain
      // TextViews found the same way as the others.
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.description_card_view;
      MaterialCardView descriptionCardView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCardView == null) {
        break missingId;
      }

      id = R.id.description_edit_text;
      TextInputEditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.description_label;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.documents_card_view;
      MaterialCardView documentsCardView = ViewBindings.findChildViewById(rootView, id);
      if (documentsCardView == null) {
        break missingId;
      }

      id = R.id.documents_label;
      TextView documentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (documentsLabel == null) {
        break missingId;
      }

      id = R.id.documents_recycler_view;
      RecyclerView documentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (documentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.images_card_view;
      MaterialCardView imagesCardView = ViewBindings.findChildViewById(rootView, id);
      if (imagesCardView == null) {
        break missingId;
      }

      id = R.id.images_label;
      TextView imagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (imagesLabel == null) {
        break missingId;
      }

      id = R.id.images_recycler_view;
      RecyclerView imagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.incidence_type_label;
      TextView incidenceTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (incidenceTypeLabel == null) {
        break missingId;
      }

      id = R.id.incidence_type_text_view;
      TextView incidenceTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (incidenceTypeTextView == null) {
        break missingId;
      }

      id = R.id.observations_card_view;
      MaterialCardView observationsCardView = ViewBindings.findChildViewById(rootView, id);
      if (observationsCardView == null) {
        break missingId;
      }

      id = R.id.observations_edit_text;
      TextInputEditText observationsEditText = ViewBindings.findChildViewById(rootView, id);
      if (observationsEditText == null) {
        break missingId;
      }

      id = R.id.observations_label;
      TextView observationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (observationsLabel == null) {
        break missingId;
      }

      id = R.id.select_title_label;
      TextView selectTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectTitleLabel == null) {
        break missingId;
      }

      id = R.id.title_card_view;
      MaterialCardView titleCardView = ViewBindings.findChildViewById(rootView, id);
      if (titleCardView == null) {
        break missingId;
      }

      id = R.id.title_edit_text;
      TextInputEditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View, because only the wrapper binding needs its concrete type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built before the last card is checked, so any exception from ItemToolbarBinding.bind
      // surfaces ahead of a missing type_and_department_card_view.
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      id = R.id.type_and_department_card_view;
      MaterialCardView typeAndDepartmentCardView = ViewBindings.findChildViewById(rootView, id);
      if (typeAndDepartmentCardView == null) {
        break missingId;
      }

      // All 25 children are non-null at this point. The cast of rootView to ConstraintLayout is
      // the one step left that can fail.
      return new ActivityNewIncidenceBinding((ConstraintLayout) rootView, causeCardView,
          causeEditText, causeLabel, createSheetButton, date, dateLabel, descriptionCardView,
          descriptionEditText, descriptionLabel, documentsCardView, documentsLabel,
          documentsRecyclerView, imagesCardView, imagesLabel, imagesRecyclerView, incidenceTypeLabel,
          incidenceTypeTextView, observationsCardView, observationsEditText, observationsLabel,
          selectTitleLabel, titleCardView, titleEditText, binding_toolbar,
          typeAndDepartmentCardView);
    }
    // Example: if both images_label and title_edit_text are absent, the alphabetical order reaches
    // images_label first and breaks out there. The message then names only images_label, in its
    // package:id/images_label form, and title_edit_text surfaces only after images_label is
    // restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

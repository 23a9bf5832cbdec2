/*
 * Binds the views of the edit-incidence screen layout into one object, so screen code reads and
 * writes its text fields, cards and lists through typed references. Both inflate methods inflate
 * R.layout.activity_edit_incidence and pass the result to bind. bind resolves twenty-three child
 * views in the alphabetical order of their id names and turns the toolbar view into an
 * ItemToolbarBinding. It reaches the private constructor only when all were found, and otherwise
 * throws an exception naming the first id that was not found. The root must be a ConstraintLayout,
 * and getRoot returns it.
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
 * Every public reference is final, non-null and fixed for the life of the object. The private
 * constructor is reached only from bind after each lookup has passed its null check.
 */
public final class ActivityEditIncidenceBinding implements ViewBinding {
  /**
   * Only getRoot exposes this, typed as ConstraintLayout so callers need no cast.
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
  public final MaterialCardView descriptionCardView;

  @NonNull
  public final TextInputEditText descriptionEditText;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final MaterialCardView documentsCardView;

  @NonNull
  public final TextView documentsLabel;

  @NonNull
  public final RecyclerView documentsRecyclerView;

  @NonNull
  public final MaterialCardView imagesCardView;

  @NonNull
  public final TextView imagesLabel;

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
   * Holds the toolbar's own binding, not the raw view, so the toolbar's children are reached
   * through this field.
   */
  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final MaterialCardView typeAndDepartmentCardView;

  /**
   * Parameters follow the order of the lookups in bind, with the root first. It only assigns them
   * and checks nothing.
   */
  private ActivityEditIncidenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView causeCardView, @NonNull TextInputEditText causeEditText,
      @NonNull TextView causeLabel, @NonNull SMorphButton createSheetButton,
      @NonNull MaterialCardView descriptionCardView,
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

  /**
   * No parent is given, so attributes on the layout root that need a parent's layout parameters
   * are dropped and the view stays detached.
   */
  @NonNull
  public static ActivityEditIncidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditIncidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. A true value would make inflate return parent rather
    // than the layout root, and bind must receive the layout root. The parent still shapes the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.activity_edit_incidence, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root view, but it must be this layout's ConstraintLayout root. Otherwise either a
   * lookup fails or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityEditIncidenceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Each step first stores the id in id and then looks it up. That order is why, after a
      // break, id names the view that was not found rather than the last one found.
      id = R.id.cause_card_view;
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

      id = R.id.description_card_view;
      MaterialCardView descriptionCardView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCardView == null) {
        break missingId;
      }

      // R.id constants are shared across the whole app, so other layouts can use this same id. The
      // lookup only searches under rootView, so views from another inflated layout are never
      // picked up.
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

      // Fetched as a plain View because ItemToolbarBinding.bind does the typed work for the
      // toolbar's children.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the last lookup below. If type_and_department_card_view is absent, this
      // toolbar binding is built, then dropped, and the exception names that card.
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      id = R.id.type_and_department_card_view;
      MaterialCardView typeAndDepartmentCardView = ViewBindings.findChildViewById(rootView, id);
      if (typeAndDepartmentCardView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Two swapped arguments of
      // the same type, such as two TextInputEditText views, would still compile.
      return new ActivityEditIncidenceBinding((ConstraintLayout) rootView, causeCardView,
          causeEditText, causeLabel, createSheetButton, descriptionCardView, descriptionEditText,
          descriptionLabel, documentsCardView, documentsLabel, documentsRecyclerView,
          imagesCardView, imagesLabel, imagesRecyclerView, incidenceTypeLabel, incidenceTypeTextView,
          observationsCardView, observationsEditText, observationsLabel, selectTitleLabel,
          titleCardView, titleEditText, binding_toolbar, typeAndDepartmentCardView);
    }
    // id holds the last lookup attempted, so getResourceName returns a full name such as
    // "com.alletia.nautecapp:id/cause_label".
    String missingId = rootView.getResources().getResourceName(id);
    // An exception rather than a null result keeps the invariant that a binding never holds an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

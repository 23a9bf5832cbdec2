/*
 * Holds typed references to the views of the fragment_data layout, whose root is a
 * NestedScrollView holding text fields, cards, two RecyclerViews and two sign buttons. Callers get
 * an instance from inflate, which builds the view tree and passes it to bind, or by calling bind
 * on a tree they already have. bind looks up each required child by id in a fixed order and builds
 * the binding only when all of them are found, so every public field is non-null for the life of
 * the object. The first id that cannot be found stops the lookup and is named in a
 * NullPointerException.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alletia.nautecapp.R;

/**
 * Instances never change: all 25 fields, the root plus 24 children, are final and set once in the
 * constructor.
 */
public final class FragmentDataBinding implements ViewBinding {
  /**
   * The scroll container at the top of the layout; it is private and reachable only through
   * getRoot, which is what ViewBinding requires.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView causeLabel;

  @NonNull
  public final TextView causeTextView;

  @NonNull
  public final MaterialCardView closingCardView;

  @NonNull
  public final TextView closingLabel;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Button directorSignButton;

  @NonNull
  public final TextView directorSignText;

  @NonNull
  public final TextView documentsLabel;

  /**
   * Only the reference is held here; no adapter or layout manager is set on this RecyclerView or
   * on imagesRecyclerView by this class.
   */
  @NonNull
  public final RecyclerView documentsRecyclerView;

  /**
   * Declared as a TextView rather than a Button, so callers get only TextView methods on it
   * without a cast, whatever TextView subtype the layout uses.
   */
  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView imagesLabel;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  @NonNull
  public final TextView incidenceDepartmentTextView;

  @NonNull
  public final TextView incidenceTypeTextView;

  @NonNull
  public final ConstraintLayout labelContainer;

  @NonNull
  public final Button managementSignButton;

  @NonNull
  public final TextView managementSignText;

  @NonNull
  public final TextView observationsLabel;

  @NonNull
  public final TextView observationsTextView;

  @NonNull
  public final TextView signLabelDirector;

  @NonNull
  public final TextView signLabelManagement;

  @NonNull
  public final LinearLayout signsContainer;

  @NonNull
  public final MaterialCardView typeAndDepartmentCardView;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind checks
   * every argument for null first.
   */
  private FragmentDataBinding(@NonNull NestedScrollView rootView, @NonNull TextView causeLabel,
      @NonNull TextView causeTextView, @NonNull MaterialCardView closingCardView,
      @NonNull TextView closingLabel, @NonNull TextView descriptionLabel,
      @NonNull TextView descriptionTextView, @NonNull Button directorSignButton,
      @NonNull TextView directorSignText, @NonNull TextView documentsLabel,
      @NonNull RecyclerView documentsRecyclerView, @NonNull TextView editButton,
      @NonNull TextView imagesLabel, @NonNull RecyclerView imagesRecyclerView,
      @NonNull TextView incidenceDepartmentTextView, @NonNull TextView incidenceTypeTextView,
      @NonNull ConstraintLayout labelContainer, @NonNull Button managementSignButton,
      @NonNull TextView managementSignText, @NonNull TextView observationsLabel,
      @NonNull TextView observationsTextView, @NonNull TextView signLabelDirector,
      @NonNull TextView signLabelManagement, @NonNull LinearLayout signsContainer,
      @NonNull MaterialCardView typeAndDepartmentCardView) {
    this.rootView = rootView;
    this.causeLabel = causeLabel;
    this.causeTextView = causeTextView;
    this.closingCardView = closingCardView;
    this.closingLabel = closingLabel;
    this.descriptionLabel = descriptionLabel;
    this.descriptionTextView = descriptionTextView;
    this.directorSignButton = directorSignButton;
    this.directorSignText = directorSignText;
    this.documentsLabel = documentsLabel;
    this.documentsRecyclerView = documentsRecyclerView;
    this.editButton = editButton;
    this.imagesLabel = imagesLabel;
    this.imagesRecyclerView = imagesRecyclerView;
    this.incidenceDepartmentTextView = incidenceDepartmentTextView;
    this.incidenceTypeTextView = incidenceTypeTextView;
    this.labelContainer = labelContainer;
    this.managementSignButton = managementSignButton;
    this.managementSignText = managementSignText;
    this.observationsLabel = observationsLabel;
    this.observationsTextView = observationsTextView;
    this.signLabelDirector = signLabelDirector;
    this.signLabelManagement = signLabelManagement;
    this.signsContainer = signsContainer;
    this.typeAndDepartmentCardView = typeAndDepartmentCardView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the returned root is detached and its layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, even when the caller asked to attach. Passing
    // parent still lets the inflater build layout params that suit it, and with false the inflater
    // returns the inflated root rather than the parent, so bind receives the NestedScrollView.
    View root = inflater.inflate(R.layout.fragment_data, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; otherwise this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    // Attaching happens before binding, so if bind throws, the inflated tree has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below, with id still
    // holding the missing view's id; the only normal exit is the return at the end of the block.
    missingId: {
      // Lookups run in alphabetical order of resource name, so when several views are missing the
      // message names the earliest one. For example, if both cause_label and edit_button are
      // absent, cause_label is reported.
      id = R.id.cause_label;
      // findChildViewById searches the views below the root. Its generic result is cast to the
      // declared type at this assignment, so a view of an unrelated type under this id fails with
      // ClassCastException rather than producing null.
      TextView causeLabel = ViewBindings.findChildViewById(rootView, id);
      if (causeLabel == null) {
        break missingId;
      }

      id = R.id.cause_text_view;
      TextView causeTextView = ViewBindings.findChildViewById(rootView, id);
      if (causeTextView == null) {
        break missingId;
      }

      id = R.id.closing_card_view;
      MaterialCardView closingCardView = ViewBindings.findChildViewById(rootView, id);
      if (closingCardView == null) {
        break missingId;
      }

      id = R.id.closing_label;
      TextView closingLabel = ViewBindings.findChildViewById(rootView, id);
      if (closingLabel == null) {
        break missingId;
      }

      id = R.id.description_label;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.director_sign_button;
      Button directorSignButton = ViewBindings.findChildViewById(rootView, id);
      if (directorSignButton == null) {
        break missingId;
      }

      id = R.id.director_sign_text;
      TextView directorSignText = ViewBindings.findChildViewById(rootView, id);
      if (directorSignText == null) {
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

      id = R.id.edit_button;
      // Looked up as a TextView to match the field type, so a Button under this id is accepted
      // because Button extends TextView.
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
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

      id = R.id.incidence_department_text_view;
      TextView incidenceDepartmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (incidenceDepartmentTextView == null) {
        break missingId;
      }

      id = R.id.incidence_type_text_view;
      TextView incidenceTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (incidenceTypeTextView == null) {
        break missingId;
      }

      id = R.id.label_container;
      // A ConstraintLayout is required under this id; any other view type fails the cast.
      ConstraintLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.management_sign_button;
      Button managementSignButton = ViewBindings.findChildViewById(rootView, id);
      if (managementSignButton == null) {
        break missingId;
      }

      id = R.id.management_sign_text;
      TextView managementSignText = ViewBindings.findChildViewById(rootView, id);
      if (managementSignText == null) {
        break missingId;
      }

      id = R.id.observations_label;
      TextView observationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (observationsLabel == null) {
        break missingId;
      }

      id = R.id.observations_text_view;
      TextView observationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (observationsTextView == null) {
        break missingId;
      }

      id = R.id.sign_label_director;
      TextView signLabelDirector = ViewBindings.findChildViewById(rootView, id);
      if (signLabelDirector == null) {
        break missingId;
      }

      id = R.id.sign_label_management;
      TextView signLabelManagement = ViewBindings.findChildViewById(rootView, id);
      if (signLabelManagement == null) {
        break missingId;
      }

      id = R.id.signs_container;
      LinearLayout signsContainer = ViewBindings.findChildViewById(rootView, id);
      if (signsContainer == null) {
        break missingId;
      }

      id = R.id.type_and_department_card_view;
      MaterialCardView typeAndDepartmentCardView = ViewBindings.findChildViewById(rootView, id);
      if (typeAndDepartmentCardView == null) {
        break missingId;
      }

      // bind takes a plain View, so a root that is not a NestedScrollView throws
      // ClassCastException here, and only after all 24 child lookups have succeeded.
      return new FragmentDataBinding((NestedScrollView) rootView, causeLabel, causeTextView,
          closingCardView, closingLabel, descriptionLabel, descriptionTextView, directorSignButton,
          directorSignText, documentsLabel, documentsRecyclerView, editButton, imagesLabel,
          imagesRecyclerView, incidenceDepartmentTextView, incidenceTypeTextView, labelContainer,
          managementSignButton, managementSignText, observationsLabel, observationsTextView,
          signLabelDirector, signLabelManagement, signsContainer, typeAndDepartmentCardView);
    }
    // Converts the numeric id held in id into its resource name, so the message names the view
    // instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

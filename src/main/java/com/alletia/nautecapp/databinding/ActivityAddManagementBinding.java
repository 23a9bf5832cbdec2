/*
 * Gives typed access to each view of the add-management screen layout, so callers avoid repeated
 * id lookups. Both inflate methods inflate R.layout.activity_add_management and end in bind. bind
 * looks up fifteen child views in a fixed order, wraps the toolbar view in an ItemToolbarBinding,
 * and only then calls the private constructor. The first lookup that fails ends the method with an
 * exception naming that id. So an instance exists only when every view was found, and getRoot
 * returns the ConstraintLayout a caller shows or attaches.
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
import com.google.android.material.textfield.TextInputLayout;
import com.alletia.nautecapp.R;
import com.alletia.sbaseobjects.views.SMorphButton;

/**
 * Every public field is final and is set once by the private constructor. Only bind calls that
 * constructor, and only after every lookup succeeded, so none of these references is null while
 * the object exists.
 */
public final class ActivityAddManagementBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is the concrete ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SMorphButton addButton;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextInputEditText descriptionEditText;

  @NonNull
  public final TextInputLayout descriptionTextInputLayout;

  @NonNull
  public final MaterialCardView documentsCardView;

  @NonNull
  public final TextView documentsLabel;

  @NonNull
  public final RecyclerView documentsRecyclerView;

  @NonNull
  public final TextView enterInfoLabel;

  @NonNull
  public final MaterialCardView imagesCardView;

  @NonNull
  public final TextView imagesLabel;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  @NonNull
  public final TextView managementDateLabel;

  @NonNull
  public final TextView managementTimeLabel;

  @NonNull
  public final TextView timeTextView;

  /**
   * Holds a nested binding rather than a View, so callers reach the toolbar's own children through
   * it without further lookups.
   */
  @NonNull
  public final ItemToolbarBinding toolbar;

  /**
   * Only stores references; all lookup and null checking happens in bind before this runs.
   */
  private ActivityAddManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull SMorphButton addButton, @NonNull TextView dateTextView,
      @NonNull TextInputEditText descriptionEditText,
      @NonNull TextInputLayout descriptionTextInputLayout,
      @NonNull MaterialCardView documentsCardView, @NonNull TextView documentsLabel,
      @NonNull RecyclerView documentsRecyclerView, @NonNull TextView enterInfoLabel,
      @NonNull MaterialCardView imagesCardView, @NonNull TextView imagesLabel,
      @NonNull RecyclerView imagesRecyclerView, @NonNull TextView managementDateLabel,
      @NonNull TextView managementTimeLabel, @NonNull TextView timeTextView,
      @NonNull ItemToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.dateTextView = dateTextView;
    this.descriptionEditText = descriptionEditText;
    this.descriptionTextInputLayout = descriptionTextInputLayout;
    this.documentsCardView = documentsCardView;
    this.documentsLabel = documentsLabel;
    this.documentsRecyclerView = documentsRecyclerView;
    this.enterInfoLabel = enterInfoLabel;
    this.imagesCardView = imagesCardView;
    this.imagesLabel = imagesLabel;
    this.imagesRecyclerView = imagesRecyclerView;
    this.managementDateLabel = managementDateLabel;
    this.managementTimeLabel = managementTimeLabel;
    this.timeTextView = timeTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout parameters written on the layout's root element are not applied,
   * and nothing is attached.
   */
  @NonNull
  public static ActivityAddManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A true value would make inflate return the parent instead
    // of the layout's root, and bind needs the layout's root. The parent only supplies layout
    // parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_add_management, parent, false);
    // Precondition: attachToParent true with a null parent throws NullPointerException on the next
    // line, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also binds a view that was inflated elsewhere, provided it is this layout's root, because the
   * cast at the end needs a ConstraintLayout.
   */
  @NonNull
  public static ActivityAddManagementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names. When several views are absent, the
      // error names the first one in that order.
      id = R.id.add_button;
      SMorphButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.date_text_view;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      // Example: if the add button exists but no view has R.id.date_text_view, id already holds
      // that constant when the break runs, so date_text_view is the id reported.
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.description_edit_text;
      TextInputEditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.description_text_input_layout;
      TextInputLayout descriptionTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextInputLayout == null) {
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

      id = R.id.enter_info_label;
      TextView enterInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (enterInfoLabel == null) {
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

      id = R.id.management_date_label;
      TextView managementDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (managementDateLabel == null) {
        break missingId;
      }

      id = R.id.management_time_label;
      TextView managementTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (managementTimeLabel == null) {
        break missingId;
      }

      id = R.id.time_text_view;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only ItemToolbarBinding.bind needs it, and the binding
      // it returns is what gets stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      // The lookups above do not check the root's type. A root of another type throws
      // ClassCastException here even when every child was found.
      return new ActivityAddManagementBinding((ConstraintLayout) rootView, addButton, dateTextView,
          descriptionEditText, descriptionTextInputLayout, documentsCardView, documentsLabel,
          documentsRecyclerView, enterInfoLabel, imagesCardView, imagesLabel, imagesRecyclerView,
          managementDateLabel, managementTimeLabel, timeTextView, binding_toolbar);
    }
    // The block label and this local share a name without clashing, because Java keeps labels
    // apart from variables. id still holds the failed lookup, so getResourceName gives a full name
    // such as "com.alletia.nautecapp:id/date_text_view".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly instead of returning null means callers never receive a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

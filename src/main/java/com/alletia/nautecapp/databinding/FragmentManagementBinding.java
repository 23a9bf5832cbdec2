/*
 * Holds typed references to the fragment_management layout: a NestedScrollView root with an add
 * control, an empty-state text, a RecyclerView of entries, a label and a card. inflate builds the
 * tree and hands it to bind, which resolves the five child ids in order. The binding is built only
 * when all five are present, so every field is non-null. Otherwise the first missing id is named
 * in a NullPointerException.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alletia.nautecapp.R;

public final class FragmentManagementBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as a TextView, so callers attach click handling through the View and TextView API only.
   */
  @NonNull
  public final TextView addManagementButton;

  @NonNull
  public final TextView emptyState;

  @NonNull
  public final RecyclerView managementEntriesRecyclerView;

  @NonNull
  public final TextView managementLabel;

  @NonNull
  public final MaterialCardView typeAndDepartmentCardView;

  /**
   * The constructor is private, so every instance comes from bind after all five lookups succeed.
   */
  private FragmentManagementBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView addManagementButton, @NonNull TextView emptyState,
      @NonNull RecyclerView managementEntriesRecyclerView, @NonNull TextView managementLabel,
      @NonNull MaterialCardView typeAndDepartmentCardView) {
    this.rootView = rootView;
    this.addManagementButton = addManagementButton;
    this.emptyState = emptyState;
    this.managementEntriesRecyclerView = managementEntriesRecyclerView;
    this.managementLabel = managementLabel;
    this.typeAndDepartmentCardView = typeAndDepartmentCardView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the NestedScrollView root rather than
    // parent, while parent, when given, still shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_management, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A failed lookup leaves its id in id and breaks to the throw below; reaching the return means
    // all five views were found.
    missingId: {
      id = R.id.add_management_button;
      TextView addManagementButton = ViewBindings.findChildViewById(rootView, id);
      if (addManagementButton == null) {
        break missingId;
      }

      id = R.id.empty_state;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.management_entries_recycler_view;
      RecyclerView managementEntriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (managementEntriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.management_label;
      TextView managementLabel = ViewBindings.findChildViewById(rootView, id);
      if (managementLabel == null) {
        break missingId;
      }

      // fragment_data uses the same id; each binding searches only below its own root, so the two
      // cards are never confused.
      id = R.id.type_and_department_card_view;
      MaterialCardView typeAndDepartmentCardView = ViewBindings.findChildViewById(rootView, id);
      if (typeAndDepartmentCardView == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException after the
      // lookups have passed.
      return new FragmentManagementBinding((NestedScrollView) rootView, addManagementButton,
          emptyState, managementEntriesRecyclerView, managementLabel, typeAndDepartmentCardView);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

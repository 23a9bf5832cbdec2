/*
 * Holds typed references to the fragment_sheets layout: a ConstraintLayout root with an image add
 * button, an empty-state Button, a RecyclerView list and a SwipeRefreshLayout. inflate creates the
 * tree and hands it to bind. bind finds the four children in order and returns a binding whose
 * fields are all non-null, or throws a NullPointerException naming the first id it could not find.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alletia.nautecapp.R;

public final class FragmentSheetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addButton;

  /**
   * Typed as a Button here, while FragmentManagementBinding types its emptyState as a TextView;
   * the id is the same, but each binding casts to its own type within its own layout.
   */
  @NonNull
  public final Button emptyState;

  @NonNull
  public final RecyclerView incidenceListRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentSheetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addButton, @NonNull Button emptyState,
      @NonNull RecyclerView incidenceListRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.emptyState = emptyState;
    this.incidenceListRecyclerView = incidenceListRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSheetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSheetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the ConstraintLayout root is what bind receives, even when
    // the caller asked to attach it.
    View root = inflater.inflate(R.layout.fragment_sheets, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSheetsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Each lookup stores its id before searching, so a break from this block reports exactly the
    // view that was missing.
    missingId: {
      id = R.id.add_button;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.empty_state;
      Button emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.incidence_list_recycler_view;
      RecyclerView incidenceListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (incidenceListRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // lookups have passed.
      return new FragmentSheetsBinding((ConstraintLayout) rootView, addButton, emptyState,
          incidenceListRecyclerView, swipeRefreshLayout);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

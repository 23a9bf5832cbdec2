/*
 * Builds a typed holder for the dialog_filter layout: a toolbar with a close button, two labelled
 * lists for incidence type and incidence date, and an included filter-option row. inflate creates
 * the tree from the layout and passes the root to bind. bind resolves each view by id in a fixed
 * order, wraps the included row in its own binding, and returns the holder. If a lookup fails,
 * bind throws instead and names the first missing id. Both lists come back as RecyclerViews with
 * no adapter set in this code, so callers must attach adapters and layout managers before any rows
 * appear.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alletia.nautecapp.R;

public final class DialogFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Toolbar fragmentToolbar;

  @NonNull
  public final TextView incidenceDateLabel;

  @NonNull
  public final RecyclerView incidenceDateRecyclerView;

  @NonNull
  public final TextView incidenceTypeLabel;

  @NonNull
  public final RecyclerView incidenceTypeRecyclerView;

  /**
   * Holds a nested binding, not a View. The included row's own children are reached through this
   * object's fields, and its root through its getRoot.
   */
  @NonNull
  public final ItemFilterOptionBinding itemFilterNotClosed;

  private DialogFilterBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton closeButton,
      @NonNull Toolbar fragmentToolbar, @NonNull TextView incidenceDateLabel,
      @NonNull RecyclerView incidenceDateRecyclerView, @NonNull TextView incidenceTypeLabel,
      @NonNull RecyclerView incidenceTypeRecyclerView,
      @NonNull ItemFilterOptionBinding itemFilterNotClosed) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fragmentToolbar = fragmentToolbar;
    this.incidenceDateLabel = incidenceDateLabel;
    this.incidenceDateRecyclerView = incidenceDateRecyclerView;
    this.incidenceTypeLabel = incidenceTypeLabel;
    this.incidenceTypeRecyclerView = incidenceTypeRecyclerView;
    this.itemFilterNotClosed = itemFilterNotClosed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the call returns the dialog's RelativeLayout
    // root rather than the parent. Attaching is then done by addView only when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // The id names here use the layout's snake_case spelling, such as close_button, while the
      // fields use camelCase. fragmentToolbar keeps the same spelling in both.
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fragmentToolbar;
      Toolbar fragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToolbar == null) {
        break missingId;
      }

      id = R.id.incidence_date_label;
      TextView incidenceDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (incidenceDateLabel == null) {
        break missingId;
      }

      id = R.id.incidence_date_recycler_view;
      RecyclerView incidenceDateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (incidenceDateRecyclerView == null) {
        break missingId;
      }

      id = R.id.incidence_type_label;
      TextView incidenceTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (incidenceTypeLabel == null) {
        break missingId;
      }

      id = R.id.incidence_type_recycler_view;
      RecyclerView incidenceTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (incidenceTypeRecyclerView == null) {
        break missingId;
      }

      // An include is matched by the id set on the include element. That id replaces the id of the
      // included layout's root, so the lookup finds that root view.
      id = R.id.item_filter_not_closed;
      View itemFilterNotClosed = ViewBindings.findChildViewById(rootView, id);
      if (itemFilterNotClosed == null) {
        break missingId;
      }
      // Binding the included row happens after its lookup passed the null check. Any missing view
      // inside the row is then reported by that binding rather than by this method.
      ItemFilterOptionBinding binding_itemFilterNotClosed = ItemFilterOptionBinding.bind(itemFilterNotClosed);

      // The RelativeLayout cast is applied to rootView only here. A root of another type throws
      // ClassCastException at this point, after all the lookups have run.
      return new DialogFilterBinding((RelativeLayout) rootView, closeButton, fragmentToolbar,
          incidenceDateLabel, incidenceDateRecyclerView, incidenceTypeLabel,
          incidenceTypeRecyclerView, binding_itemFilterNotClosed);
    }
    // With seven lookups, the message always names the earliest missing one in source order. For
    // example, if both labels were missing, only incidence_date_label would be reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

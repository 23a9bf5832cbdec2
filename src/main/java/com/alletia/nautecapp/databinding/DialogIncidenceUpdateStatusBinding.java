/*
 * Builds a typed holder for the dialog_incidence_update_status layout: a toolbar with a close
 * button above a list of status entries. The inflate overloads create the tree and delegate to
 * bind. bind resolves the three views by id in order and returns the holder, or throws naming the
 * first id that was absent. The list is returned as a bare RecyclerView, so its adapter must be
 * set by the caller.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alletia.nautecapp.R;

public final class DialogIncidenceUpdateStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Toolbar fragmentToolbar;

  @NonNull
  public final RecyclerView incidenceUpdateStatusRecyclerView;

  private DialogIncidenceUpdateStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeButton, @NonNull Toolbar fragmentToolbar,
      @NonNull RecyclerView incidenceUpdateStatusRecyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fragmentToolbar = fragmentToolbar;
    this.incidenceUpdateStatusRecyclerView = incidenceUpdateStatusRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIncidenceUpdateStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIncidenceUpdateStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, the RelativeLayout that getRoot
    // exposes. Attaching through addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_incidence_update_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIncidenceUpdateStatusBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // close_button and fragmentToolbar are the same id names used by the filter dialog. Each
      // binding searches only its own tree, so the shared names do not conflict at runtime.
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

      // The lookup helper searches the whole subtree under the root, so the list is found even if
      // it is nested inside other containers in the layout.
      id = R.id.incidence_update_status_recycler_view;
      RecyclerView incidenceUpdateStatusRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (incidenceUpdateStatusRecyclerView == null) {
        break missingId;
      }

      // All three views were non-null at this point, so the fields marked NonNull hold. Only the
      // root cast can still fail here.
      return new DialogIncidenceUpdateStatusBinding((RelativeLayout) rootView, closeButton,
          fragmentToolbar, incidenceUpdateStatusRecyclerView);
    }
    // For example, if the toolbar is absent, the close button was found, id holds
    // R.id.fragmentToolbar, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds a typed holder for the dialog_custom layout: a title, a description, an icon and accept
 * and cancel buttons under a ConstraintLayout root. The inflate overloads create the tree and
 * delegate to bind. bind resolves the five children by id and either returns a fully populated
 * holder or throws naming the first id it could not find. Every field is therefore non-null once
 * construction succeeds.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alletia.nautecapp.R;

public final class DialogCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private DialogCustomBinding(@NonNull ConstraintLayout rootView, @NonNull Button accept,
      @NonNull Button cancel, @NonNull TextView description, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.accept = accept;
    this.cancel = cancel;
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the dialog's root ConstraintLayout, which bind and
    // getRoot rely on; when attachToParent is true, the root is added to parent by hand, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // The lookups run in a fixed order: accept, cancel, description, icon, title. When several
      // views are missing, only the first in this order is reported, so fixing the layout can
      // reveal further missing ids one run at a time.
      id = R.id.accept;
      Button accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeded. A root of the wrong type fails
      // here with ClassCastException instead of the missing-view message.
      return new DialogCustomBinding((ConstraintLayout) rootView, accept, cancel, description, icon,
          title);
    }
    // getResourceName returns the package, type and entry of the id. For example, a missing cancel
    // button yields a message ending in id/cancel, which points directly to the layout entry to
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

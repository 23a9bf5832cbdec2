/*
 * Binds the item_toolbar layout, whose root is a Toolbar, to typed fields. The inflate overloads
 * create the root and pass it to bind, which looks up the one required title child. The root
 * toolbar is exposed both by getRoot() and as fragmentToolbar.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alletia.nautecapp.R;

public final class ItemToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar fragmentToolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ItemToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar fragmentToolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.fragmentToolbar = fragmentToolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView rather than the inflater. With attachToParent true, a null
    // parent fails at that addView call.
    View root = inflater.inflate(R.layout.item_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolbarBinding bind(@NonNull View rootView) {
    // The root doubles as fragmentToolbar, so a root that is not a Toolbar fails here before the
    // title lookup.
    Toolbar fragmentToolbar = (Toolbar) rootView;

    int id;
    missingId: {
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ItemToolbarBinding((Toolbar) rootView, fragmentToolbar, toolbarTitle);
    }
    // Reached only when toolbar_title is absent under the root. The id still holds that lookup's
    // value, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

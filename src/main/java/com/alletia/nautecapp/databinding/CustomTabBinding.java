/*
 * Builds a typed holder for the custom_tab layout, a frame with a background image and a container
 * holding a tab icon and a tab label. inflate creates the tree and hands its root to bind. bind
 * checks each required child by id, stopping at the first one that is absent, and fills the
 * holder. The outer frame is exposed twice, as rootView and as root.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alletia.nautecapp.R;

public final class CustomTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * The same FrameLayout as rootView, filled by casting in bind. A caller that only needs the
   * frame can use either field.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final ImageView tabImageView;

  @NonNull
  public final TextView tabTextView;

  private CustomTabBinding(@NonNull FrameLayout rootView, @NonNull ImageView bg,
      @NonNull FrameLayout root, @NonNull LinearLayout tabContainer,
      @NonNull ImageView tabImageView, @NonNull TextView tabTextView) {
    this.rootView = rootView;
    this.bg = bg;
    this.root = root;
    this.tabContainer = tabContainer;
    this.tabImageView = tabImageView;
    this.tabTextView = tabTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the tab's own FrameLayout;
    // adding it to parent afterwards gives the same result as letting the inflater attach it. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // This cast throws ClassCastException rather than the missing-view error if the layout's
      // root is not a FrameLayout. That case is not handled by the break path.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabImageView;
      ImageView tabImageView = ViewBindings.findChildViewById(rootView, id);
      if (tabImageView == null) {
        break missingId;
      }

      id = R.id.tabTextView;
      TextView tabTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabTextView == null) {
        break missingId;
      }

      return new CustomTabBinding((FrameLayout) rootView, bg, root, tabContainer, tabImageView,
          tabTextView);
    }
    // id still holds the last assigned id, which is the one not found. For example, if
    // tabImageView is absent, bg and tabContainer passed, so the message names tabImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

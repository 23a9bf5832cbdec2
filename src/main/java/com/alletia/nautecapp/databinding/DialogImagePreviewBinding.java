/*
 * Builds a typed holder for the dialog_image_preview layout: a RelativeLayout holding a close
 * button and a ViewPager2 for paging through images. inflate creates the tree and passes its root
 * to bind. bind looks up the two children, reuses the root as dialogContainer, and returns the
 * holder, or throws naming the missing id.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alletia.nautecapp.R;

public final class DialogImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Same RelativeLayout as rootView. bind fills it by casting instead of searching, since the root
   * is the container.
   */
  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final ViewPager2 imageViewPager;

  private DialogImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeButton, @NonNull RelativeLayout dialogContainer,
      @NonNull ViewPager2 imageViewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialogContainer = dialogContainer;
    this.imageViewPager = imageViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the dialog's own root, not parent. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImagePreviewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast sits between the two lookups. If the root is not a RelativeLayout, a
      // ClassCastException is thrown before imageViewPager is ever checked.
      RelativeLayout dialogContainer = (RelativeLayout) rootView;

      id = R.id.imageViewPager;
      ViewPager2 imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      return new DialogImagePreviewBinding((RelativeLayout) rootView, closeButton, dialogContainer,
          imageViewPager);
    }
    // Reached only by a break. id is then close_button or imageViewPager, whichever failed first,
    // and it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

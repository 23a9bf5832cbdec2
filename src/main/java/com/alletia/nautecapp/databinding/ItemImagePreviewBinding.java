/*
 * Binds the item_image_preview layout, whose CardView root doubles as addImagesCardView and holds
 * a delete ImageButton and a preview ImageView. Both inflate overloads pass the inflated root to
 * bind. bind checks the two children by id before building the instance, so every field is
 * non-null once it exists.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alletia.nautecapp.R;

public final class ItemImagePreviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView addImagesCardView;

  @NonNull
  public final ImageButton deleteImageButton;

  @NonNull
  public final ImageView previewImageView;

  private ItemImagePreviewBinding(@NonNull CardView rootView, @NonNull CardView addImagesCardView,
      @NonNull ImageButton deleteImageButton, @NonNull ImageView previewImageView) {
    this.rootView = rootView;
    this.addImagesCardView = addImagesCardView;
    this.deleteImageButton = deleteImageButton;
    this.previewImageView = previewImageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagePreviewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView throws
      // ClassCastException ahead of any missing-view error; addImagesCardView is the root itself,
      // not a child found by id.
      CardView addImagesCardView = (CardView) rootView;
      // delete_image_button is checked before preview_image_view, so if both are missing only
      // delete_image_button appears in the message.
      id = R.id.delete_image_button;
      ImageButton deleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageButton == null) {
        break missingId;
      }

      id = R.id.preview_image_view;
      ImageView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      return new ItemImagePreviewBinding((CardView) rootView, addImagesCardView, deleteImageButton,
          previewImageView);
    }
    // When only the preview is missing the message ends in
    // com.alletia.nautecapp:id/preview_image_view; an id unknown to these resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the item_pdf_preview layout to typed fields. Either inflate overload produces
 * a root view and hands it to bind, which checks each required child by id before building the
 * instance. The root card serves both as getRoot() and as addImagesCardView.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alletia.nautecapp.R;

public final class ItemPdfPreviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView addImagesCardView;

  @NonNull
  public final ImageButton deleteImageButton;

  @NonNull
  public final TextView fileNameTextView;

  @NonNull
  public final Space previewImageView;

  private ItemPdfPreviewBinding(@NonNull CardView rootView,
      @NonNull CardView addImagesCardView, @NonNull ImageButton deleteImageButton,
      @NonNull TextView fileNameTextView, @NonNull Space previewImageView) {
    this.rootView = rootView;
    this.addImagesCardView = addImagesCardView;
    this.deleteImageButton = deleteImageButton;
    this.fileNameTextView = fileNameTextView;
    this.previewImageView = previewImageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView below does that only when asked. When
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_pdf_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfPreviewBinding bind(@NonNull View rootView) {
    // The root itself is the add-images card, so one CardView fills both rootView and this field.
    // A root that is not a CardView fails this cast before any child lookup runs.
    CardView addImagesCardView = (CardView) rootView;

    int id;
    // id is set before each lookup, so a null result breaks out with id still holding that view's
    // id. The exception then names the first missing child, checked in the order: delete button,
    // file name, preview.
    missingId: {
      id = R.id.delete_image_button;
      ImageButton deleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageButton == null) {
        break missingId;
      }

      id = R.id.file_name_text_view;
      TextView fileNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTextView == null) {
        break missingId;
      }

      id = R.id.preview_image_view;
      Space previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      return new ItemPdfPreviewBinding((CardView) rootView, addImagesCardView, deleteImageButton,
          fileNameTextView, previewImageView);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_add_document_image layout, whose root CardView is the only view it exposes:
 * inflate passes the inflated root to bind, which does no child lookups and reuses the root as
 * addImagesCardView.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.alletia.nautecapp.R;

public final class ItemAddDocumentImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView addImagesCardView;

  private ItemAddDocumentImageBinding(@NonNull CardView rootView,
      @NonNull CardView addImagesCardView) {
    this.rootView = rootView;
    this.addImagesCardView = addImagesCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDocumentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDocumentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_document_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDocumentImageBinding bind(@NonNull View rootView) {
    // The only check here: a null root throws with the parameter name as its message instead of
    // failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // addImagesCardView and rootView end up as the same object; a root that is not a CardView
    // throws ClassCastException here.
    CardView addImagesCardView = (CardView) rootView;

    return new ItemAddDocumentImageBinding((CardView) rootView, addImagesCardView);
  }
}

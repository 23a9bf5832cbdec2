/*
 * Binds the item_management_entry layout. Its MaterialCardView root is also exposed as cardView
 * and holds edit and delete buttons, a delete progress bar, two label TextViews, two RecyclerViews
 * and three more TextViews. inflate hands the inflated root to bind. bind casts the root, then
 * finds the ten children by id in alphabetical order and builds the instance only when all are
 * present. A missing child ends bind with a NullPointerException naming the first missing id.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alletia.nautecapp.R;

public final class ItemManagementEntryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * cardView and rootView hold the same object, since bind assigns the root to both; a change made
   * through one shows through the other.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ProgressBar deleteProgress;

  @NonNull
  public final TextView documentsLabel;

  @NonNull
  public final RecyclerView documentsRecyclerView;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final TextView imagesLabel;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  @NonNull
  public final TextView nameSurnameTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so every instance comes from bind after all ten children were found; it only stores
   * what it is given.
   */
  private ItemManagementEntryBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageButton deleteButton,
      @NonNull ProgressBar deleteProgress, @NonNull TextView documentsLabel,
      @NonNull RecyclerView documentsRecyclerView, @NonNull ImageButton editButton,
      @NonNull TextView imagesLabel, @NonNull RecyclerView imagesRecyclerView,
      @NonNull TextView nameSurnameTextView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.deleteButton = deleteButton;
    this.deleteProgress = deleteProgress;
    this.documentsLabel = documentsLabel;
    this.documentsRecyclerView = documentsRecyclerView;
    this.editButton = editButton;
    this.imagesLabel = imagesLabel;
    this.imagesRecyclerView = imagesRecyclerView;
    this.nameSurnameTextView = nameSurnameTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManagementEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the inflater still returns the inflated
   * card rather than parent because attachToRoot is passed as false.
   */
  @NonNull
  public static ItemManagementEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_management_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagementEntryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException before any child is checked.
      MaterialCardView cardView = (MaterialCardView) rootView;
      id = R.id.delete_button;
      // Lookups run in alphabetical id order, so with several children missing only the earliest,
      // delete_button first, is named in the exception.
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_progress;
      ProgressBar deleteProgress = ViewBindings.findChildViewById(rootView, id);
      if (deleteProgress == null) {
        break missingId;
      }

      id = R.id.documents_label;
      TextView documentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (documentsLabel == null) {
        break missingId;
      }

      id = R.id.documents_recycler_view;
      // Only the RecyclerView instance is found here; this class sets no adapter or layout manager
      // on it.
      RecyclerView documentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (documentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.images_label;
      TextView imagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (imagesLabel == null) {
        break missingId;
      }

      id = R.id.images_recycler_view;
      RecyclerView imagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.name_surname_text_view;
      TextView nameSurnameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameSurnameTextView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemManagementEntryBinding((MaterialCardView) rootView, cardView, deleteButton,
          deleteProgress, documentsLabel, documentsRecyclerView, editButton, imagesLabel,
          imagesRecyclerView, nameSurnameTextView, subtitleTextView, titleTextView);
    }
    // Reached only through a break. A missing edit button gives "Missing required view with ID:
    // com.alletia.nautecapp:id/edit_button".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName maps the id back to its package:type/name form and throws
    // Resources.NotFoundException if the id is not in these resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

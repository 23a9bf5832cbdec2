/*
 * Gives typed access to the item_incidence layout: a MaterialCardView root, four guidelines, two
 * ConstraintLayout containers, five TextViews and a nested MaterialCardView exposed as
 * statusIndicator. inflate always goes through bind. bind looks each child up by id in
 * alphabetical id order and returns an instance only when all twelve are found; otherwise it
 * throws, naming the first missing id. The root is stored apart from the children and returned by
 * getRoot.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alletia.nautecapp.R;

public final class ItemIncidenceBinding implements ViewBinding {
  /**
   * Held as the card that getRoot returns; bind casts the given view to MaterialCardView only
   * after all children are found.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ConstraintLayout reportedDateContainer;

  @NonNull
  public final TextView reportedDateTextView;

  @NonNull
  public final ConstraintLayout reporterNameContainer;

  @NonNull
  public final TextView reporterNameTextView;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Found by id below the root, so it is a different card from rootView even though both share a
   * type.
   */
  @NonNull
  public final MaterialCardView statusIndicator;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Guideline topGuideline;

  private ItemIncidenceBinding(@NonNull MaterialCardView rootView,
      @NonNull Guideline bottomGuideline, @NonNull TextView descriptionTextView,
      @NonNull Guideline endGuideline, @NonNull ConstraintLayout reportedDateContainer,
      @NonNull TextView reportedDateTextView, @NonNull ConstraintLayout reporterNameContainer,
      @NonNull TextView reporterNameTextView, @NonNull Guideline startGuideline,
      @NonNull MaterialCardView statusIndicator, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.descriptionTextView = descriptionTextView;
    this.endGuideline = endGuideline;
    this.reportedDateContainer = reportedDateContainer;
    this.reportedDateTextView = reportedDateTextView;
    this.reporterNameContainer = reporterNameContainer;
    this.reporterNameTextView = reporterNameTextView;
    this.startGuideline = startGuideline;
    this.statusIndicator = statusIndicator;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build the root's layout params from
   * the parent while still returning the inflated card, not the parent. Attaching, if asked, is
   * done afterwards by addView and needs a non-null parent.
   */
  @NonNull
  public static ItemIncidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_incidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the card itself, not a view containing it, because it is cast as
   * the root and the children are searched for below it.
   */
  @NonNull
  public static ItemIncidenceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.bottom_guideline;
      // Each lookup's target type is inferred from the variable, so a view with the right id but
      // another type throws ClassCastException at the assignment instead of taking the break.
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.reported_date_container;
      ConstraintLayout reportedDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportedDateContainer == null) {
        break missingId;
      }

      id = R.id.reported_date_text_view;
      TextView reportedDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportedDateTextView == null) {
        break missingId;
      }

      id = R.id.reporter_name_container;
      ConstraintLayout reporterNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (reporterNameContainer == null) {
        break missingId;
      }

      id = R.id.reporter_name_text_view;
      TextView reporterNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (reporterNameTextView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.status_indicator;
      MaterialCardView statusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (statusIndicator == null) {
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

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The cast of rootView comes last, so missing children are reported before a wrong root type
      // is.
      return new ItemIncidenceBinding((MaterialCardView) rootView, bottomGuideline,
          descriptionTextView, endGuideline, reportedDateContainer, reportedDateTextView,
          reporterNameContainer, reporterNameTextView, startGuideline, statusIndicator,
          subtitleTextView, titleTextView, topGuideline);
    }
    // Reached only through a break. A missing status indicator gives "Missing required view with
    // ID: com.alletia.nautecapp:id/status_indicator".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException if the id is not in these resources, in
    // which case no missing-view message is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

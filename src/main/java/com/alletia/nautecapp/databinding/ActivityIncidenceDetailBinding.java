/*
 * Binds the views of the activity_incidence_detail layout to typed final fields so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, and a caller can also pass an
 * already inflated root straight to bind. bind resolves every required child by id in alphabetical
 * order of the ids, and it reaches the private constructor only when all of them, including the
 * nested toolbar binding, were found. Otherwise it throws rather than returning a partly filled
 * object, so each field of a returned instance points into the hierarchy returned by getRoot.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alletia.nautecapp.R;

/**
 * All fields are final and set once by the private constructor, so bind is the only way to obtain
 * an instance.
 */
public final class ActivityIncidenceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton closingRadioButton;

  @NonNull
  public final RadioButton dataRadioButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final Group mainViewsGroup;

  @NonNull
  public final RadioButton managementRadioButton;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RadioGroup sectionsRadioGroup;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView statusButton;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Holds a nested binding built from the view found under R.id.toolbar, not the raw view itself.
   */
  @NonNull
  public final ItemToolbarBinding toolbar;

  private ActivityIncidenceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton closingRadioButton, @NonNull RadioButton dataRadioButton,
      @NonNull Guideline endGuideline, @NonNull FragmentContainerView fragmentContainerView,
      @NonNull Group mainViewsGroup, @NonNull RadioButton managementRadioButton,
      @NonNull ProgressBar pbLoading, @NonNull RadioGroup sectionsRadioGroup,
      @NonNull Guideline startGuideline, @NonNull TextView statusButton,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull ItemToolbarBinding toolbar) {
    this.rootView = rootView;
    this.closingRadioButton = closingRadioButton;
    this.dataRadioButton = dataRadioButton;
    this.endGuideline = endGuideline;
    this.fragmentContainerView = fragmentContainerView;
    this.mainViewsGroup = mainViewsGroup;
    this.managementRadioButton = managementRadioButton;
    this.pbLoading = pbLoading;
    this.sectionsRadioGroup = sectionsRadioGroup;
    this.startGuideline = startGuideline;
    this.statusButton = statusButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncidenceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncidenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent rather than the layout root. Passing parent still lets the root get layout
    // params generated by it.
    View root = inflater.inflate(R.layout.activity_incidence_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncidenceDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the missing view's
    // id, which the code after the block reports. Reaching the return means every lookup
    // succeeded.
    missingId: {
      id = R.id.closing_radio_button;
      // findChildViewById yields null when no view with this id is found under rootView. The
      // result is cast to the declared type on assignment, so a view of another class throws
      // ClassCastException here.
      RadioButton closingRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (closingRadioButton == null) {
        break missingId;
      }

      id = R.id.data_radio_button;
      RadioButton dataRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (dataRadioButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.mainViewsGroup;
      Group mainViewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainViewsGroup == null) {
        break missingId;
      }

      id = R.id.management_radio_button;
      RadioButton managementRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (managementRadioButton == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.sections_radio_group;
      RadioGroup sectionsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sectionsRadioGroup == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.status_button;
      TextView statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar view itself is checked for null here; its inner views are left to
      // ItemToolbarBinding.bind.
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      return new ActivityIncidenceDetailBinding((ConstraintLayout) rootView, closingRadioButton,
          dataRadioButton, endGuideline, fragmentContainerView, mainViewsGroup,
          managementRadioButton, pbLoading, sectionsRadioGroup, startGuideline, statusButton,
          subtitleTextView, titleTextView, binding_toolbar);
    }
    // Example: if only data_radio_button is absent, the first lookup passes, the second breaks
    // out, and getResourceName turns R.id.data_radio_button into its package:id/data_radio_button
    // form. Lookups stop at the first gap, so only one missing id is named even when several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

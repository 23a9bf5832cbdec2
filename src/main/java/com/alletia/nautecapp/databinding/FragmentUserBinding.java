/*
 * Holds typed references to the twelve child views of the fragment_user layout and to its
 * ConstraintLayout root, so callers reach them through fields instead of id lookups. Both inflate
 * overloads inflate the layout and hand the new root to bind. bind looks up every child by id in a
 * fixed order and calls the private constructor only once all twelve are found. A layout missing
 * any of them makes bind throw rather than return a partly filled binding, so every public field
 * is non-null once an instance exists.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alletia.nautecapp.R;
import com.alletia.sbaseobjects.views.SMorphButton;

public final class FragmentUserBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the very view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four Guideline fields are checked in bind as strictly as the visible views, so removing a
   * guideline from the layout makes bind throw even if no code reads that field.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final SMorphButton logoutButton;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final MaterialCardView profileImageCardView;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final MaterialCardView profileInfoCardView;

  @NonNull
  public final TextView roleTextView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView surnameTextView;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView versionTextView;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; it stores the
   * references as given and checks nothing itself.
   */
  private FragmentUserBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuideline,
      @NonNull Guideline endGuideline, @NonNull SMorphButton logoutButton,
      @NonNull TextView nameTextView, @NonNull MaterialCardView profileImageCardView,
      @NonNull ImageView profileImageView, @NonNull MaterialCardView profileInfoCardView,
      @NonNull TextView roleTextView, @NonNull Guideline startGuideline,
      @NonNull TextView surnameTextView, @NonNull Guideline topGuideline,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.logoutButton = logoutButton;
    this.nameTextView = nameTextView;
    this.profileImageCardView = profileImageCardView;
    this.profileImageView = profileImageView;
    this.profileInfoCardView = profileInfoCardView;
    this.roleTextView = roleTextView;
    this.startGuideline = startGuideline;
    this.surnameTextView = surnameTextView;
    this.topGuideline = topGuideline;
    this.versionTextView = versionTextView;
  }

  /**
   * Returns the same object on every call, typed as ConstraintLayout rather than plain View
   * through a covariant return.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflater has no container from which to build layout params for the
   * root.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * inflated root.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater returns parent
    // instead of the inflated root and bind would search the wrong view; parent is still passed so
    // the root gets matching layout params.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in the order below, so when several are missing only the first in that order
   * is reported, starting with bottom_guideline.
   */
  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.bottom_guideline;
      // The lookup searches below rootView, not rootView itself; a view with this id but another
      // type throws ClassCastException at the assignment instead of taking the break.
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.logout_button;
      SMorphButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profile_image_card_view;
      MaterialCardView profileImageCardView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageCardView == null) {
        break missingId;
      }

      id = R.id.profile_image_view;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.profile_info_card_view;
      MaterialCardView profileInfoCardView = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoCardView == null) {
        break missingId;
      }

      id = R.id.role_text_view;
      TextView roleTextView = ViewBindings.findChildViewById(rootView, id);
      if (roleTextView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.surname_text_view;
      TextView surnameTextView = ViewBindings.findChildViewById(rootView, id);
      if (surnameTextView == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.version_text_view;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a root of the
      // wrong type would throw ClassCastException here.
      return new FragmentUserBinding((ConstraintLayout) rootView, bottomGuideline, endGuideline,
          logoutButton, nameTextView, profileImageCardView, profileImageView, profileInfoCardView,
          roleTextView, startGuideline, surnameTextView, topGuideline, versionTextView);
    }
    // Reached only through a break. A missing logout button gives "Missing required view with ID:
    // com.alletia.nautecapp:id/logout_button".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException instead if the id is unknown to these
    // resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

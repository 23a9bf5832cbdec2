/*
 * Holds typed references to the fragment_notifications layout: a ConstraintLayout root with a
 * toolbar, a top container, a swipe-refresh layout, a RecyclerView, a Lottie animation and the
 * noData image and text views. inflate builds the tree and passes it to bind, which looks up the
 * child ids in turn and builds the binding only when all are found. The root fills two slots,
 * since getRoot and the constraint field return the same object. The first missing id is named in
 * a NullPointerException.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.alletia.nautecapp.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView anim;

  /**
   * This field is not looked up by id; bind assigns it the root itself, so constraint and
   * getRoot() refer to the same view.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final Toolbar fragmentToolbar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView noData;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final TextView noDataTitle;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final FrameLayout topContainer;

  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView anim, @NonNull ConstraintLayout constraint,
      @NonNull Toolbar fragmentToolbar, @NonNull RecyclerView list, @NonNull TextView noData,
      @NonNull ImageView noDataImage, @NonNull TextView noDataTitle,
      @NonNull SwipeRefreshLayout swipe, @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.anim = anim;
    this.constraint = constraint;
    this.fragmentToolbar = fragmentToolbar;
    this.list = list;
    this.noData = noData;
    this.noDataImage = noDataImage;
    this.noDataTitle = noDataTitle;
    this.swipe = swipe;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated ConstraintLayout is returned rather than
    // parent, and parent, when given, only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A failed lookup breaks here with id set to the missing view; the block ends only by
    // returning a complete binding.
    missingId: {
      id = R.id.anim;
      LottieAnimationView anim = ViewBindings.findChildViewById(rootView, id);
      if (anim == null) {
        break missingId;
      }

      // The cast happens after the anim lookup. If anim is missing, the method throws a
      // NullPointerException naming it. If anim is present and the root is not a ConstraintLayout,
      // a ClassCastException is thrown before the remaining ids are checked.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.fragmentToolbar;
      Toolbar fragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToolbar == null) {
        break missingId;
      }

      // The search covers only views below the root, so a list inside the toolbar, the top
      // container or the swipe layout is found as well.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.noData;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.noDataImage;
      ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.noDataTitle;
      TextView noDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataTitle == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.topContainer;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Casting the root again cannot fail here, because the same cast above has already
      // succeeded.
      return new FragmentNotificationsBinding((ConstraintLayout) rootView, anim, constraint,
          fragmentToolbar, list, noData, noDataImage, noDataTitle, swipe, topContainer);
    }
    // Turns the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

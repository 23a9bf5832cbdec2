/*
 * Wraps the home screen layout: a fragment container, a tab strip and a toolbar, the toolbar
 * exposed through its own ItemToolbarBinding. Both inflate methods inflate the layout and then
 * call bind. bind looks up the three views and builds the object only if all exist; otherwise it
 * throws with the id that was missing.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.alletia.nautecapp.R;

/**
 * The three public references are final and never null once the object exists, because the private
 * constructor runs only after bind has found each view.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A nested binding, so the toolbar's own children are reached through it.
   */
  @NonNull
  public final ItemToolbarBinding toolbar;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull TabLayout tabLayout,
      @NonNull ItemToolbarBinding toolbar) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind and its
    // ConstraintLayout cast need.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Requires a non-null parent when attaching; a null parent throws NullPointerException in
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // This id is camel case while the others use underscores, so a rename in the layout must
      // match exactly.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's binding is built only after all three lookups have succeeded.
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      return new ActivityHomeBinding((ConstraintLayout) rootView, fragmentContainerView, tabLayout,
          binding_toolbar);
    }
    // id names the first view not found, reported as a full resource name such as
    // "com.alletia.nautecapp:id/tabLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_login layout, resolving each one once in bind
 * and keeping them in final fields. inflate builds the hierarchy and hands its root to bind. bind
 * looks up the required children by id in alphabetical order and throws as soon as one is missing,
 * so a returned instance has every field set. container is the one field not looked up, because it
 * is the root view itself.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alletia.nautecapp.R;
import com.alletia.sbaseobjects.views.SMorphButton;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundLogoImageViewGuide;

  @NonNull
  public final ImageButton biometryButton;

  /**
   * Refers to the same ConstraintLayout object as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final SMorphButton loginButton;

  @NonNull
  public final Group loginFieldsGroup;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordTextInput;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextInputEditText usernameEditText;

  @NonNull
  public final TextInputLayout usernameTextInput;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLogoImageViewGuide, @NonNull ImageButton biometryButton,
      @NonNull ConstraintLayout container, @NonNull Guideline endGuideline,
      @NonNull SMorphButton loginButton, @NonNull Group loginFieldsGroup,
      @NonNull ImageView logoImageView, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordTextInput, @NonNull Guideline startGuideline,
      @NonNull TextInputEditText usernameEditText, @NonNull TextInputLayout usernameTextInput) {
    this.rootView = rootView;
    this.backgroundLogoImageViewGuide = backgroundLogoImageViewGuide;
    this.biometryButton = biometryButton;
    this.container = container;
    this.endGuideline = endGuideline;
    this.loginButton = loginButton;
    this.loginFieldsGroup = loginFieldsGroup;
    this.logoImageView = logoImageView;
    this.passwordEditText = passwordEditText;
    this.passwordTextInput = passwordTextInput;
    this.startGuideline = startGuideline;
    this.usernameEditText = usernameEditText;
    this.usernameTextInput = usernameTextInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root and not the parent; parent
    // is still used to generate the root's layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the inflated layout root, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup leaves this labelled block with id set to the view that was missing, so the
    // throw below can name it.
    missingId: {
      id = R.id.background_logo_image_view_guide;
      // The generic lookup casts to the declared type on assignment, so a view of a different
      // class under this id fails with ClassCastException rather than breaking out.
      ImageView backgroundLogoImageViewGuide = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLogoImageViewGuide == null) {
        break missingId;
      }

      id = R.id.biometry_button;
      ImageButton biometryButton = ViewBindings.findChildViewById(rootView, id);
      if (biometryButton == null) {
        break missingId;
      }

      // Taken from the root without any lookup, so this step cannot break out of the block. A root
      // that is not a ConstraintLayout throws ClassCastException here, before the later lookups
      // run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.login_button;
      SMorphButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_fields_group;
      Group loginFieldsGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginFieldsGroup == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_text_input;
      TextInputLayout passwordTextInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInput == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.username_edit_text;
      TextInputEditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      id = R.id.username_text_input;
      TextInputLayout usernameTextInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextInput == null) {
        break missingId;
      }

      // Eleven children were found by id, and rootView is cast again for the rootView field. The
      // same object is therefore passed as both rootView and container.
      return new ActivityLoginBinding((ConstraintLayout) rootView, backgroundLogoImageViewGuide,
          biometryButton, container, endGuideline, loginButton, loginFieldsGroup, logoImageView,
          passwordEditText, passwordTextInput, startGuideline, usernameEditText,
          usernameTextInput);
    }
    // Example: if only username_text_input is absent, every earlier lookup succeeds and id is left
    // at R.id.username_text_input. The message then ends with that resource's
    // package:id/username_text_input name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

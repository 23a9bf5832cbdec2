/*
 * Builds a typed holder for the fragment_closing layout, a scrolling form with a card holding a
 * solution label, a solution text field, two sign rows with a button, a text and a label each, and
 * a closing button. inflate creates the tree and hands the root to bind. bind resolves thirteen
 * views by id, stopping at the first absent one, and passes them in the same order to the private
 * constructor. The NestedScrollView root is exposed through getRoot. The form holds no state of
 * its own here: reading the text field and reacting to the buttons are left to whoever holds this
 * object.
 */
package com.alletia.nautecapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alletia.nautecapp.R;
import com.alletia.sbaseobjects.views.SMorphButton;

public final class FragmentClosingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed with the SMorphButton class from the shared views library. The lookup's generic return
   * type casts to it, so a view of another class under this id fails with ClassCastException.
   */
  @NonNull
  public final SMorphButton closingButton;

  @NonNull
  public final MaterialCardView closingSolutionCardView;

  @NonNull
  public final Button closingSolutionDirectorSignButton;

  @NonNull
  public final TextView closingSolutionDirectorSignText;

  @NonNull
  public final TextView closingSolutionLabel;

  /**
   * ConstraintLayout that groups the solution label. It is looked up by its own id, unlike the
   * root, which is cast.
   */
  @NonNull
  public final ConstraintLayout closingSolutionLabelContainer;

  @NonNull
  public final Button closingSolutionManagementSignButton;

  @NonNull
  public final TextView closingSolutionManagementSignText;

  @NonNull
  public final TextView closingSolutionSignLabelDirector;

  @NonNull
  public final TextView closingSolutionSignLabelManagement;

  /**
   * LinearLayout that holds the sign buttons, sign texts and sign labels. The code does not change
   * its visibility; showing or hiding the sign rows is left to callers.
   */
  @NonNull
  public final LinearLayout closingSolutionSignsContainer;

  /**
   * The editable field inside solutionTextInputLayout. Callers read the entered text here, while
   * hints and errors belong to the layout below.
   */
  @NonNull
  public final TextInputEditText solutionEditText;

  @NonNull
  public final TextInputLayout solutionTextInputLayout;

  private FragmentClosingBinding(@NonNull NestedScrollView rootView,
      @NonNull SMorphButton closingButton, @NonNull MaterialCardView closingSolutionCardView,
      @NonNull Button closingSolutionDirectorSignButton,
      @NonNull TextView closingSolutionDirectorSignText, @NonNull TextView closingSolutionLabel,
      @NonNull ConstraintLayout closingSolutionLabelContainer,
      @NonNull Button closingSolutionManagementSignButton,
      @NonNull TextView closingSolutionManagementSignText,
      @NonNull TextView closingSolutionSignLabelDirector,
      @NonNull TextView closingSolutionSignLabelManagement,
      @NonNull LinearLayout closingSolutionSignsContainer,
      @NonNull TextInputEditText solutionEditText,
      @NonNull TextInputLayout solutionTextInputLayout) {
    this.rootView = rootView;
    this.closingButton = closingButton;
    this.closingSolutionCardView = closingSolutionCardView;
    this.closingSolutionDirectorSignButton = closingSolutionDirectorSignButton;
    this.closingSolutionDirectorSignText = closingSolutionDirectorSignText;
    this.closingSolutionLabel = closingSolutionLabel;
    this.closingSolutionLabelContainer = closingSolutionLabelContainer;
    this.closingSolutionManagementSignButton = closingSolutionManagementSignButton;
    this.closingSolutionManagementSignText = closingSolutionManagementSignText;
    this.closingSolutionSignLabelDirector = closingSolutionSignLabelDirector;
    this.closingSolutionSignLabelManagement = closingSolutionSignLabelManagement;
    this.closingSolutionSignsContainer = closingSolutionSignsContainer;
    this.solutionEditText = solutionEditText;
    this.solutionTextInputLayout = solutionTextInputLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClosingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the NestedScrollView root rather than parent. An
    // explicit addView follows only when requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_closing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClosingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // The thirteen lookups run in alphabetical order of field name, so the id reported for a
      // broken layout is the alphabetically first missing one, not the first in the layout file.
      id = R.id.closing_button;
      SMorphButton closingButton = ViewBindings.findChildViewById(rootView, id);
      if (closingButton == null) {
        break missingId;
      }

      id = R.id.closing_solution_card_view;
      MaterialCardView closingSolutionCardView = ViewBindings.findChildViewById(rootView, id);
      if (closingSolutionCardView == null) {
        break missingId;
      }

      id = R.id.closing_solution_director_sign_button;
      Button closingSolutionDirectorSignButton = ViewBindings.findChildViewById(rootView, id);
      if (closingSolutionDirectorSignButton == null) {
        break missingId;
      }

      id = R.id.closing_solution_director_sign_text;
      TextView closingSolutionDirectorSignText = ViewBindings.findChildViewById(rootView, id);
      if (closingSolutionDirectorSignText == null) {
        break missingId;
      }

      id = R.id.closing_solution_label;
      TextView closingSolutionLabel = ViewBindings.findChildViewById(rootView, id);
      if (closingSolutionLabel == null) {
        break missingId;
      }

      id = R.id.closing_solution_label_container;
      ConstraintLayout closingSolutionLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (closingSolutionLabelContainer == null) {
        break missingId;
      }

      id = R.id.closing_solution_management_sign_button;
      Button closingSolutionManagementSignButton = ViewBindings.findChildViewById(rootView, id);
      if (closingSolutionManagementSignButton == null) {
        break missingId;
      }

      id = R.id.closing_solution_management_sign_text;
      TextView closingSolutionManagementSignText = ViewBindings.findChildViewById(rootView, id);
      if (closingSolutionManagementSignText == null) {
        break missingId;
      }

      id = R.id.closing_solution_sign_label_director;
      TextView closingSolutionSignLabelDirector = ViewBindings.findChildViewById(rootView, id);
      if (closingSolutionSignLabelDirector == null) {
        break missingId;
      }

      id = R.id.closing_solution_sign_label_management;
      TextView closingSolutionSignLabelManagement = ViewBindings.findChildViewById(rootView, id);
      if (closingSolutionSignLabelManagement == null) {
        break missingId;
      }

      id = R.id.closing_solution_signs_container;
      LinearLayout closingSolutionSignsContainer = ViewBindings.findChildViewById(rootView, id);
      if (closingSolutionSignsContainer == null) {
        break missingId;
      }

      // The edit text is looked up on its own, before its TextInputLayout. A layout that drops
      // only the wrapper still passes this check and fails at the next one.
      id = R.id.solution_edit_text;
      TextInputEditText solutionEditText = ViewBindings.findChildViewById(rootView, id);
      if (solutionEditText == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor means all thirteen views were found
      // under the root.
      id = R.id.solution_text_input_layout;
      TextInputLayout solutionTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (solutionTextInputLayout == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. Several neighbours share a
      // type, such as the Button and TextView pairs, so a swap would still compile but bind the
      // wrong views.
      return new FragmentClosingBinding((NestedScrollView) rootView, closingButton,
          closingSolutionCardView, closingSolutionDirectorSignButton, closingSolutionDirectorSignText,
          closingSolutionLabel, closingSolutionLabelContainer, closingSolutionManagementSignButton,
          closingSolutionManagementSignText, closingSolutionSignLabelDirector,
          closingSolutionSignLabelManagement, closingSolutionSignsContainer, solutionEditText,
          solutionTextInputLayout);
    }
    // Reached only by a break. id still holds the failed lookup's resource id, so the message
    // names the exact layout entry, for example package:id/solution_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

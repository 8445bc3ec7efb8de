/*
 * Binds the registration_add_cumulus_card_manually_fragment layout, whose root is a
 * CoordinatorLayout, to six required views: a FocusEditText, a TextInputLayout, a
 * NestedScrollView, a submit button and two text views. inflate creates the tree from that layout
 * and hands it to bind, which looks up each id in a fixed order inside a labeled block. The first
 * id that finds nothing ends the search, and its resource name goes into the NullPointerException
 * thrown after the block. Otherwise all six views and the cast root are stored in final fields
 * that never change.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.obnovia.R;
import com.obnovia.ui.registration.carrot.FocusEditText;

/**
 * Instances exist only after every lookup in bind has succeeded, so each public field is non-null
 * for the binding's whole life.
 */
public final class RegistrationAddCumulusCardManuallyFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as FocusEditText, so the lookup's assignment casts to that class, and a view of another
   * EditText class under this id fails with ClassCastException.
   */
  @NonNull
  public final FocusEditText registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputEditText;

  /**
   * Looked up separately from the edit text field, so either of the two can be the id reported
   * missing.
   */
  @NonNull
  public final TextInputLayout registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputLayout;

  @NonNull
  public final NestedScrollView registrationAddCumulusCardManuallyFragmentScrollView;

  @NonNull
  public final MaterialButton registrationAddCumulusCardManuallyFragmentSubmitButton;

  @NonNull
  public final TextView registrationAddCumulusCardManuallyFragmentSubtitle;

  @NonNull
  public final TextView registrationAddCumulusCardManuallyFragmentTitle;

  private RegistrationAddCumulusCardManuallyFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FocusEditText registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputEditText,
      @NonNull TextInputLayout registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputLayout,
      @NonNull NestedScrollView registrationAddCumulusCardManuallyFragmentScrollView,
      @NonNull MaterialButton registrationAddCumulusCardManuallyFragmentSubmitButton,
      @NonNull TextView registrationAddCumulusCardManuallyFragmentSubtitle,
      @NonNull TextView registrationAddCumulusCardManuallyFragmentTitle) {
    this.rootView = rootView;
    this.registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputEditText = registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputEditText;
    this.registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputLayout = registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputLayout;
    this.registrationAddCumulusCardManuallyFragmentScrollView = registrationAddCumulusCardManuallyFragmentScrollView;
    this.registrationAddCumulusCardManuallyFragmentSubmitButton = registrationAddCumulusCardManuallyFragmentSubmitButton;
    this.registrationAddCumulusCardManuallyFragmentSubtitle = registrationAddCumulusCardManuallyFragmentSubtitle;
    this.registrationAddCumulusCardManuallyFragmentTitle = registrationAddCumulusCardManuallyFragmentTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationAddCumulusCardManuallyFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and has no
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationAddCumulusCardManuallyFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true; the addView below does the attaching,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.registration_add_cumulus_card_manually_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationAddCumulusCardManuallyFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The edit text is checked first: if a layout lacks both it and the submit button, the
      // search stops here and only the edit text's id is reported.
      id = R.id.registration_add_cumulus_card_manually_fragment_cumulus_number_text_input_edit_text;
      FocusEditText registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputEditText == null) {
        break missingId;
      }

      id = R.id.registration_add_cumulus_card_manually_fragment_cumulus_number_text_input_layout;
      TextInputLayout registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputLayout == null) {
        break missingId;
      }

      id = R.id.registration_add_cumulus_card_manually_fragment_scroll_view;
      NestedScrollView registrationAddCumulusCardManuallyFragmentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (registrationAddCumulusCardManuallyFragmentScrollView == null) {
        break missingId;
      }

      id = R.id.registration_add_cumulus_card_manually_fragment_submit_button;
      MaterialButton registrationAddCumulusCardManuallyFragmentSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationAddCumulusCardManuallyFragmentSubmitButton == null) {
        break missingId;
      }

      id = R.id.registration_add_cumulus_card_manually_fragment_subtitle;
      TextView registrationAddCumulusCardManuallyFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationAddCumulusCardManuallyFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.registration_add_cumulus_card_manually_fragment_title;
      TextView registrationAddCumulusCardManuallyFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationAddCumulusCardManuallyFragmentTitle == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups pass, so a root of the wrong type
      // surfaces as ClassCastException, not as a missing-view error.
      return new RegistrationAddCumulusCardManuallyFragmentBinding((CoordinatorLayout) rootView,
          registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputEditText,
          registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputLayout,
          registrationAddCumulusCardManuallyFragmentScrollView,
          registrationAddCumulusCardManuallyFragmentSubmitButton,
          registrationAddCumulusCardManuallyFragmentSubtitle,
          registrationAddCumulusCardManuallyFragmentTitle);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to every required view of the contest sign-up layout. These are a close
 * button group, a submit button, date-of-birth and email inputs (each split into an outer
 * TextInputLayout and an inner FocusEditText), a guideline, a Lottie animation, the terms
 * checkbox, layout and text, two titles and a NestedScrollView. Either inflate overload loads the
 * layout and passes its root to bind. Bind resolves fifteen children in declaration order and
 * stops at the first absent one. A successful bind calls the private constructor once, and the
 * resulting object only exposes final references into that one view tree.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.obnovia.R;
import com.obnovia.ui.registration.carrot.FocusEditText;

public final class ContestSignUpFragmentBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout, and it is what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding for the included close button layout, so that layout's children are
   * reached through this object rather than looked up again here.
   */
  @NonNull
  public final CloseButtonBinding closeButtonLayout;

  @NonNull
  public final MaterialButton contestSignUpFragmentButton;

  @NonNull
  public final TextView contestSignUpFragmentDateOfBirthText;

  /**
   * This is the inner date-of-birth input field. Its wrapping TextInputLayout is kept in a
   * separate field, so code can reach either one without walking the hierarchy.
   */
  @NonNull
  public final FocusEditText contestSignUpFragmentDateOfBirthTextInputEditText;

  @NonNull
  public final TextInputLayout contestSignUpFragmentDateOfBirthTextInputLayout;

  /**
   * The email input follows the same split: the inner FocusEditText here and its TextInputLayout
   * in the next field, each found by its own id.
   */
  @NonNull
  public final FocusEditText contestSignUpFragmentEmailTextInputEditText;

  @NonNull
  public final TextInputLayout contestSignUpFragmentEmailTextInputLayout;

  /**
   * A Guideline is a zero-size ConstraintLayout helper view, yet it is still treated as required,
   * so bind fails if the layout lacks it.
   */
  @NonNull
  public final Guideline contestSignUpFragmentImageGuideline;

  /**
   * This view comes from the Lottie library; like the plain views, it must be present for bind to
   * succeed.
   */
  @NonNull
  public final LottieAnimationView contestSignUpFragmentLottieImage;

  @NonNull
  public final TextView contestSignUpFragmentSubtitle;

  @NonNull
  public final CheckBox contestSignUpFragmentTermsCheckbox;

  @NonNull
  public final LinearLayout contestSignUpFragmentTermsLayout;

  @NonNull
  public final TextView contestSignUpFragmentTermsText;

  @NonNull
  public final TextView contestSignUpFragmentTitle;

  /**
   * This is found by searching below the root, so the scroll view sits inside the root
   * ConstraintLayout rather than being the root itself.
   */
  @NonNull
  public final NestedScrollView scrollview;

  /**
   * Only bind calls this, after all fifteen children are non-null, so every public field can be
   * used without null checks.
   */
  private ContestSignUpFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloseButtonBinding closeButtonLayout,
      @NonNull MaterialButton contestSignUpFragmentButton,
      @NonNull TextView contestSignUpFragmentDateOfBirthText,
      @NonNull FocusEditText contestSignUpFragmentDateOfBirthTextInputEditText,
      @NonNull TextInputLayout contestSignUpFragmentDateOfBirthTextInputLayout,
      @NonNull FocusEditText contestSignUpFragmentEmailTextInputEditText,
      @NonNull TextInputLayout contestSignUpFragmentEmailTextInputLayout,
      @NonNull Guideline contestSignUpFragmentImageGuideline,
      @NonNull LottieAnimationView contestSignUpFragmentLottieImage,
      @NonNull TextView contestSignUpFragmentSubtitle,
      @NonNull CheckBox contestSignUpFragmentTermsCheckbox,
      @NonNull LinearLayout contestSignUpFragmentTermsLayout,
      @NonNull TextView contestSignUpFragmentTermsText, @NonNull TextView contestSignUpFragmentTitle,
      @NonNull NestedScrollView scrollview) {
    this.rootView = rootView;
    this.closeButtonLayout = closeButtonLayout;
    this.contestSignUpFragmentButton = contestSignUpFragmentButton;
    this.contestSignUpFragmentDateOfBirthText = contestSignUpFragmentDateOfBirthText;
    this.contestSignUpFragmentDateOfBirthTextInputEditText = contestSignUpFragmentDateOfBirthTextInputEditText;
    this.contestSignUpFragmentDateOfBirthTextInputLayout = contestSignUpFragmentDateOfBirthTextInputLayout;
    this.contestSignUpFragmentEmailTextInputEditText = contestSignUpFragmentEmailTextInputEditText;
    this.contestSignUpFragmentEmailTextInputLayout = contestSignUpFragmentEmailTextInputLayout;
    this.contestSignUpFragmentImageGuideline = contestSignUpFragmentImageGuideline;
    this.contestSignUpFragmentLottieImage = contestSignUpFragmentLottieImage;
    this.contestSignUpFragmentSubtitle = contestSignUpFragmentSubtitle;
    this.contestSignUpFragmentTermsCheckbox = contestSignUpFragmentTermsCheckbox;
    this.contestSignUpFragmentTermsLayout = contestSignUpFragmentTermsLayout;
    this.contestSignUpFragmentTermsText = contestSignUpFragmentTermsText;
    this.contestSignUpFragmentTitle = contestSignUpFragmentTitle;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root is neither attached nor given layout params from a
   * parent; the caller adds getRoot where it belongs.
   */
  @NonNull
  public static ContestSignUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestSignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the layout root. If it were true,
    // LayoutInflater would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.contest_sign_up_fragment, parent, false);
    if (attachToParent) {
      // When attaching is requested, the root is added only after inflation, and bind then walks
      // this same root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view. If all views are present but
   * rootView is not a ConstraintLayout, the constructor call throws ClassCastException.
   */
  @NonNull
  public static ContestSignUpFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error names it.
    int id;
    missingId: {
      id = R.id.close_button_layout;
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      // The include is wrapped only once it is known to be non-null, so its absence is reported
      // here with close_button_layout's own id.
      CloseButtonBinding binding_closeButtonLayout = CloseButtonBinding.bind(closeButtonLayout);

      id = R.id.contest_sign_up_fragment_button;
      MaterialButton contestSignUpFragmentButton = ViewBindings.findChildViewById(rootView, id);
      if (contestSignUpFragmentButton == null) {
        break missingId;
      }

      id = R.id.contest_sign_up_fragment_date_of_birth_text;
      TextView contestSignUpFragmentDateOfBirthText = ViewBindings.findChildViewById(rootView, id);
      if (contestSignUpFragmentDateOfBirthText == null) {
        break missingId;
      }

      // The edit field is looked up before its wrapping layout. Both searches start from the root,
      // so how the two are nested does not affect whether they are found.
      id = R.id.contest_sign_up_fragment_date_of_birth_text_input_edit_text;
      FocusEditText contestSignUpFragmentDateOfBirthTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (contestSignUpFragmentDateOfBirthTextInputEditText == null) {
        break missingId;
      }

      id = R.id.contest_sign_up_fragment_date_of_birth_text_input_layout;
      TextInputLayout contestSignUpFragmentDateOfBirthTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (contestSignUpFragmentDateOfBirthTextInputLayout == null) {
        break missingId;
      }

      id = R.id.contest_sign_up_fragment_email_text_input_edit_text;
      FocusEditText contestSignUpFragmentEmailTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (contestSignUpFragmentEmailTextInputEditText == null) {
        break missingId;
      }

      id = R.id.contest_sign_up_fragment_email_text_input_layout;
      TextInputLayout contestSignUpFragmentEmailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (contestSignUpFragmentEmailTextInputLayout == null) {
        break missingId;
      }

      // The guideline check runs even though a Guideline draws nothing; removing it from the
      // layout would make every bind fail.
      id = R.id.contest_sign_up_fragment_image_guideline;
      Guideline contestSignUpFragmentImageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (contestSignUpFragmentImageGuideline == null) {
        break missingId;
      }

      id = R.id.contest_sign_up_fragment_lottie_image;
      LottieAnimationView contestSignUpFragmentLottieImage = ViewBindings.findChildViewById(rootView, id);
      if (contestSignUpFragmentLottieImage == null) {
        break missingId;
      }

      id = R.id.contest_sign_up_fragment_subtitle;
      TextView contestSignUpFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (contestSignUpFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.contest_sign_up_fragment_terms_checkbox;
      CheckBox contestSignUpFragmentTermsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (contestSignUpFragmentTermsCheckbox == null) {
        break missingId;
      }

      id = R.id.contest_sign_up_fragment_terms_layout;
      LinearLayout contestSignUpFragmentTermsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contestSignUpFragmentTermsLayout == null) {
        break missingId;
      }

      id = R.id.contest_sign_up_fragment_terms_text;
      TextView contestSignUpFragmentTermsText = ViewBindings.findChildViewById(rootView, id);
      if (contestSignUpFragmentTermsText == null) {
        break missingId;
      }

      id = R.id.contest_sign_up_fragment_title;
      TextView contestSignUpFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contestSignUpFragmentTitle == null) {
        break missingId;
      }

      // Lookup order matters only for which id is reported when several views are missing. For
      // example, if both the terms checkbox and the scroll view are absent, the error names the
      // checkbox, because its check runs first.
      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order, since several neighbours share a
      // type, such as the TextViews and the two FocusEditText fields.
      return new ContestSignUpFragmentBinding((ConstraintLayout) rootView,
          binding_closeButtonLayout, contestSignUpFragmentButton,
          contestSignUpFragmentDateOfBirthText, contestSignUpFragmentDateOfBirthTextInputEditText,
          contestSignUpFragmentDateOfBirthTextInputLayout,
          contestSignUpFragmentEmailTextInputEditText,
          contestSignUpFragmentEmailTextInputLayout, contestSignUpFragmentImageGuideline,
          contestSignUpFragmentLottieImage, contestSignUpFragmentSubtitle,
          contestSignUpFragmentTermsCheckbox, contestSignUpFragmentTermsLayout,
          contestSignUpFragmentTermsText, contestSignUpFragmentTitle, scrollview);
    }
    // The id of the first missing view becomes a full resource name in package:type/entry form, so
    // the exception message identifies the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

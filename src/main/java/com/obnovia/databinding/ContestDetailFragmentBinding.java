/*
 * Binds one inflated layout with a ConstraintLayout root to a holder of nine required views and a
 * nested close-button binding. inflate creates the tree and passes it to bind. bind first resolves
 * the included view and binds it through CloseButtonBinding.bind, then looks up the other views by
 * ID in a fixed order, throwing a NullPointerException that names the first missing ID. Only when
 * all lookups succeed does it call the private constructor, so no field of an instance is null.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obnovia.R;

/**
 * Instances exist only through bind, because the constructor is private.
 */
public final class ContestDetailFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view; its backButton is reached through it.
   */
  public final CloseButtonBinding closeButtonLayout;
  /**
   * Four fields share the TextView type, so their positions in the constructor call are all that
   * keeps each one on its own view.
   */
  public final TextView contestDetailDisclaimer;
  public final MaterialButton contestDetailFragmentButton;
  public final View contestDetailFragmentButtonGradient;
  public final ImageView contestDetailFragmentImage;
  public final LinearLayout contestDetailFragmentInnerList;
  public final ProgressBar contestDetailFragmentProgressDaysLeft;
  public final TextView contestDetailFragmentTextAlreadyUsedToday;
  public final TextView contestDetailFragmentTextDaysLeft;
  public final TextView contestDetailFragmentTitle;

  /**
   * Every argument is stored unchanged, and bind in this class is the only caller.
   */
  private ContestDetailFragmentBinding(ConstraintLayout rootView, CloseButtonBinding closeButtonLayout,
      TextView contestDetailDisclaimer, MaterialButton contestDetailFragmentButton,
      View contestDetailFragmentButtonGradient, ImageView contestDetailFragmentImage,
      LinearLayout contestDetailFragmentInnerList, ProgressBar contestDetailFragmentProgressDaysLeft,
      TextView contestDetailFragmentTextAlreadyUsedToday, TextView contestDetailFragmentTextDaysLeft,
      TextView contestDetailFragmentTitle) {
    this.rootView = rootView;
    this.closeButtonLayout = closeButtonLayout;
    this.contestDetailDisclaimer = contestDetailDisclaimer;
    this.contestDetailFragmentButton = contestDetailFragmentButton;
    this.contestDetailFragmentButtonGradient = contestDetailFragmentButtonGradient;
    this.contestDetailFragmentImage = contestDetailFragmentImage;
    this.contestDetailFragmentInnerList = contestDetailFragmentInnerList;
    this.contestDetailFragmentProgressDaysLeft = contestDetailFragmentProgressDaysLeft;
    this.contestDetailFragmentTextAlreadyUsedToday = contestDetailFragmentTextAlreadyUsedToday;
    this.contestDetailFragmentTextDaysLeft = contestDetailFragmentTextDaysLeft;
    this.contestDetailFragmentTitle = contestDetailFragmentTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContestDetailFragmentBinding inflate(LayoutInflater inflater) {
    // No parent is given: the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  public static ContestDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false. A requested attach is done below by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.contest_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContestDetailFragmentBinding bind(View rootView) {
    // Only written right before a throw, for the message.
    int id;

    // Resolved first, so a layout missing both this ID and a later one reports this one.
    View closeButtonLayoutView = ViewBindings.findChildViewById(rootView, R.id.close_button_layout);
    if (closeButtonLayoutView == null) {
      id = R.id.close_button_layout;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    // The nested bind can fail on its own. A missing back button inside throws a
    // NullPointerException naming that ID, and an included root that is not a ConstraintLayout
    // throws ClassCastException; both happen before any later lookup here.
    CloseButtonBinding closeButtonLayout = CloseButtonBinding.bind(closeButtonLayoutView);

    TextView contestDetailDisclaimer = (TextView) ViewBindings.findChildViewById(rootView, R.id.contest_detail_disclaimer);
    if (contestDetailDisclaimer == null) {
      id = R.id.contest_detail_disclaimer;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    MaterialButton contestDetailFragmentButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.contest_detail_fragment_button);
    if (contestDetailFragmentButton == null) {
      id = R.id.contest_detail_fragment_button;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // Plain View, so only absence can fail here, not the type.
    View contestDetailFragmentButtonGradient = ViewBindings.findChildViewById(rootView, R.id.contest_detail_fragment_button_gradient);
    if (contestDetailFragmentButtonGradient == null) {
      id = R.id.contest_detail_fragment_button_gradient;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    ImageView contestDetailFragmentImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.contest_detail_fragment_image);
    if (contestDetailFragmentImage == null) {
      id = R.id.contest_detail_fragment_image;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // Only the LinearLayout container is bound; none of its children are looked up here.
    LinearLayout contestDetailFragmentInnerList = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contest_detail_fragment_inner_list);
    if (contestDetailFragmentInnerList == null) {
      id = R.id.contest_detail_fragment_inner_list;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // Cast to ProgressBar. A view of another class under this ID throws ClassCastException instead
    // of the missing-view message.
    ProgressBar contestDetailFragmentProgressDaysLeft = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.contest_detail_fragment_progress_days_left);
    if (contestDetailFragmentProgressDaysLeft == null) {
      id = R.id.contest_detail_fragment_progress_days_left;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // This lookup and the next two all yield TextView, so swapping two of these IDs would compile
    // and quietly exchange the fields.
    TextView contestDetailFragmentTextAlreadyUsedToday = (TextView) ViewBindings.findChildViewById(rootView, R.id.contest_detail_fragment_text_already_used_today);
    if (contestDetailFragmentTextAlreadyUsedToday == null) {
      id = R.id.contest_detail_fragment_text_already_used_today;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    TextView contestDetailFragmentTextDaysLeft = (TextView) ViewBindings.findChildViewById(rootView, R.id.contest_detail_fragment_text_days_left);
    if (contestDetailFragmentTextDaysLeft == null) {
      id = R.id.contest_detail_fragment_text_days_left;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    TextView contestDetailFragmentTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.contest_detail_fragment_title);
    if (contestDetailFragmentTitle == null) {
      id = R.id.contest_detail_fragment_title;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // The outer root cast runs last. Arguments follow constructor order, with closeButtonLayout
    // second and contestDetailFragmentTitle eleventh.
    return new ContestDetailFragmentBinding(
        (ConstraintLayout) rootView,
        closeButtonLayout,
        contestDetailDisclaimer,
        contestDetailFragmentButton,
        contestDetailFragmentButtonGradient,
        contestDetailFragmentImage,
        contestDetailFragmentInnerList,
        contestDetailFragmentProgressDaysLeft,
        contestDetailFragmentTextAlreadyUsedToday,
        contestDetailFragmentTextDaysLeft,
        contestDetailFragmentTitle
    );
  }
}

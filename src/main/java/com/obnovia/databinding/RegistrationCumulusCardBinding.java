/*
 * Gives direct typed references to the child views of the registration_cumulus_card layout, so
 * callers do not have to look views up by id themselves. Callers either use an inflate overload,
 * which inflates the layout and passes the new root to bind, or pass an already inflated root
 * straight to bind. bind looks up all thirteen child ids in a fixed order and builds an instance
 * only once every one is found. The first id that is missing stops it with a NullPointerException
 * that names that id. The root itself must be a CoordinatorLayout, and every field is final, so a
 * binding never changes after it is built.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obnovia.R;
import com.obnovia.ui.cumulus.views.BarcodeView;

/**
 * The constructor is private and only bind calls it, so the static methods are the only way to get
 * an instance.
 */
public final class RegistrationCumulusCardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView registrationCumulusCardAddCumulusNumberButton;

  @NonNull
  public final View registrationCumulusCardAfterOrLabel;

  @NonNull
  public final View registrationCumulusCardBeforeOrLabel;

  @NonNull
  public final TextView registrationCumulusCardChangeCumulusCode;

  @NonNull
  public final ImageView registrationCumulusCardCumulusCardBackground;

  @NonNull
  public final BarcodeView registrationCumulusCardCumulusCardView;

  @NonNull
  public final MaterialButton registrationCumulusCardGoToCouponsButton;

  @NonNull
  public final TextView registrationCumulusCardInfoContent;

  @NonNull
  public final TextView registrationCumulusCardOrLabel;

  @NonNull
  public final NestedScrollView registrationCumulusCardScrollView;

  @NonNull
  public final TextView registrationCumulusCardSkip;

  @NonNull
  public final TextView registrationCumulusCardSubtitle;

  @NonNull
  public final TextView registrationCumulusCardTitle;

  /**
   * Only stores the references and checks nothing; it relies on bind having found every argument
   * non-null.
   */
  private RegistrationCumulusCardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView registrationCumulusCardAddCumulusNumberButton,
      @NonNull View registrationCumulusCardAfterOrLabel,
      @NonNull View registrationCumulusCardBeforeOrLabel,
      @NonNull TextView registrationCumulusCardChangeCumulusCode,
      @NonNull ImageView registrationCumulusCardCumulusCardBackground,
      @NonNull BarcodeView registrationCumulusCardCumulusCardView,
      @NonNull MaterialButton registrationCumulusCardGoToCouponsButton,
      @NonNull TextView registrationCumulusCardInfoContent, @NonNull TextView registrationCumulusCardOrLabel,
      @NonNull NestedScrollView registrationCumulusCardScrollView, @NonNull TextView registrationCumulusCardSkip,
      @NonNull TextView registrationCumulusCardSubtitle, @NonNull TextView registrationCumulusCardTitle) {
    this.rootView = rootView;
    this.registrationCumulusCardAddCumulusNumberButton = registrationCumulusCardAddCumulusNumberButton;
    this.registrationCumulusCardAfterOrLabel = registrationCumulusCardAfterOrLabel;
    this.registrationCumulusCardBeforeOrLabel = registrationCumulusCardBeforeOrLabel;
    this.registrationCumulusCardChangeCumulusCode = registrationCumulusCardChangeCumulusCode;
    this.registrationCumulusCardCumulusCardBackground = registrationCumulusCardCumulusCardBackground;
    this.registrationCumulusCardCumulusCardView = registrationCumulusCardCumulusCardView;
    this.registrationCumulusCardGoToCouponsButton = registrationCumulusCardGoToCouponsButton;
    this.registrationCumulusCardInfoContent = registrationCumulusCardInfoContent;
    this.registrationCumulusCardOrLabel = registrationCumulusCardOrLabel;
    this.registrationCumulusCardScrollView = registrationCumulusCardScrollView;
    this.registrationCumulusCardSkip = registrationCumulusCardSkip;
    this.registrationCumulusCardSubtitle = registrationCumulusCardSubtitle;
    this.registrationCumulusCardTitle = registrationCumulusCardTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root on every call, which is the view a caller hands to its container.
    return rootView;
  }

  @NonNull
  public static RegistrationCumulusCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationCumulusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params that suit
    // the parent, and leaves attaching to the next step.
    View root = inflater.inflate(R.layout.registration_cumulus_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // Attached or not, the child views are resolved only through bind, so a layout missing a view
    // fails here as well.
    return bind(root);
  }

  @NonNull
  public static RegistrationCumulusCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the id that failed, and
    // the code after the block reports it. Because the order is fixed, only the first missing view
    // is named: if both the skip and title views are absent, the message names skip, since its
    // check comes earlier.
    missingId: {
      id = R.id.registration_cumulus_card_add_cumulus_number_button;
      // Assigning to a TextView adds a cast, so a view that has this id but is of another class
      // throws ClassCastException here instead of taking the missing-id path.
      TextView registrationCumulusCardAddCumulusNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationCumulusCardAddCumulusNumberButton == null) {
        break missingId;
      }

      id = R.id.registration_cumulus_card_after_or_label;
      // The View type makes this check about presence only; any view class with this id passes.
      View registrationCumulusCardAfterOrLabel = ViewBindings.findChildViewById(rootView, id);
      if (registrationCumulusCardAfterOrLabel == null) {
        break missingId;
      }

      id = R.id.registration_cumulus_card_before_or_label;
      View registrationCumulusCardBeforeOrLabel = ViewBindings.findChildViewById(rootView, id);
      if (registrationCumulusCardBeforeOrLabel == null) {
        break missingId;
      }

      id = R.id.registration_cumulus_card_change_cumulus_code;
      TextView registrationCumulusCardChangeCumulusCode = ViewBindings.findChildViewById(rootView, id);
      if (registrationCumulusCardChangeCumulusCode == null) {
        break missingId;
      }

      id = R.id.registration_cumulus_card_cumulus_card_background;
      ImageView registrationCumulusCardCumulusCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (registrationCumulusCardCumulusCardBackground == null) {
        break missingId;
      }

      id = R.id.registration_cumulus_card_cumulus_card_view;
      // BarcodeView is matched by its class through the same cast, so the layout must declare
      // exactly this class or a subclass of it.
      BarcodeView registrationCumulusCardCumulusCardView = ViewBindings.findChildViewById(rootView, id);
      if (registrationCumulusCardCumulusCardView == null) {
        break missingId;
      }

      id = R.id.registration_cumulus_card_go_to_coupons_button;
      MaterialButton registrationCumulusCardGoToCouponsButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationCumulusCardGoToCouponsButton == null) {
        break missingId;
      }

      id = R.id.registration_cumulus_card_info_content;
      TextView registrationCumulusCardInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (registrationCumulusCardInfoContent == null) {
        break missingId;
      }

      id = R.id.registration_cumulus_card_or_label;
      TextView registrationCumulusCardOrLabel = ViewBindings.findChildViewById(rootView, id);
      if (registrationCumulusCardOrLabel == null) {
        break missingId;
      }

      id = R.id.registration_cumulus_card_scroll_view;
      // The scroll view is found through the same child search, even though the other views are
      // probably nested inside it.
      NestedScrollView registrationCumulusCardScrollView = ViewBindings.findChildViewById(rootView, id);
      if (registrationCumulusCardScrollView == null) {
        break missingId;
      }

      id = R.id.registration_cumulus_card_skip;
      TextView registrationCumulusCardSkip = ViewBindings.findChildViewById(rootView, id);
      if (registrationCumulusCardSkip == null) {
        break missingId;
      }

      id = R.id.registration_cumulus_card_subtitle;
      TextView registrationCumulusCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationCumulusCardSubtitle == null) {
        break missingId;
      }

      id = R.id.registration_cumulus_card_title;
      TextView registrationCumulusCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationCumulusCardTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast needs rootView itself to be a
      // CoordinatorLayout, or it throws ClassCastException.
      return new RegistrationCumulusCardBinding((CoordinatorLayout) rootView,
          registrationCumulusCardAddCumulusNumberButton, registrationCumulusCardAfterOrLabel,
          registrationCumulusCardBeforeOrLabel, registrationCumulusCardChangeCumulusCode,
          registrationCumulusCardCumulusCardBackground, registrationCumulusCardCumulusCardView,
          registrationCumulusCardGoToCouponsButton, registrationCumulusCardInfoContent,
          registrationCumulusCardOrLabel, registrationCumulusCardScrollView, registrationCumulusCardSkip,
          registrationCumulusCardSubtitle, registrationCumulusCardTitle);
    }
    // getResourceName turns the integer id into a name of the form package:id/entry, for example
    // ending in id/registration_cumulus_card_title, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException comes from this explicit throw, not from a dereference, and the
    // resource name in its message points to the view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

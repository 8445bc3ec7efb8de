/*
 * Binds the settings screen's layout to typed references: a nested binding for the close button
 * block, one wrapper ConstraintLayout, four SwitchCompat toggles and sixteen TextViews. Both
 * inflate methods end in bind, which resolves all twenty-two children, wraps the close button view
 * in its own binding, and only then calls the private constructor, so a returned object never
 * holds a null reference. A missing child stops the process with a NullPointerException that names
 * the first absent id. The fields are final and assigned once, and the class keeps no other state.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;

/**
 * Because the constructor is private, bind is the only way to get an instance, and it returns one
 * only after every lookup has succeeded.
 */
public final class SettingsFragmentBinding implements ViewBinding {
  /**
   * Top element of settings_fragment; bind casts the root to CoordinatorLayout, so changing the
   * layout's root type would need this field, getRoot and that cast changed together.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Unlike the other fields, this holds a binding, not a view: bind wraps the view with id
   * close_button_layout through CloseButtonBinding.bind, so callers go through this object rather
   * than a raw view.
   */
  @NonNull
  public final CloseButtonBinding closeButtonLayout;

  @NonNull
  public final TextView settingsFragmentBuildVersion;

  @NonNull
  public final TextView settingsFragmentContact;

  @NonNull
  public final TextView settingsFragmentContactEmail;

  @NonNull
  public final TextView settingsFragmentDeleteAccount;

  @NonNull
  public final TextView settingsFragmentGridCouponLayout;

  /**
   * Each SwitchCompat field sits next to a TextView field of the same base name; this binding only
   * holds the references and attaches no listeners or checked state to either.
   */
  @NonNull
  public final SwitchCompat settingsFragmentGridCouponLayoutSwitch;

  @NonNull
  public final TextView settingsFragmentImpressum;

  @NonNull
  public final TextView settingsFragmentLegal;

  @NonNull
  public final TextView settingsFragmentLogout;

  @NonNull
  public final TextView settingsFragmentPrivacyPolicy;

  @NonNull
  public final TextView settingsFragmentProfilePairIqos;

  @NonNull
  public final SwitchCompat settingsFragmentProfilePairIqosSwitch;

  @NonNull
  public final TextView settingsFragmentProfilePushNotification;

  @NonNull
  public final SwitchCompat settingsFragmentProfilePushNotificationSwitch;

  @NonNull
  public final ConstraintLayout settingsFragmentSettingsWrapper;

  @NonNull
  public final TextView settingsFragmentShowOver18Coupons;

  @NonNull
  public final SwitchCompat settingsFragmentShowOver18CouponsSwitch;

  @NonNull
  public final TextView settingsFragmentSubtitle;

  @NonNull
  public final TextView settingsFragmentTermsOfUse;

  @NonNull
  public final TextView settingsFragmentTitle;

  @NonNull
  public final TextView settingsFragmentVersion;

  /**
   * Stores the references bind has already checked; the close button entry arrives as its binding
   * object, not as the view that was looked up.
   */
  private SettingsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CloseButtonBinding closeButtonLayout,
      @NonNull TextView settingsFragmentBuildVersion, @NonNull TextView settingsFragmentContact,
      @NonNull TextView settingsFragmentContactEmail,
      @NonNull TextView settingsFragmentDeleteAccount,
      @NonNull TextView settingsFragmentGridCouponLayout,
      @NonNull SwitchCompat settingsFragmentGridCouponLayoutSwitch,
      @NonNull TextView settingsFragmentImpressum, @NonNull TextView settingsFragmentLegal,
      @NonNull TextView settingsFragmentLogout, @NonNull TextView settingsFragmentPrivacyPolicy,
      @NonNull TextView settingsFragmentProfilePairIqos,
      @NonNull SwitchCompat settingsFragmentProfilePairIqosSwitch,
      @NonNull TextView settingsFragmentProfilePushNotification,
      @NonNull SwitchCompat settingsFragmentProfilePushNotificationSwitch,
      @NonNull ConstraintLayout settingsFragmentSettingsWrapper,
      @NonNull TextView settingsFragmentShowOver18Coupons,
      @NonNull SwitchCompat settingsFragmentShowOver18CouponsSwitch,
      @NonNull TextView settingsFragmentSubtitle, @NonNull TextView settingsFragmentTermsOfUse,
      @NonNull TextView settingsFragmentTitle, @NonNull TextView settingsFragmentVersion) {
    this.rootView = rootView;
    this.closeButtonLayout = closeButtonLayout;
    this.settingsFragmentBuildVersion = settingsFragmentBuildVersion;
    this.settingsFragmentContact = settingsFragmentContact;
    this.settingsFragmentContactEmail = settingsFragmentContactEmail;
    this.settingsFragmentDeleteAccount = settingsFragmentDeleteAccount;
    this.settingsFragmentGridCouponLayout = settingsFragmentGridCouponLayout;
    this.settingsFragmentGridCouponLayoutSwitch = settingsFragmentGridCouponLayoutSwitch;
    this.settingsFragmentImpressum = settingsFragmentImpressum;
    this.settingsFragmentLegal = settingsFragmentLegal;
    this.settingsFragmentLogout = settingsFragmentLogout;
    this.settingsFragmentPrivacyPolicy = settingsFragmentPrivacyPolicy;
    this.settingsFragmentProfilePairIqos = settingsFragmentProfilePairIqos;
    this.settingsFragmentProfilePairIqosSwitch = settingsFragmentProfilePairIqosSwitch;
    this.settingsFragmentProfilePushNotification = settingsFragmentProfilePushNotification;
    this.settingsFragmentProfilePushNotificationSwitch = settingsFragmentProfilePushNotificationSwitch;
    this.settingsFragmentSettingsWrapper = settingsFragmentSettingsWrapper;
    this.settingsFragmentShowOver18Coupons = settingsFragmentShowOver18Coupons;
    this.settingsFragmentShowOver18CouponsSwitch = settingsFragmentShowOver18CouponsSwitch;
    this.settingsFragmentSubtitle = settingsFragmentSubtitle;
    this.settingsFragmentTermsOfUse = settingsFragmentTermsOfUse;
    this.settingsFragmentTitle = settingsFragmentTitle;
    this.settingsFragmentVersion = settingsFragmentVersion;
  }

  /**
   * Returns the view given to bind, already cast, so callers need no cast of their own.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root, which
    // bind expects, while still using parent, when given, to build layout params.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    // Attaching is a separate step; with attachToParent true, parent must be non-null or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree carries all twenty-two ids. Lookups go in alphabetical id
   * order, starting with close_button_layout, so when both settings_fragment_logout and
   * settings_fragment_version are absent, the logout id is the one reported.
   */
  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Leaving this labeled block early skips the constructor and falls through to the error at the
    // end; reaching its return means every view was found.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed.
      id = R.id.close_button_layout;
      // Looked up as a plain View because it is handed to CloseButtonBinding.bind instead of being
      // stored directly.
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws propagates
      // before a later missing view of this layout could be detected.
      CloseButtonBinding binding_closeButtonLayout = CloseButtonBinding.bind(closeButtonLayout);

      id = R.id.settings_fragment_build_version;
      TextView settingsFragmentBuildVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentBuildVersion == null) {
        break missingId;
      }

      id = R.id.settings_fragment_contact;
      TextView settingsFragmentContact = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentContact == null) {
        break missingId;
      }

      id = R.id.settings_fragment_contact_email;
      TextView settingsFragmentContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentContactEmail == null) {
        break missingId;
      }

      id = R.id.settings_fragment_delete_account;
      TextView settingsFragmentDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentDeleteAccount == null) {
        break missingId;
      }

      id = R.id.settings_fragment_grid_coupon_layout;
      TextView settingsFragmentGridCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentGridCouponLayout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_grid_coupon_layout_switch;
      SwitchCompat settingsFragmentGridCouponLayoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentGridCouponLayoutSwitch == null) {
        break missingId;
      }

      id = R.id.settings_fragment_impressum;
      TextView settingsFragmentImpressum = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentImpressum == null) {
        break missingId;
      }

      id = R.id.settings_fragment_legal;
      TextView settingsFragmentLegal = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentLegal == null) {
        break missingId;
      }

      id = R.id.settings_fragment_logout;
      TextView settingsFragmentLogout = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentLogout == null) {
        break missingId;
      }

      id = R.id.settings_fragment_privacy_policy;
      TextView settingsFragmentPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.settings_fragment_profile_pair_iqos;
      TextView settingsFragmentProfilePairIqos = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentProfilePairIqos == null) {
        break missingId;
      }

      id = R.id.settings_fragment_profile_pair_iqos_switch;
      SwitchCompat settingsFragmentProfilePairIqosSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentProfilePairIqosSwitch == null) {
        break missingId;
      }

      id = R.id.settings_fragment_profile_push_notification;
      TextView settingsFragmentProfilePushNotification = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentProfilePushNotification == null) {
        break missingId;
      }

      id = R.id.settings_fragment_profile_push_notification_switch;
      SwitchCompat settingsFragmentProfilePushNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentProfilePushNotificationSwitch == null) {
        break missingId;
      }

      // The wrapper is the only ConstraintLayout child looked up; it is checked like the rest, so
      // removing it from the layout makes bind throw.
      id = R.id.settings_fragment_settings_wrapper;
      ConstraintLayout settingsFragmentSettingsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentSettingsWrapper == null) {
        break missingId;
      }

      id = R.id.settings_fragment_show_over_18_coupons;
      TextView settingsFragmentShowOver18Coupons = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentShowOver18Coupons == null) {
        break missingId;
      }

      id = R.id.settings_fragment_show_over_18_coupons_switch;
      SwitchCompat settingsFragmentShowOver18CouponsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentShowOver18CouponsSwitch == null) {
        break missingId;
      }

      id = R.id.settings_fragment_subtitle;
      TextView settingsFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.settings_fragment_terms_of_use;
      TextView settingsFragmentTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentTermsOfUse == null) {
        break missingId;
      }

      id = R.id.settings_fragment_title;
      TextView settingsFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentTitle == null) {
        break missingId;
      }

      id = R.id.settings_fragment_version;
      TextView settingsFragmentVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentVersion == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root of another type fails here with a
      // ClassCastException instead of the missing-view error.
      return new SettingsFragmentBinding((CoordinatorLayout) rootView, binding_closeButtonLayout,
          settingsFragmentBuildVersion, settingsFragmentContact, settingsFragmentContactEmail,
          settingsFragmentDeleteAccount, settingsFragmentGridCouponLayout,
          settingsFragmentGridCouponLayoutSwitch, settingsFragmentImpressum, settingsFragmentLegal,
          settingsFragmentLogout, settingsFragmentPrivacyPolicy, settingsFragmentProfilePairIqos,
          settingsFragmentProfilePairIqosSwitch, settingsFragmentProfilePushNotification,
          settingsFragmentProfilePushNotificationSwitch, settingsFragmentSettingsWrapper,
          settingsFragmentShowOver18Coupons, settingsFragmentShowOver18CouponsSwitch,
          settingsFragmentSubtitle, settingsFragmentTermsOfUse, settingsFragmentTitle,
          settingsFragmentVersion);
    }
    // getResourceName turns the numeric id left from the last assignment back into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only settings_fragment_version is absent, every earlier lookup succeeds, id
    // still holds that view's id, and the message ends with its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

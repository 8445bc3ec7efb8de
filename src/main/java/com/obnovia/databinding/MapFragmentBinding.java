/*
 * Binds the map_fragment layout to typed, non-null fields. The inflate methods build the view tree
 * from the layout resource and pass it to bind, which looks up each required child by id and
 * stores it. The lookups run in a fixed order inside a labeled block, so the first absent view
 * ends the search and its resource name goes into a NullPointerException. No partial binding is
 * ever returned. The close button is wrapped in its own CloseButtonBinding, and the wrapper field
 * is the root itself rather than a looked-up child.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davidmiguel.dragtoclose.DragToClose;
import com.google.android.material.button.MaterialButton;
import com.obnovia.R;

/**
 * Holds one reference per bound view, each set once in the private constructor, so a binding
 * exists only when bind has found all thirteen looked-up children.
 */
public final class MapFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a view but the binding of the included close-button layout, built by
   * CloseButtonBinding.bind from the view found under this id.
   */
  @NonNull
  public final CloseButtonBinding closeButtonLayout;

  @NonNull
  public final ImageView mapFragmentHideButton;

  @NonNull
  public final FragmentContainerView mapFragmentMap;

  @NonNull
  public final TextView mapFragmentSelectedShopAddress;

  @NonNull
  public final LinearLayout mapFragmentSelectedShopDetails;

  @NonNull
  public final MaterialButton mapFragmentSelectedShopDirectionsButton;

  @NonNull
  public final ImageView mapFragmentSelectedShopLogo;

  @NonNull
  public final TextView mapFragmentSelectedShopName;

  @NonNull
  public final TextView mapFragmentSelectedShopOpeningHours;

  @NonNull
  public final DragToClose mapFragmentSelectedShopPanel;

  @NonNull
  public final TextView mapFragmentSelectedShopPhoneNumber;

  @NonNull
  public final TextView mapFragmentSelectedShopSpecialOpeningHours;

  @NonNull
  public final TextView mapFragmentSelectedShopZipCity;

  /**
   * Same object as rootView: bind casts the root instead of searching for it, so this field and
   * getRoot() return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mapFragmentWrapper;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only copies references.
   */
  private MapFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloseButtonBinding closeButtonLayout, @NonNull ImageView mapFragmentHideButton,
      @NonNull FragmentContainerView mapFragmentMap,
      @NonNull TextView mapFragmentSelectedShopAddress,
      @NonNull LinearLayout mapFragmentSelectedShopDetails,
      @NonNull MaterialButton mapFragmentSelectedShopDirectionsButton,
      @NonNull ImageView mapFragmentSelectedShopLogo,
      @NonNull TextView mapFragmentSelectedShopName,
      @NonNull TextView mapFragmentSelectedShopOpeningHours,
      @NonNull DragToClose mapFragmentSelectedShopPanel,
      @NonNull TextView mapFragmentSelectedShopPhoneNumber,
      @NonNull TextView mapFragmentSelectedShopSpecialOpeningHours,
      @NonNull TextView mapFragmentSelectedShopZipCity,
      @NonNull ConstraintLayout mapFragmentWrapper) {
    this.rootView = rootView;
    this.closeButtonLayout = closeButtonLayout;
    this.mapFragmentHideButton = mapFragmentHideButton;
    this.mapFragmentMap = mapFragmentMap;
    this.mapFragmentSelectedShopAddress = mapFragmentSelectedShopAddress;
    this.mapFragmentSelectedShopDetails = mapFragmentSelectedShopDetails;
    this.mapFragmentSelectedShopDirectionsButton = mapFragmentSelectedShopDirectionsButton;
    this.mapFragmentSelectedShopLogo = mapFragmentSelectedShopLogo;
    this.mapFragmentSelectedShopName = mapFragmentSelectedShopName;
    this.mapFragmentSelectedShopOpeningHours = mapFragmentSelectedShopOpeningHours;
    this.mapFragmentSelectedShopPanel = mapFragmentSelectedShopPanel;
    this.mapFragmentSelectedShopPhoneNumber = mapFragmentSelectedShopPhoneNumber;
    this.mapFragmentSelectedShopSpecialOpeningHours = mapFragmentSelectedShopSpecialOpeningHours;
    this.mapFragmentSelectedShopZipCity = mapFragmentSelectedShopZipCity;
    this.mapFragmentWrapper = mapFragmentWrapper;
  }

  /**
   * Returns the view that was passed to bind, already cast to ConstraintLayout there, so callers
   * get the top of the inflated tree without another cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root gets no layout params from a container
   * and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when the caller asked to attach, so parent only supplies
    // layout params here and the addView below does the attaching.
    View root = inflater.inflate(R.layout.map_fragment, parent, false);
    // Because of this addView, parent must be non-null whenever attachToParent is true, or the
    // call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a required child is missing the exception is thrown
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, but the root must be a ConstraintLayout
   * or the casts at the end throw ClassCastException.
   */
  @NonNull
  public static MapFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Every successful path returns from inside the block, so reaching the code after it means a
    // break fired and id holds the missing view's resource id.
    missingId: {
      id = R.id.closeButtonLayout;
      // The result is checked for null before the included layout is bound, so
      // CloseButtonBinding.bind never receives null.
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      CloseButtonBinding binding_closeButtonLayout = CloseButtonBinding.bind(closeButtonLayout);

      id = R.id.map_fragment_hide_button;
      // The generic lookup returns whatever type this variable declares; if a view with this id
      // exists but is not an ImageView, the assignment throws ClassCastException instead of
      // breaking to the missing-id report.
      ImageView mapFragmentHideButton = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentHideButton == null) {
        break missingId;
      }

      // Order decides the report: if both map_fragment_map and map_fragment_selected_shop_logo are
      // absent, the break here leaves id set to map_fragment_map, and only that name appears in
      // the exception.
      id = R.id.map_fragment_map;
      FragmentContainerView mapFragmentMap = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentMap == null) {
        break missingId;
      }

      id = R.id.map_fragment_selected_shop_address;
      TextView mapFragmentSelectedShopAddress = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentSelectedShopAddress == null) {
        break missingId;
      }

      id = R.id.map_fragment_selected_shop_details;
      LinearLayout mapFragmentSelectedShopDetails = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentSelectedShopDetails == null) {
        break missingId;
      }

      id = R.id.map_fragment_selected_shop_directions_button;
      MaterialButton mapFragmentSelectedShopDirectionsButton = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentSelectedShopDirectionsButton == null) {
        break missingId;
      }

      id = R.id.map_fragment_selected_shop_logo;
      ImageView mapFragmentSelectedShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentSelectedShopLogo == null) {
        break missingId;
      }

      id = R.id.map_fragment_selected_shop_name;
      TextView mapFragmentSelectedShopName = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentSelectedShopName == null) {
        break missingId;
      }

      id = R.id.map_fragment_selected_shop_opening_hours;
      TextView mapFragmentSelectedShopOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentSelectedShopOpeningHours == null) {
        break missingId;
      }

      id = R.id.map_fragment_selected_shop_panel;
      DragToClose mapFragmentSelectedShopPanel = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentSelectedShopPanel == null) {
        break missingId;
      }

      id = R.id.map_fragment_selected_shop_phone_number;
      TextView mapFragmentSelectedShopPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentSelectedShopPhoneNumber == null) {
        break missingId;
      }

      id = R.id.map_fragment_selected_shop_special_opening_hours;
      TextView mapFragmentSelectedShopSpecialOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentSelectedShopSpecialOpeningHours == null) {
        break missingId;
      }

      id = R.id.map_fragment_selected_shop_zip_city;
      TextView mapFragmentSelectedShopZipCity = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentSelectedShopZipCity == null) {
        break missingId;
      }

      // The wrapper is the root itself, which findChildViewById would not return, so it is taken
      // by casting rootView rather than by a lookup.
      ConstraintLayout mapFragmentWrapper = (ConstraintLayout) rootView;

      // Both the root argument and mapFragmentWrapper are the same cast of rootView.
      return new MapFragmentBinding((ConstraintLayout) rootView, binding_closeButtonLayout,
          mapFragmentHideButton, mapFragmentMap, mapFragmentSelectedShopAddress,
          mapFragmentSelectedShopDetails, mapFragmentSelectedShopDirectionsButton,
          mapFragmentSelectedShopLogo, mapFragmentSelectedShopName,
          mapFragmentSelectedShopOpeningHours, mapFragmentSelectedShopPanel,
          mapFragmentSelectedShopPhoneNumber, mapFragmentSelectedShopSpecialOpeningHours,
          mapFragmentSelectedShopZipCity, mapFragmentWrapper);
    }
    // getResourceName turns the numeric id left by the failing step into its full resource name,
    // which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null lets every field stay @NonNull. concat puts the name
    // directly after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

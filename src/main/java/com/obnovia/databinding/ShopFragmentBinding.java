/*
 * Holds typed references to the views of the shop_fragment layout, so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root to bind directly. bind looks up
 * twenty-two children by resource ID, casts the root to ConstraintLayout and hands every reference
 * to the private constructor. An instance therefore exists only when all of them were found.
 * getRoot returns the same root object that bind received.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;

public final class ShopFragmentBinding implements ViewBinding {
  /**
   * The root of the layout; private, so callers reach it only through getRoot, which returns it
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView shopFinderTitle;

  /**
   * Only the FragmentContainerView itself is kept here; the binding holds no reference to any
   * fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView shopFragmentMap;

  @NonNull
  public final TextView shopFragmentSubtitle;

  @NonNull
  public final TextView shopFragmentTitle;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; the same holds
   * for the two promotion view fields below.
   */
  @NonNull
  public final View shopMapOverlay;

  @NonNull
  public final ConstraintLayout shopTobaccoCard;

  @NonNull
  public final TextView shopTobaccoCardSubtitle;

  @NonNull
  public final TextView shopTobaccoCardSubtitleVerification;

  @NonNull
  public final TextView shopTobaccoCardTitle;

  @NonNull
  public final TextView shopTobaccoCardTitleVerification;

  /**
   * A ConstraintLayout Group: a visibility change on it is applied to the views it references, so
   * toggling one of those views directly can be undone by the group.
   */
  @NonNull
  public final Group shopTobaccoGroup;

  @NonNull
  public final ImageView shopTobaccoImage;

  @NonNull
  public final ImageView shopTobaccoImageVerification;

  /**
   * Another Group; like the other two, it controls visibility only and has no size or content of
   * its own.
   */
  @NonNull
  public final Group shopTobaccoPromotions;

  @NonNull
  public final TextView shopTobaccoTitle;

  @NonNull
  public final Group shopTobaccoVerificationGroup;

  @NonNull
  public final ConstraintLayout shopsObnoviaCard;

  @NonNull
  public final TextView shopsObnoviaPromotionTitle;

  @NonNull
  public final View shopsObnoviaPromotionView;

  @NonNull
  public final ConstraintLayout shopsMioCard;

  @NonNull
  public final TextView shopsMioPromotionTitle;

  @NonNull
  public final View shopsMioPromotionView;

  /**
   * Called only from bind, after every lookup has succeeded, so no field is ever null. Many
   * neighbouring parameters share the TextView type, so a reordering here or in bind would still
   * compile but wire the wrong views into the fields.
   */
  private ShopFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView shopFinderTitle, @NonNull FragmentContainerView shopFragmentMap,
      @NonNull TextView shopFragmentSubtitle, @NonNull TextView shopFragmentTitle,
      @NonNull View shopMapOverlay, @NonNull ConstraintLayout shopTobaccoCard,
      @NonNull TextView shopTobaccoCardSubtitle, @NonNull TextView shopTobaccoCardSubtitleVerification,
      @NonNull TextView shopTobaccoCardTitle, @NonNull TextView shopTobaccoCardTitleVerification,
      @NonNull Group shopTobaccoGroup, @NonNull ImageView shopTobaccoImage,
      @NonNull ImageView shopTobaccoImageVerification, @NonNull Group shopTobaccoPromotions,
      @NonNull TextView shopTobaccoTitle, @NonNull Group shopTobaccoVerificationGroup,
      @NonNull ConstraintLayout shopsObnoviaCard, @NonNull TextView shopsObnoviaPromotionTitle,
      @NonNull View shopsObnoviaPromotionView, @NonNull ConstraintLayout shopsMioCard,
      @NonNull TextView shopsMioPromotionTitle, @NonNull View shopsMioPromotionView) {
    this.rootView = rootView;
    this.shopFinderTitle = shopFinderTitle;
    this.shopFragmentMap = shopFragmentMap;
    this.shopFragmentSubtitle = shopFragmentSubtitle;
    this.shopFragmentTitle = shopFragmentTitle;
    this.shopMapOverlay = shopMapOverlay;
    this.shopTobaccoCard = shopTobaccoCard;
    this.shopTobaccoCardSubtitle = shopTobaccoCardSubtitle;
    this.shopTobaccoCardSubtitleVerification = shopTobaccoCardSubtitleVerification;
    this.shopTobaccoCardTitle = shopTobaccoCardTitle;
    this.shopTobaccoCardTitleVerification = shopTobaccoCardTitleVerification;
    this.shopTobaccoGroup = shopTobaccoGroup;
    this.shopTobaccoImage = shopTobaccoImage;
    this.shopTobaccoImageVerification = shopTobaccoImageVerification;
    this.shopTobaccoPromotions = shopTobaccoPromotions;
    this.shopTobaccoTitle = shopTobaccoTitle;
    this.shopTobaccoVerificationGroup = shopTobaccoVerificationGroup;
    this.shopsObnoviaCard = shopsObnoviaCard;
    this.shopsObnoviaPromotionTitle = shopsObnoviaPromotionTitle;
    this.shopsObnoviaPromotionView = shopsObnoviaPromotionView;
    this.shopsMioCard = shopsMioCard;
    this.shopsMioPromotionTitle = shopsMioPromotionTitle;
    this.shopsMioPromotionView = shopsMioPromotionView;
  }

  /**
   * Returns the exact object bind received, already narrowed to ConstraintLayout by the cast in
   * bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflated root gets no layout
   * params from one and is not attached anywhere.
   */
  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root; with true, LayoutInflater
    // would return parent instead and bind would search the wrong tree. parent still supplies the
    // layout params for the root.
    View root = inflater.inflate(R.layout.shop_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the return statement throws
   * ClassCastException, and only after all twenty-two lookups have succeeded.
   */
  @NonNull
  public static ShopFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this labelled block with id still holding the ID that failed, skipping the
    // return and reaching the throw below; when every lookup succeeds, the method returns from
    // inside the block.
    missingId: {
      id = R.id.shop_finder_title;
      // findChildViewById searches rootView's descendants and yields null when nothing matches; a
      // match of another view type fails with ClassCastException at this assignment instead of
      // taking the null path.
      TextView shopFinderTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopFinderTitle == null) {
        break missingId;
      }

      id = R.id.shop_fragment_map;
      FragmentContainerView shopFragmentMap = ViewBindings.findChildViewById(rootView, id);
      if (shopFragmentMap == null) {
        break missingId;
      }

      id = R.id.shop_fragment_subtitle;
      TextView shopFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (shopFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.shop_fragment_title;
      TextView shopFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopFragmentTitle == null) {
        break missingId;
      }

      id = R.id.shop_map_overlay;
      View shopMapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (shopMapOverlay == null) {
        break missingId;
      }

      id = R.id.shop_tobacco_card;
      ConstraintLayout shopTobaccoCard = ViewBindings.findChildViewById(rootView, id);
      if (shopTobaccoCard == null) {
        break missingId;
      }

      id = R.id.shop_tobacco_card_subtitle;
      TextView shopTobaccoCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (shopTobaccoCardSubtitle == null) {
        break missingId;
      }

      id = R.id.shop_tobacco_card_subtitle_verification;
      TextView shopTobaccoCardSubtitleVerification = ViewBindings.findChildViewById(rootView, id);
      if (shopTobaccoCardSubtitleVerification == null) {
        break missingId;
      }

      id = R.id.shop_tobacco_card_title;
      TextView shopTobaccoCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopTobaccoCardTitle == null) {
        break missingId;
      }

      id = R.id.shop_tobacco_card_title_verification;
      TextView shopTobaccoCardTitleVerification = ViewBindings.findChildViewById(rootView, id);
      if (shopTobaccoCardTitleVerification == null) {
        break missingId;
      }

      id = R.id.shop_tobacco_group;
      Group shopTobaccoGroup = ViewBindings.findChildViewById(rootView, id);
      if (shopTobaccoGroup == null) {
        break missingId;
      }

      id = R.id.shop_tobacco_image;
      ImageView shopTobaccoImage = ViewBindings.findChildViewById(rootView, id);
      if (shopTobaccoImage == null) {
        break missingId;
      }

      id = R.id.shop_tobacco_image_verification;
      ImageView shopTobaccoImageVerification = ViewBindings.findChildViewById(rootView, id);
      if (shopTobaccoImageVerification == null) {
        break missingId;
      }

      id = R.id.shop_tobacco_promotions;
      Group shopTobaccoPromotions = ViewBindings.findChildViewById(rootView, id);
      if (shopTobaccoPromotions == null) {
        break missingId;
      }

      id = R.id.shop_tobacco_title;
      TextView shopTobaccoTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopTobaccoTitle == null) {
        break missingId;
      }

      id = R.id.shop_tobacco_verification_group;
      Group shopTobaccoVerificationGroup = ViewBindings.findChildViewById(rootView, id);
      if (shopTobaccoVerificationGroup == null) {
        break missingId;
      }

      id = R.id.shops_obnovia_card;
      ConstraintLayout shopsObnoviaCard = ViewBindings.findChildViewById(rootView, id);
      if (shopsObnoviaCard == null) {
        break missingId;
      }

      id = R.id.shops_obnovia_promotion_title;
      TextView shopsObnoviaPromotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopsObnoviaPromotionTitle == null) {
        break missingId;
      }

      id = R.id.shops_obnovia_promotion_view;
      View shopsObnoviaPromotionView = ViewBindings.findChildViewById(rootView, id);
      if (shopsObnoviaPromotionView == null) {
        break missingId;
      }

      id = R.id.shops_mio_card;
      ConstraintLayout shopsMioCard = ViewBindings.findChildViewById(rootView, id);
      if (shopsMioCard == null) {
        break missingId;
      }

      id = R.id.shops_mio_promotion_title;
      TextView shopsMioPromotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopsMioPromotionTitle == null) {
        break missingId;
      }

      id = R.id.shops_mio_promotion_view;
      View shopsMioPromotionView = ViewBindings.findChildViewById(rootView, id);
      if (shopsMioPromotionView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly: the root first, then the
      // children.
      return new ShopFragmentBinding((ConstraintLayout) rootView, shopFinderTitle, shopFragmentMap,
          shopFragmentSubtitle, shopFragmentTitle, shopMapOverlay, shopTobaccoCard,
          shopTobaccoCardSubtitle, shopTobaccoCardSubtitleVerification, shopTobaccoCardTitle,
          shopTobaccoCardTitleVerification, shopTobaccoGroup, shopTobaccoImage,
          shopTobaccoImageVerification, shopTobaccoPromotions, shopTobaccoTitle,
          shopTobaccoVerificationGroup, shopsObnoviaCard, shopsObnoviaPromotionTitle,
          shopsObnoviaPromotionView, shopsMioCard, shopsMioPromotionTitle,
          shopsMioPromotionView);
    }
    // Example: if every lookup through shop_tobacco_image_verification succeeds but
    // shop_tobacco_promotions is absent, id equals R.id.shop_tobacco_promotions here, and
    // getResourceName turns it into a full name of the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception; it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

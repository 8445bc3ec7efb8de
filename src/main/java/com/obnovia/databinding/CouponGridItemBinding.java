/*
 * Gives field access to the views of the coupon_grid_item layout. Either inflate overload builds
 * the tree and calls bind. bind looks up each id in a fixed order, throws naming the first one
 * absent, and otherwise passes all of them, plus the root, to the private constructor. The
 * main-layout field is the root itself, cast to ConstraintLayout, not a looked-up child.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obnovia.R;

/**
 * Every field is set once by the private constructor, which only bind calls after its null checks.
 */
public final class CouponGridItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar couponGridItemDaysLeftProgressBar;

    @NonNull
    public final TextView couponGridItemDaysLeftText;

    @NonNull
    public final ConstraintLayout couponGridItemInfoLayout;

    /**
     * Holds the same object as rootView and getRoot, filled in bind by casting the root.
     */
    @NonNull
    public final ConstraintLayout couponGridItemMainLayout;

    @NonNull
    public final ImageView couponGridItemProductPicture;

    @NonNull
    public final MaterialButton couponGridItemRedeemButton;

    @NonNull
    public final ImageView couponGridItemRewardFlag;

    @NonNull
    public final TextView couponGridItemTimeLeftText;

    @NonNull
    public final TextView couponGridItemTitle;

    /**
     * bind is the only caller, so every view here has passed its null check, and the root arrives
     * twice: as rootView and as the main layout.
     */
    private CouponGridItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar couponGridItemDaysLeftProgressBar,
            @NonNull TextView couponGridItemDaysLeftText,
            @NonNull ConstraintLayout couponGridItemInfoLayout,
            @NonNull ConstraintLayout couponGridItemMainLayout,
            @NonNull ImageView couponGridItemProductPicture,
            @NonNull MaterialButton couponGridItemRedeemButton,
            @NonNull ImageView couponGridItemRewardFlag,
            @NonNull TextView couponGridItemTimeLeftText, @NonNull TextView couponGridItemTitle) {
        this.rootView = rootView;
        this.couponGridItemDaysLeftProgressBar = couponGridItemDaysLeftProgressBar;
        this.couponGridItemDaysLeftText = couponGridItemDaysLeftText;
        this.couponGridItemInfoLayout = couponGridItemInfoLayout;
        this.couponGridItemMainLayout = couponGridItemMainLayout;
        this.couponGridItemProductPicture = couponGridItemProductPicture;
        this.couponGridItemRedeemButton = couponGridItemRedeemButton;
        this.couponGridItemRewardFlag = couponGridItemRewardFlag;
        this.couponGridItemTimeLeftText = couponGridItemTimeLeftText;
        this.couponGridItemTitle = couponGridItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is left detached and without parent-derived layout params.
     */
    @NonNull
    public static CouponGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponGridItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent, if given, only shapes the root's layout params; attaching is done by the
        // explicit addView below, before bind runs.
        View root = inflater.inflate(R.layout.coupon_grid_item, parent, false);
        // A true flag needs a non-null parent; with null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any absent id ends the lookup at once. With two views missing, only the earlier one in this
     * order is named, such as days_left_progress_bar ahead of title.
     */
    @NonNull
    public static CouponGridItemBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.coupon_grid_item_days_left_progress_bar;
            ProgressBar couponGridItemDaysLeftProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (couponGridItemDaysLeftProgressBar == null) {
                break missingId;
            }

            id = R.id.coupon_grid_item_days_left_text;
            TextView couponGridItemDaysLeftText = ViewBindings.findChildViewById(rootView, id);
            if (couponGridItemDaysLeftText == null) {
                break missingId;
            }

            id = R.id.coupon_grid_item_info_layout;
            ConstraintLayout couponGridItemInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (couponGridItemInfoLayout == null) {
                break missingId;
            }

            // Taken by cast, not by id, so id keeps the previous value; a root of another class
            // throws ClassCastException, not the missing-view error.
            ConstraintLayout couponGridItemMainLayout = (ConstraintLayout) rootView;

            id = R.id.coupon_grid_item_product_picture;
            ImageView couponGridItemProductPicture = ViewBindings.findChildViewById(rootView, id);
            if (couponGridItemProductPicture == null) {
                break missingId;
            }

            id = R.id.coupon_grid_item_redeem_button;
            MaterialButton couponGridItemRedeemButton = ViewBindings.findChildViewById(rootView, id);
            if (couponGridItemRedeemButton == null) {
                break missingId;
            }

            id = R.id.coupon_grid_item_reward_flag;
            ImageView couponGridItemRewardFlag = ViewBindings.findChildViewById(rootView, id);
            if (couponGridItemRewardFlag == null) {
                break missingId;
            }

            id = R.id.coupon_grid_item_time_left_text;
            TextView couponGridItemTimeLeftText = ViewBindings.findChildViewById(rootView, id);
            if (couponGridItemTimeLeftText == null) {
                break missingId;
            }

            // Example: if every earlier view is found and this one is not, id holds
            // coupon_grid_item_title at the break and the exception names it.
            id = R.id.coupon_grid_item_title;
            TextView couponGridItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (couponGridItemTitle == null) {
                break missingId;
            }

            return new CouponGridItemBinding((ConstraintLayout) rootView,
                    couponGridItemDaysLeftProgressBar, couponGridItemDaysLeftText,
                    couponGridItemInfoLayout, couponGridItemMainLayout, couponGridItemProductPicture,
                    couponGridItemRedeemButton, couponGridItemRewardFlag, couponGridItemTimeLeftText,
                    couponGridItemTitle);
        }
        // Reached only through a break; the successful path has already returned from inside the
        // labelled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

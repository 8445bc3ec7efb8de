/*
 * Holds typed references to the views of the coupon_detail_fragment layout, so callers reach them
 * as fields instead of looking them up by id. Both inflate overloads build the view tree from that
 * layout and pass its root to bind. bind resolves each required id in a fixed order, stops at the
 * first one absent and throws with that id's resource name; otherwise it hands every view to the
 * private constructor. The close-button entry is kept as a nested CloseButtonBinding, and the
 * main-layout field is the root view itself.
 */
package com.obnovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obnovia.R;
import com.obnovia.ui.lists.coupons.views.CouponUsageView;

/**
 * Instances come only from bind, and bind checks each view found by id for null before it reaches
 * the constructor.
 */
public final class CouponDetailFragmentBinding implements ViewBinding {
    /**
     * The layout's root, cast to ConstraintLayout in bind; getRoot returns it, and
     * couponDetailFragmentMainLayout holds the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a raw view: the view found under close_button_layout is wrapped by
     * CloseButtonBinding.bind, so its children are reached through that binding.
     */
    @NonNull
    public final CloseButtonBinding closeButtonLayout;

    @NonNull
    public final CouponUsageView couponDetailFragmentCouponUsageView;

    @NonNull
    public final ProgressBar couponDetailFragmentDaysLeftProgressBar;

    @NonNull
    public final TextView couponDetailFragmentDaysLeftText;

    @NonNull
    public final TextView couponDetailFragmentDisclaimer;

    @NonNull
    public final TextView couponDetailFragmentLocations;

    /**
     * Same object as rootView: bind fills this field by casting the root instead of looking up an
     * id, so it can never be the view reported as missing.
     */
    @NonNull
    public final ConstraintLayout couponDetailFragmentMainLayout;

    @NonNull
    public final ImageView couponDetailFragmentProductPicture;

    @NonNull
    public final TextView couponDetailFragmentProductRange;

    @NonNull
    public final MaterialButton couponDetailFragmentRedeemButton;

    /**
     * Typed as plain View, so whatever view class sits under this id binds without a cast failure;
     * only its absence stops bind.
     */
    @NonNull
    public final View couponDetailFragmentRedeemButtonGradient;

    @NonNull
    public final TextView couponDetailFragmentTimeLeftText;

    @NonNull
    public final TextView couponDetailFragmentTitle;

    @NonNull
    public final Guideline couponDetailFragmentVertical3;

    @NonNull
    public final Guideline couponDetailFragmentVertical97;

    @NonNull
    public final ConstraintLayout couponDetailList;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Only stores its arguments. bind is its only caller and passes the root twice, once as
     * rootView and once as the main layout.
     */
    private CouponDetailFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull CloseButtonBinding closeButtonLayout,
            @NonNull CouponUsageView couponDetailFragmentCouponUsageView,
            @NonNull ProgressBar couponDetailFragmentDaysLeftProgressBar,
            @NonNull TextView couponDetailFragmentDaysLeftText,
            @NonNull TextView couponDetailFragmentDisclaimer,
            @NonNull TextView couponDetailFragmentLocations,
            @NonNull ConstraintLayout couponDetailFragmentMainLayout,
            @NonNull ImageView couponDetailFragmentProductPicture,
            @NonNull TextView couponDetailFragmentProductRange,
            @NonNull MaterialButton couponDetailFragmentRedeemButton,
            @NonNull View couponDetailFragmentRedeemButtonGradient,
            @NonNull TextView couponDetailFragmentTimeLeftText,
            @NonNull TextView couponDetailFragmentTitle,
            @NonNull Guideline couponDetailFragmentVertical3,
            @NonNull Guideline couponDetailFragmentVertical97,
            @NonNull ConstraintLayout couponDetailList, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.closeButtonLayout = closeButtonLayout;
        this.couponDetailFragmentCouponUsageView = couponDetailFragmentCouponUsageView;
        this.couponDetailFragmentDaysLeftProgressBar = couponDetailFragmentDaysLeftProgressBar;
        this.couponDetailFragmentDaysLeftText = couponDetailFragmentDaysLeftText;
        this.couponDetailFragmentDisclaimer = couponDetailFragmentDisclaimer;
        this.couponDetailFragmentLocations = couponDetailFragmentLocations;
        this.couponDetailFragmentMainLayout = couponDetailFragmentMainLayout;
        this.couponDetailFragmentProductPicture = couponDetailFragmentProductPicture;
        this.couponDetailFragmentProductRange = couponDetailFragmentProductRange;
        this.couponDetailFragmentRedeemButton = couponDetailFragmentRedeemButton;
        this.couponDetailFragmentRedeemButtonGradient = couponDetailFragmentRedeemButtonGradient;
        this.couponDetailFragmentTimeLeftText = couponDetailFragmentTimeLeftText;
        this.couponDetailFragmentTitle = couponDetailFragmentTitle;
        this.couponDetailFragmentVertical3 = couponDetailFragmentVertical3;
        this.couponDetailFragmentVertical97 = couponDetailFragmentVertical97;
        this.couponDetailList = couponDetailList;
        this.scrollView = scrollView;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, which holds because bind casts
     * the root before constructing.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a detached tree: with no parent, the inflated root gets no layout params from one,
     * and the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static CouponDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here, so a parent only supplies layout params for the
        // root; the explicit addView below does the attaching, and bind runs after it.
        View root = inflater.inflate(R.layout.coupon_detail_fragment, parent, false);
        // Passing true needs a non-null parent; with null, addView is called on null and throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and the first absent id ends the search, so only one missing
     * view is reported per call even if several are absent. A view with the right id but a
     * different class fails the implicit cast at assignment with ClassCastException instead.
     */
    @NonNull
    public static CouponDetailFragmentBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one breaks out with its id.
        int id;
        // The labelled block lets each failed check jump past the constructor call straight to the
        // throw at the end, with id still naming the view that was not found.
        missingId: {
            id = R.id.close_button_layout;
            View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (closeButtonLayout == null) {
                break missingId;
            }
            // The raw View is not kept; only the wrapper produced here goes to the constructor.
            CloseButtonBinding binding_closeButtonLayout = CloseButtonBinding.bind(closeButtonLayout);

            // Example: if close_button_layout is found but this view is not, id holds
            // coupon_detail_fragment_coupon_usage_view's value, the break skips everything below,
            // and the message ends with that id's resource name.
            id = R.id.coupon_detail_fragment_coupon_usage_view;
            CouponUsageView couponDetailFragmentCouponUsageView = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailFragmentCouponUsageView == null) {
                break missingId;
            }

            id = R.id.coupon_detail_fragment_days_left_progress_bar;
            ProgressBar couponDetailFragmentDaysLeftProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailFragmentDaysLeftProgressBar == null) {
                break missingId;
            }

            id = R.id.coupon_detail_fragment_days_left_text;
            TextView couponDetailFragmentDaysLeftText = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailFragmentDaysLeftText == null) {
                break missingId;
            }

            id = R.id.coupon_detail_fragment_disclaimer;
            TextView couponDetailFragmentDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailFragmentDisclaimer == null) {
                break missingId;
            }

            id = R.id.coupon_detail_fragment_locations;
            TextView couponDetailFragmentLocations = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailFragmentLocations == null) {
                break missingId;
            }

            // The root is cast rather than looked up, and id is not reassigned, so a root that is
            // not a ConstraintLayout throws ClassCastException rather than the missing-view error.
            ConstraintLayout couponDetailFragmentMainLayout = (ConstraintLayout) rootView;

            id = R.id.coupon_detail_fragment_product_picture;
            ImageView couponDetailFragmentProductPicture = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailFragmentProductPicture == null) {
                break missingId;
            }

            id = R.id.coupon_detail_fragment_product_range;
            TextView couponDetailFragmentProductRange = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailFragmentProductRange == null) {
                break missingId;
            }

            id = R.id.coupon_detail_fragment_redeem_button;
            MaterialButton couponDetailFragmentRedeemButton = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailFragmentRedeemButton == null) {
                break missingId;
            }

            id = R.id.coupon_detail_fragment_redeem_button_gradient;
            View couponDetailFragmentRedeemButtonGradient = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailFragmentRedeemButtonGradient == null) {
                break missingId;
            }

            id = R.id.coupon_detail_fragment_time_left_text;
            TextView couponDetailFragmentTimeLeftText = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailFragmentTimeLeftText == null) {
                break missingId;
            }

            id = R.id.coupon_detail_fragment_title;
            TextView couponDetailFragmentTitle = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailFragmentTitle == null) {
                break missingId;
            }

            id = R.id.coupon_detail_fragment_vertical_3;
            Guideline couponDetailFragmentVertical3 = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailFragmentVertical3 == null) {
                break missingId;
            }

            id = R.id.coupon_detail_fragment_vertical_97;
            Guideline couponDetailFragmentVertical97 = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailFragmentVertical97 == null) {
                break missingId;
            }

            id = R.id.coupon_detail_list;
            ConstraintLayout couponDetailList = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailList == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            return new CouponDetailFragmentBinding((ConstraintLayout) rootView, binding_closeButtonLayout,
                    couponDetailFragmentCouponUsageView, couponDetailFragmentDaysLeftProgressBar,
                    couponDetailFragmentDaysLeftText, couponDetailFragmentDisclaimer,
                    couponDetailFragmentLocations, couponDetailFragmentMainLayout,
                    couponDetailFragmentProductPicture, couponDetailFragmentProductRange,
                    couponDetailFragmentRedeemButton, couponDetailFragmentRedeemButtonGradient,
                    couponDetailFragmentTimeLeftText, couponDetailFragmentTitle,
                    couponDetailFragmentVertical3, couponDetailFragmentVertical97, couponDetailList,
                    scrollView);
        }
        // getResourceName turns the numeric id into its resource name for the message. This line
        // runs only after a break, because the success path returns inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        // The caller gets no partial binding; a single absent required view fails the whole bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

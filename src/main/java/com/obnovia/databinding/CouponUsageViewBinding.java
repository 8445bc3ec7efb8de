/*
 * Exposes the views of the coupon_usage_view layout as typed fields, including two BarcodeView
 * instances. inflate builds the tree from that layout and calls bind. bind resolves eleven ids one
 * after another, throws naming the first absent one, and otherwise hands every view plus the root
 * to the private constructor. The root is reached by a cast, not by an id lookup, and no field
 * other than rootView refers to it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnovia.R;
import com.obnovia.ui.cumulus.views.BarcodeView;

/**
 * Each public field has passed a null check in bind, since the private constructor is called
 * nowhere else.
 */
public final class CouponUsageViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both BarcodeView fields share one type; they are told apart only by the id each was found
     * under.
     */
    @NonNull
    public final BarcodeView couponDetailBarcode;

    @NonNull
    public final ConstraintLayout couponDetailBottomLayout;

    @NonNull
    public final BarcodeView couponDetailCumuluscode;

    @NonNull
    public final TextView couponDetailProductRange;

    @NonNull
    public final TextView couponDetailTitle;

    /**
     * Typed as plain View, so any view class under this id binds; the implicit cast from
     * findChildViewById cannot fail here.
     */
    @NonNull
    public final View couponUsageViewBackgroundTint;

    @NonNull
    public final ImageView couponUsageViewProductImage;

    @NonNull
    public final TextView couponUsageViewRedeemDate;

    @NonNull
    public final TextView couponUsageViewRedeemText;

    @NonNull
    public final ImageView couponUsageViewSpinner;

    @NonNull
    public final ConstraintLayout couponUsageViewSpinnerWrapper;

    /**
     * Only stores its arguments; the order of parameters must match the argument order used in
     * bind.
     */
    private CouponUsageViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull BarcodeView couponDetailBarcode,
            @NonNull ConstraintLayout couponDetailBottomLayout,
            @NonNull BarcodeView couponDetailCumuluscode,
            @NonNull TextView couponDetailProductRange, @NonNull TextView couponDetailTitle,
            @NonNull View couponUsageViewBackgroundTint,
            @NonNull ImageView couponUsageViewProductImage,
            @NonNull TextView couponUsageViewRedeemDate,
            @NonNull TextView couponUsageViewRedeemText, @NonNull ImageView couponUsageViewSpinner,
            @NonNull ConstraintLayout couponUsageViewSpinnerWrapper) {
        this.rootView = rootView;
        this.couponDetailBarcode = couponDetailBarcode;
        this.couponDetailBottomLayout = couponDetailBottomLayout;
        this.couponDetailCumuluscode = couponDetailCumuluscode;
        this.couponDetailProductRange = couponDetailProductRange;
        this.couponDetailTitle = couponDetailTitle;
        this.couponUsageViewBackgroundTint = couponUsageViewBackgroundTint;
        this.couponUsageViewProductImage = couponUsageViewProductImage;
        this.couponUsageViewRedeemDate = couponUsageViewRedeemDate;
        this.couponUsageViewRedeemText = couponUsageViewRedeemText;
        this.couponUsageViewSpinner = couponUsageViewSpinner;
        this.couponUsageViewSpinnerWrapper = couponUsageViewSpinnerWrapper;
    }

    /**
     * Returns the ConstraintLayout root, narrowing ViewBinding's View return type.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root stays detached and gets no parent-derived layout params.
     */
    @NonNull
    public static CouponUsageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponUsageViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here, so a parent only supplies layout params; attaching
        // happens in the explicit addView below.
        View root = inflater.inflate(R.layout.coupon_usage_view, parent, false);
        // A true flag needs a non-null parent, or addView is called on null and throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup assigns id before searching, so a break leaves id naming exactly the view that
     * was absent. A view found under the right id but of another class throws ClassCastException
     * at its assignment, not the missing-view error.
     */
    @NonNull
    public static CouponUsageViewBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one breaks out with its id.
        int id;
        missingId: {
            // First in the lookup order, so when several views are absent and this is one of them,
            // this is the id reported.
            id = R.id.coupon_detail_barcode;
            BarcodeView couponDetailBarcode = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailBarcode == null) {
                break missingId;
            }

            id = R.id.coupon_detail_bottom_layout;
            ConstraintLayout couponDetailBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailBottomLayout == null) {
                break missingId;
            }

            id = R.id.coupon_detail_cumuluscode;
            BarcodeView couponDetailCumuluscode = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailCumuluscode == null) {
                break missingId;
            }

            id = R.id.coupon_detail_product_range;
            TextView couponDetailProductRange = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailProductRange == null) {
                break missingId;
            }

            id = R.id.coupon_detail_title;
            TextView couponDetailTitle = ViewBindings.findChildViewById(rootView, id);
            if (couponDetailTitle == null) {
                break missingId;
            }

            id = R.id.coupon_usage_view_background_tint;
            View couponUsageViewBackgroundTint = ViewBindings.findChildViewById(rootView, id);
            if (couponUsageViewBackgroundTint == null) {
                break missingId;
            }

            id = R.id.coupon_usage_view_product_image;
            ImageView couponUsageViewProductImage = ViewBindings.findChildViewById(rootView, id);
            if (couponUsageViewProductImage == null) {
                break missingId;
            }

            id = R.id.coupon_usage_view_redeem_date;
            TextView couponUsageViewRedeemDate = ViewBindings.findChildViewById(rootView, id);
            if (couponUsageViewRedeemDate == null) {
                break missingId;
            }

            id = R.id.coupon_usage_view_redeem_text;
            TextView couponUsageViewRedeemText = ViewBindings.findChildViewById(rootView, id);
            if (couponUsageViewRedeemText == null) {
                break missingId;
            }

            id = R.id.coupon_usage_view_spinner;
            ImageView couponUsageViewSpinner = ViewBindings.findChildViewById(rootView, id);
            if (couponUsageViewSpinner == null) {
                break missingId;
            }

            // Example: with only spinner_wrapper absent, the ten earlier checks pass, id holds
            // coupon_usage_view_spinner_wrapper at the break, and the thrown message names it.
            id = R.id.coupon_usage_view_spinner_wrapper;
            ConstraintLayout couponUsageViewSpinnerWrapper = ViewBindings.findChildViewById(rootView, id);
            if (couponUsageViewSpinnerWrapper == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all lookups, so a root of
            // another type throws ClassCastException only once every id has been found.
            return new CouponUsageViewBinding((ConstraintLayout) rootView, couponDetailBarcode,
                    couponDetailBottomLayout, couponDetailCumuluscode, couponDetailProductRange,
                    couponDetailTitle, couponUsageViewBackgroundTint, couponUsageViewProductImage,
                    couponUsageViewRedeemDate, couponUsageViewRedeemText, couponUsageViewSpinner,
                    couponUsageViewSpinnerWrapper);
        }
        // Runs only after a break; the resource name of the absent id becomes the end of the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

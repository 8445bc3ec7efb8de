/*
 * Helpers route an NFC check to one of three callbacks, deliver one LiveData value, and choose a
 * coupon button icon by location type.
 */
package com.obnovia.utils.extensions

import android.content.Context
import android.nfc.NfcManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.obnovia.R
import obnovia.com.domain.entity.Coupon

/**
 * A null default adapter means the device has no NFC, so notCapable runs; otherwise the adapter
 * state picks enabled or disabled.
 */
fun Context.openNfcReaderAfterCheck(enabled: () -> Unit, disabled: () -> Unit, notCapable: () -> Unit) {
    (getSystemService(Context.NFC_SERVICE) as NfcManager).defaultAdapter?.let {
        if (it.isEnabled) {
            enabled()
        } else disabled()
    } ?: notCapable()
}

fun <T> LiveData<T>.observeOnce(observer: Observer<T>) {
    // The wrapper removes itself after its first delivery, so later values never reach observer.
    observeForever(object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            removeObserver(this)
        }
    })
}

/**
 * A null button is ignored, and a coupon with neither location type keeps its current icon.
 */
fun MaterialButton?.setIconForCoupon(coupon: Coupon) {
    this ?: return
    if (coupon.hasMioLocations()) {
        if (coupon.hasObnoviaLocations()) {
            icon = ContextCompat.getDrawable(context, R.drawable.obnovia_mio_icon_small_fixed)
        } else {
            icon = ContextCompat.getDrawable(context, R.drawable.mio_icon_small_fixed)
        }
    } else if (coupon.hasObnoviaLocations()) {
        icon = ContextCompat.getDrawable(context, R.drawable.obnovia_icon_small_fixed)
    }
}

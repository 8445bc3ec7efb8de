/*
 * Renders a string as an EAN-13 barcode image, with the same string as a caption below it, on a
 * white background, plus an optional logo above it. Each public setValues overload first sets the
 * "not present" text, then calls initViews, which sets the logo, draws the barcode and gives the
 * image and caption one shared alpha. The overloads that take resource ids look up their strings
 * through localeUtils and show the barcode faded to 0.1. Drawing the barcode casts the view's
 * context to an Activity to read the display size.
 */
package com.obnovia.ui.cumulus.views

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.obnovia.R
import com.obnovia.databinding.CumulusBarcodeViewBinding
import com.obnovia.utils.LocaleUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class BarcodeView(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs), KoinComponent {

    private lateinit var binding: CumulusBarcodeViewBinding
    /**
     * Koin resolves this lazily, on first access, which only happens in the resource-id overloads.
     */
    private val localeUtils: LocaleUtils by inject()

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Passing true attaches the inflated layout as this view's children; init runs this so
        // binding is set before any setValues call.
        binding = CumulusBarcodeViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setBackgroundResource(R.color.obnovia_color_white)
    }

    /**
     * For Barcode [barcode] is visible with alpha 1.0
     */
    fun setValues(barcode: String, @DrawableRes logoResId: Int? = null) {
        // INVISIBLE rather than GONE keeps the text's space, so the layout keeps the same size
        // with or without the notice.
        binding.cumulusBarcodeViewBarcodeNotPresentText.visibility = View.INVISIBLE
        initViews(logoResId, barcode, 1f)
    }

    /**
     * The barcode from [barcodeResId] is visible with alpha 0.1.
     * Note: additionally shows [barcodeNotPresent]
     */
    fun setValues(barcodeNotPresent: String, barcodeResId: Int, @DrawableRes logoResId: Int? = null) {
        binding.cumulusBarcodeViewBarcodeNotPresentText.text = barcodeNotPresent
        binding.cumulusBarcodeViewBarcodeNotPresentText.visibility = View.VISIBLE
        initViews(logoResId, localeUtils.getString(barcodeResId), .1f)
    }

    /**
     * The barcode from [barcodeResId] is visible with alpha 0.1.
     * Note: additionally shows the text of [barcodeNotPresentResId]
     */
    fun setValues(@StringRes barcodeNotPresentResId: Int, barcodeResId: Int, @DrawableRes logoResId: Int? = null) {
        binding.cumulusBarcodeViewBarcodeNotPresentText.text = localeUtils.getString(barcodeNotPresentResId)
        binding.cumulusBarcodeViewBarcodeNotPresentText.visibility = View.VISIBLE
        initViews(logoResId, localeUtils.getString(barcodeResId), .1f)
    }

    private fun initViews(@DrawableRes logoResId: Int?, barcode: String, alpha: Float) {
        if (logoResId != null) {
            binding.cumulusBarcodeViewTopLogo.setImageResource(logoResId)
            binding.cumulusBarcodeViewTopLogo.visibility = View.VISIBLE
        } else {
            // Hidden with INVISIBLE so the logo's space stays and the barcode does not shift.
            binding.cumulusBarcodeViewTopLogo.visibility = View.INVISIBLE
        }
        generateBarCode(barcode, binding.cumulusBarcodeViewImage)
        // The alpha is applied even if generation failed, in which case the image keeps whatever
        // bitmap it already had.
        binding.cumulusBarcodeViewImage.alpha = alpha
        binding.cumulusBarcodeViewBottomText.text = barcode
        binding.cumulusBarcodeViewBottomText.alpha = alpha
    }

    private fun generateBarCode(data: String, img: ImageView) {
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)

        val multiFormatWriter = MultiFormatWriter()
        try {
            // The bitmap is sized from the screen: on a 1080x1920 display it targets 1080 px wide
            // and 240 px high. EAN-13 takes 12 or 13 digits, and ZXing throws on other input, so
            // that case lands in the catch.
            val bitMatrix: BitMatrix = multiFormatWriter.encode(
                data, BarcodeFormat.EAN_13, displayMetrics.widthPixels,
                displayMetrics.heightPixels / 8
            )
            val barcodeEncoder = BarcodeEncoder()
            val bitmap: Bitmap = barcodeEncoder.createBitmap(bitMatrix)
            img.setImageBitmap(bitmap)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)
        }
    }
}

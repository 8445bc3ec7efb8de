/*
 * Shows a coupon for redemption: its product image, a loading spinner GIF, a barcode, localized
 * title and product range, a redeem date and the user's Cumulus code, and slides and fades these
 * parts in or out. A caller fills the view with setCouponItemAndUser and then calls show(), later
 * hide(). Both start animations that first put the moving children on hardware layers and drop
 * those layers from listeners when the animations end. Coroutines run on a scope backed by a
 * single Job, for the delayed spinner load and the isAnimating reset. Detaching from the window
 * cancels pending coroutines and runs hide().
 */
package com.obnovia.ui.lists.coupons.views

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.obnovia.R
import com.obnovia.ui.cumulus.views.BarcodeView
import com.obnovia.utils.LocaleUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil

import obnovia.com.domain.entity.Coupon
import obnovia.com.domain.entity.user.User

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CouponUsageView : ConstraintLayout, KoinComponent, CoroutineScope {

    companion object {
        /**
         * Durations in milliseconds, used as Animation durations and coroutine delays: VERY_SLOW
         * for the fades, SLOW for the slides and the isAnimating reset, FAST before the spinner
         * GIF loads.
         */
        private const val VERY_SLOW: Long = 1000
        private const val SLOW: Long = 350
        private const val FAST: Long = 150
        private const val DATE_FORMAT = "dd.MM.yyyy"
        private const val DATE_TIME_FORMAT = "dd.MM.yyyy, HH:mm"
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Set true when show() or hide() starts and set back to false SLOW ms later by
     * setIsAnimatingFalseDelayed.
     */
    private var isAnimating: Boolean = false
    /**
     * Set true at the start of show() and false at the end of hide(), so it turns false as soon as
     * the hide animations start, not when they finish.
     */
    private var isOpen = false
    private lateinit var cumulusCodeBarcodeView: BarcodeView
    private lateinit var couponPhoto: ImageView
    private lateinit var obnoviaSpinner: ImageView
    private lateinit var obnoviaSpinnerContainer: View
    private lateinit var couponBarcodeView: BarcodeView
    private lateinit var couponDetailTitle: TextView
    private lateinit var couponDetailProductRange: TextView
    private lateinit var redeemDate: TextView
    private lateinit var couponDetailBottomLayout: ConstraintLayout

    /**
     * Parent of every coroutine this scope launches; onDetachedFromWindow cancels only its
     * children, so the Job itself stays usable for later launches.
     */
    private val job = Job()
    private val localeUtils: LocaleUtils by inject()

    /**
     * Coroutines start on the IO dispatcher, so any view work inside them must switch to
     * Dispatchers.Main, as initSpinner does.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * The lateinit child fields are assigned only here, so setCouponItemAndUser, show and hide
     * throw UninitializedPropertyAccessException if this has not run, e.g. when the view is built
     * in code rather than inflated from XML.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.coupon_usage_view, this, true)
        cumulusCodeBarcodeView = findViewById(R.id.coupon_detail_cumuluscode)
        couponPhoto = findViewById(R.id.coupon_usage_view_product_image)
        redeemDate = findViewById(R.id.coupon_usage_view_redeem_date)
        obnoviaSpinnerContainer = findViewById(R.id.coupon_usage_view_spinner_wrapper)
        obnoviaSpinner = findViewById(R.id.coupon_usage_view_spinner)
        couponBarcodeView = findViewById(R.id.coupon_detail_barcode)
        couponDetailTitle = findViewById(R.id.coupon_detail_title)
        couponDetailProductRange = findViewById(R.id.coupon_detail_product_range)
        couponDetailBottomLayout = findViewById(R.id.coupon_detail_bottom_layout)
    }

    /**
     * Cancelling the children stops a pending spinner load or flag reset, and hide() then sets the
     * brightness back to the system default and plays the exit animations.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job.cancelChildren()
        hide()
    }

    /**
     * Resets child visibilities and then binds the date, images, texts and Cumulus code; it does
     * not start any animation.
     */
    fun setCouponItemAndUser(coupon: Coupon, user: User) {
        invalidate()
        initVisibilities()
        initRedeemDate(coupon)
        initImages(coupon)
        initTexts(coupon)
        initCumulusNumber(user)
    }

    /**
     * Reusable coupons show today's date without a time, while other coupons show their expiration
     * with a time. dateExpiration is multiplied by 1000 because Date takes milliseconds, so the
     * field is read as seconds.
     */
    private fun initRedeemDate(couponItem: Coupon) {
        if (couponItem.isReusable()) {
            val date = Date(Calendar.getInstance().timeInMillis)
            redeemDate.text =
                SimpleDateFormat(DATE_FORMAT, Locale(localeUtils.getLocale())).format(date)
        } else {
            val date = Date(couponItem.dateExpiration * 1000)
            redeemDate.text =
                SimpleDateFormat(DATE_TIME_FORMAT, Locale(localeUtils.getLocale())).format(
                    date
                )
        }
    }

    private fun initImages(couponItem: Coupon) {
        initProductImage(couponItem)
        initSpinner()
    }

    /**
     * Loads the image URL for the current locale at its original size, fitted inside couponPhoto.
     */
    private fun initProductImage(couponItem: Coupon) {
        Glide
            .with(context)
            .load(couponItem.localizedImage.imageByLocale(localeUtils.getLocale()).url)
            .apply(generateRequestOptions().fitCenter())
            .into(couponPhoto)
    }

    /**
     * Waits FAST ms on the IO dispatcher, then starts the GIF load on the main thread; if the view
     * is detached first, cancelChildren stops the load.
     */
    private fun initSpinner() {
        launch {
            delay(FAST)
            launch(Dispatchers.Main) {
                Glide
                    .with(context)
                    .asGif()
                    .load(R.drawable.obnovia_spinner)
                    .apply(generateRequestOptions())
                    .into(obnoviaSpinner)
            }
        }
    }

    /**
     * SIZE_ORIGINAL makes Glide decode at the source's own pixel size instead of the target view's
     * size.
     */
    internal fun generateRequestOptions(): RequestOptions {
        return RequestOptions()
            .override(
                Target.SIZE_ORIGINAL
            )
    }

    private fun initTexts(couponItem: Coupon) {
        couponBarcodeView.setValues(couponItem.getEan())
        couponDetailTitle.text = couponItem.title.stringByLocale(localeUtils.getLocale())
        couponDetailProductRange.text = couponItem.productRange.stringByLocale(localeUtils.getLocale())
    }

    /**
     * With no Cumulus code, the view gets the not-present message split over two lines, plus a
     * string resource and the logo; otherwise it gets the code and the logo by named argument.
     */
    private fun initCumulusNumber(user: User) {
        if (user.getCumulus().isEmpty()) {
            val infoText = context.getString(R.string.cumulus_card_code_not_present)
            cumulusCodeBarcodeView.setValues(
                insertNewLine(
                    infoText
                ), R.string.default_cumulus_barcode, R.drawable.ic_cumulus_black
            )
        } else {
            cumulusCodeBarcodeView.setValues(user.getCumulus(), logoResId = R.drawable.ic_cumulus_black)
        }
    }

    // Splits the text into two lines, the first one holding the larger half of the words
    private fun insertNewLine(originalString: String): String {
        // Splitting on a single space keeps empty entries where spaces repeat; dropLastWhile only
        // trims empty entries at the end.
        val words = Regex(" ").split(originalString).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The first line takes the larger half. For example, 5 words give firstLineWordCount 3, so
        // 3 words go on the first line and 2 on the second. A single word leaves an empty second
        // line, and an empty string yields "\n\n".
        val firstLineWordCount = ceil((words.count() / 2F)).toInt()
        val firstHalf = TextUtils.join(" ", words.copyOfRange(0, firstLineWordCount)).plus("\n")
        val secondHalf = TextUtils.join(" ", words.copyOfRange(firstLineWordCount, words.count())).plus("\n")
        return firstHalf + secondHalf
    }

    /**
     * Sets the screen to full brightness (1.0) while the coupon is shown. The bottom layout slides
     * up from below its own bottom edge, the Cumulus barcode slides down from one height above,
     * and the photo and spinner fade in over VERY_SLOW ms.
     */
    fun show() {
        isOpen = true
        isAnimating = true

        initVisibilities()

        val alphaAnimation: AlphaAnimation = alphaAnimationShow()

        val cumulusCodeTopAnimation: TranslateAnimation = animationSlideInTop()
        val bottomContainerAnimation: TranslateAnimation = animationSlideInBottom()
        bottomContainerAnimation.setAnimationListener(
            resetHardwareLayerAnimationListener(
                couponBarcodeView
            )
        )
        cumulusCodeTopAnimation.setAnimationListener(
            resetHardwareLayerAnimationListener(
                cumulusCodeBarcodeView
            )
        )
        // One AlphaAnimation instance drives both the spinner container and the photo, so this
        // single listener resets the layers of both views.
        alphaAnimation.setAnimationListener(
            resetHardwareLayerAnimationListener(
                couponPhoto,
                obnoviaSpinnerContainer
            )
        )

        // The hardware layers are set before the animations start, and the listeners created above
        // remove them again when each animation ends.
        couponPhoto.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        couponBarcodeView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        cumulusCodeBarcodeView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        couponDetailBottomLayout.startAnimation(bottomContainerAnimation)
        cumulusCodeBarcodeView.startAnimation(cumulusCodeTopAnimation)

        obnoviaSpinnerContainer.startAnimation(alphaAnimation)
        couponPhoto.startAnimation(alphaAnimation)

        couponBarcodeView.invalidate()
        setScreenBrightness(1.0F)
        setIsAnimatingFalseDelayed()
    }

    private fun initVisibilities() {
        obnoviaSpinnerContainer.visibility = View.VISIBLE
        couponPhoto.visibility = View.VISIBLE
        cumulusCodeBarcodeView.visibility = View.VISIBLE
        couponDetailBottomLayout.visibility = View.VISIBLE
    }

    // Drops the hardware layer of the given views once the animation is over
    private fun resetHardwareLayerAnimationListener(vararg view: Any?): SimplifiedAnimationListener =
        view.let {
            object : SimplifiedAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    super.onAnimationEnd(animation)
                    view.forEach {
                        (it as? View)?.setLayerType(View.LAYER_TYPE_NONE, null)
                    }
                }
            }
        }

    /**
     * A brightness of -1.0 clears the window's override and returns to the user's setting. Unlike
     * show(), the bottom slide's listener is hideAnimationListener, which also removes the
     * barcode's hardware layer.
     */
    fun hide() {
        isAnimating = true

        val fadeOutPhotoAnimation: AlphaAnimation = alphaAnimationHide()

        val cumulusCodeTopAnimation: TranslateAnimation = animationSlideOutTop()
        val bottomContainerAnimation: TranslateAnimation = animationSlideOutBottom()
        bottomContainerAnimation.setAnimationListener(hideAnimationListener())
        cumulusCodeTopAnimation.setAnimationListener(
            resetHardwareLayerAnimationListener(
                cumulusCodeBarcodeView
            )
        )
        fadeOutPhotoAnimation.setAnimationListener(resetHardwareLayerAnimationListener(
            couponPhoto,
            obnoviaSpinnerContainer
        ))

        couponPhoto.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        couponBarcodeView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        cumulusCodeBarcodeView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        couponDetailBottomLayout.startAnimation(bottomContainerAnimation)
        cumulusCodeBarcodeView.startAnimation(cumulusCodeTopAnimation)

        obnoviaSpinnerContainer.startAnimation(fadeOutPhotoAnimation)
        couponPhoto.startAnimation(fadeOutPhotoAnimation)

        setScreenBrightness(-1.0F)
        setIsAnimatingFalseDelayed()
        isOpen = false
    }

    /**
     * When the bottom slide ends, the whole view becomes GONE and its children INVISIBLE.
     * initVisibilities only makes the children VISIBLE again, not this view.
     */
    private fun hideAnimationListener(): SimplifiedAnimationListener {
        return object : SimplifiedAnimationListener() {
            override fun onAnimationEnd(animation: Animation) {
                visibility = View.GONE
                obnoviaSpinnerContainer.visibility = View.INVISIBLE
                couponPhoto.visibility = View.INVISIBLE
                cumulusCodeBarcodeView.visibility = View.INVISIBLE
                couponDetailBottomLayout.visibility = View.INVISIBLE
                couponBarcodeView.setLayerType(View.LAYER_TYPE_NONE, null)
            }
        }
    }

    /**
     * Runs on the IO dispatcher, so the flag is written from a background thread SLOW ms later.
     */
    private fun setIsAnimatingFalseDelayed() {
        launch {
            delay(SLOW)
            isAnimating = false
        }
    }

    /**
     * The end offset is the layout's height plus its y position. For example, height 400 and y
     * 1200 move it 1600 px down, which takes it past the parent's bottom edge. fillAfter keeps it
     * there after the animation ends.
     */
    private fun animationSlideOutBottom(): TranslateAnimation =
        TranslateAnimation(
            0.0F,
            0.0F,
            0.0F,
            couponDetailBottomLayout.height.toFloat() + couponDetailBottomLayout.y
        )
            .apply {
                duration = SLOW
                fillAfter = true
            }

    /**
     * Moves the barcode up by its own height, e.g. -180 px for a 180 px tall view, so it ends just
     * above its starting position.
     */
    private fun animationSlideOutTop(): TranslateAnimation =
        TranslateAnimation(
            0.0F,
            0.0F,
            0.0F,
            cumulusCodeBarcodeView.height.times(-1).toFloat()
        )
            .apply {
                duration = SLOW
                fillAfter = true
            }

    /**
     * Mirrors animationSlideOutBottom, starting at the same offset below and ending at the
     * layout's laid-out position.
     */
    private fun animationSlideInBottom(): TranslateAnimation =
        TranslateAnimation(
            0.0F,
            0.0F,
            couponDetailBottomLayout.height.toFloat() + couponDetailBottomLayout.y,
            0.0F
        )
            .apply {
                duration = SLOW
                fillAfter = true
            }

    /**
     * Starts one view height above and ends at offset 0. Heights are read when the animation is
     * built, so a view that has not been laid out yet gives 0 and does not move.
     */
    private fun animationSlideInTop(): TranslateAnimation =
        TranslateAnimation(
            0.0F,
            0.0F,
            cumulusCodeBarcodeView.height.times(-1).toFloat(),
            0.0F
        )
            .apply {
                duration = SLOW
                fillAfter = true
            }

    private fun alphaAnimationShow() =
        AlphaAnimation(0.0F, 1.0F)
            .apply {
                duration = VERY_SLOW
                fillAfter = true
            }

    private fun alphaAnimationHide() =
        AlphaAnimation(1.0F, 0.0F).apply {
            duration = VERY_SLOW
            fillAfter = true
        }

    /**
     * The brightness is written back through window.attributes because changing the LayoutParams
     * copy alone does not update the window.
     */
    private fun setScreenBrightness(brightness: Float) {
        if (context is Activity) {
            val window = (context as AppCompatActivity).window
            val lp = (context as AppCompatActivity).window.attributes
            lp.screenBrightness = brightness
            window.attributes = lp
        }
    }

    fun isOpen(): Boolean {
        return isOpen
    }

    /**
     * No-op defaults, so the anonymous listeners above only need to override onAnimationEnd.
     */
    open class SimplifiedAnimationListener : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {}
    }
}

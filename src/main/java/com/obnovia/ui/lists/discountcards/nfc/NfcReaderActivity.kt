/*
 * Shows a discount card's details behind an NFC scan dialog and returns a link read from a tag to
 * the caller. onCreate reads the card from the launching intent, fills the views and builds the
 * pending intent and NDEF filter. onResume and onPause turn foreground dispatch on and off around
 * those objects. Tags arrive in onNewIntent, where the first record of the first NDEF message
 * becomes a Uri and is checked against a fixed prefix. Every exit goes through endActivity, which
 * sets the result, plays the closing animation and finishes once the slide-out ends.
 */
package com.obnovia.ui.lists.discountcards.nfc

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.tech.IsoDep
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.bumptech.glide.Glide
import com.obnovia.R
import com.obnovia.databinding.ActivityNfcReaderBinding
import com.obnovia.utils.LocaleUtils
import com.obnovia.utils.getParcelableArrayExtraWithVersionCheck
import com.obnovia.utils.functionalinterfaces.ValidityCalculator

import kotlin.math.max

import obnovia.com.domain.entity.DiscountCard
import obnovia.com.domain.entity.LocalizedImage
import obnovia.com.domain.entity.base.ValidityEntity

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class NfcReaderActivity : ComponentActivity(), ValidityCalculator {

    private lateinit var binding: ActivityNfcReaderBinding
    private lateinit var pendingIntent: PendingIntent
    private lateinit var intentFiltersArray: Array<IntentFilter>
    /**
     * Holds a single inner array, so under foreground dispatch rules a tag matches only if it
     * supports IsoDep, NfcA and Ndef together.
     */
    private val techListsArray = arrayOf(
        arrayOf(
            IsoDep::class.java.name,
            NfcA::class.java.name,
            Ndef::class.java.name
        )
    )

    /**
     * Resolved from the Koin scope on first access, which happens in initTexts during onCreate.
     */
    @OptIn(KoinInternalApi::class)
    private val localeUtils: LocaleUtils by lazy { getKoinScope().get() }
    /**
     * Set in onCreate from the DISCOUNT_CARD extra; every init helper that initViews calls reads
     * it, so it must be assigned before initViews runs.
     */
    private lateinit var discountCard: DiscountCard

    /**
     * Order matters only in that all steps run after binding and discountCard are set in onCreate.
     */
    private fun initViews() {
        initInsets()
        initTexts()
        initVisibility()
        initClickListeners()
        initProductImage(
            binding.scrollView.discountCardDetailFragmentProductImage,
            discountCard.localizedImage
        )
        initCircle()
        setExpirationDayAndBar(
            binding.scrollView.discountCardDetailFragmentDetailDaysLeftText,
            binding.scrollView.discountCardDetailFragmentDetailDaysLeftProgressBar,
            discountCard
        )
    }

    private fun initInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val paddingBottom = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, paddingBottom)
            // Returning CONSUMED stops the insets from reaching child views, so only the root gets
            // the system-bar bottom padding.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initTexts() {
        binding.scrollView.discountCardDetailFragmentDetailTitle.text =
            discountCard.title.stringByLocale(localeUtils.getLocale())
        binding.scrollView.discountCardDetailFragmentDetailDisclaimer.text =
            discountCard.disclaimer.stringByLocale(localeUtils.getLocale())
        binding.scrollView.discountCardDetailFragmentDetailProductRange.text =
            discountCard.productRange.stringByLocale(localeUtils.getLocale())
        binding.nfcScanTitle.text = localeUtils.getString(R.string.nfc_scan_title)
        binding.nfcScanContent.text = localeUtils.getString(R.string.nfc_scan_subtitle)
    }

    private fun initVisibility() {
        binding.scrollView.discountCardDetailFragmentDetailWrapper.alpha = 1f
        binding.scrollView.discountCardDetailFragmentProgressText.alpha = 1f
    }

    private fun initClickListeners() {
        binding.nfcCancelButton.text = localeUtils.getString(R.string.general_abort_term)
        binding.nfcCancelButton.setOnClickListener {
            endActivityWithError(RESULT_CANCEL_BY_USER)
        }
        binding.nfcScanDialogOverlay.setOnClickListener {
            endActivityWithError(RESULT_CANCEL_BY_USER)
        }
        // The empty listener takes taps on the dialog body, so they do not fall through to the
        // overlay behind it and cancel the scan.
        binding.nfcScanContainer.setOnClickListener {}
    }

    private fun initProductImage(imageView: ImageView, localizedImage: LocalizedImage) {
        Glide.with(applicationContext)
            .load(localizedImage.imageByLocale(localeUtils.getLocale()).url)
            .into(imageView)
    }

    private fun initCircle() {
        // The ratio is computed in float before scaling: 3 collected of 10 required gives 0.3 *
        // 100 = 30, whereas integer division would give 0.
        binding.scrollView.discountCardDetailFragmentProgressBar.progress =
            (discountCard.stampsCollected.toFloat() / discountCard.stampsRequired * 100).toInt()
        binding.scrollView.discountCardDetailFragmentProgressText.text =
            "%s/%s".format(discountCard.stampsCollected, discountCard.stampsRequired)
    }

    private fun setExpirationDayAndBar(
        textView: TextView,
        progressBar: ProgressBar,
        entity: ValidityEntity
    ) {
        val validityDays: Long = totalDaysLeft(entity)
        // Values of 1 or less, including 0 and negatives, all get the single-day text.
        if (validityDays > 1) {
            textView.text = localeUtils.getString(
                R.string.coupon_screen_days_left_android,
                validityDays.toString()
            )
        } else {
            textView.text = localeUtils.getString(R.string.coupon_screen_day_left)
        }
        // Sets a floor of 5 so the bar stays visible: a percentage of 2 shows as 5, while 40 stays
        // 40.
        progressBar.progress = max(percentageDaysLeft(entity).toFloat(), 5f).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNfcReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // API 33 and up use the typed overload; older versions use the untyped call, and the safe
        // cast gives null if the extra is missing or of another type.
        val card = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(DISCOUNT_CARD, DiscountCard::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(DISCOUNT_CARD) as? DiscountCard
        }
        card?.let { discountCard = it }
            ?: endActivityWithResult(RESULT_UNEXPECTED_ERROR)
        initViews()

        // Back presses are reported as a user cancel, so they use the same animated exit path as
        // the abort button.
        onBackPressedDispatcher.addCallback(this, true) {
            endActivityWithError(RESULT_CANCEL_BY_USER)
        }

        // Tag intents are delivered back to this same activity instance
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and higher the mutability flag must be stated; the intent is mutable
            // so the system can add the tag extras to it.
            PendingIntent.getActivity(
                this,
                0,
                Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                0,
                Intent(
                    this,
                    javaClass
                ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        val intentFilterTech = IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED)
        try {
            // The wildcard type makes the NDEF filter match messages of any MIME type.
            intentFilterTech.addDataType("*/*")
        } catch (e: IntentFilter.MalformedMimeTypeException) {
            endActivityWithError(RESULT_INVALID_NFC_CARD)
        }
        intentFiltersArray = arrayOf(intentFilterTech)

        startAnimation()
    }

    private fun startAnimation() {
        binding.nfcScanDialogOverlay.animate()
            ?.alpha(1f)
            ?.setDuration(200)
            ?.setInterpolator(AccelerateInterpolator())
            ?.start()

        val slideUpAnimation =
            AnimationUtils.loadAnimation(applicationContext, R.anim.slide_in_bottom)
        binding.nfcScanContainer.startAnimation(slideUpAnimation)
    }


    override fun onResume() {
        super.onResume()
        // Foreground dispatch is only allowed while the activity is resumed, which is why it is
        // paired with the disable call in onPause.
        NfcAdapter.getDefaultAdapter(applicationContext)
            .enableForegroundDispatch(
                this,
                pendingIntent,
                intentFiltersArray,
                techListsArray
            )
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only tech-discovered intents are processed; any other action ends the scan as an invalid
        // card.
        if (NfcAdapter.ACTION_TECH_DISCOVERED == intent.action) {
            // Walks the extras to the first message and then its first record, converting that to
            // a Uri; a null anywhere in the chain falls through to the elvis branch and reports an
            // invalid card.
            getParcelableArrayExtraWithVersionCheck(intent, NfcAdapter.EXTRA_NDEF_MESSAGES)
                ?.map { it as NdefMessage }
                ?.get(0)
                ?.records?.get(0)?.toUri()
                ?.let {
                    if (it.validateUriFromNfcReading()) {
                        endActivityWithResult(it.toString())
                    } else {
                        endActivityWithError(RESULT_INVALID_NFC_CARD)
                    }
                }
                ?: endActivityWithError(RESULT_INVALID_NFC_CARD)
        } else {
            endActivityWithError(RESULT_INVALID_NFC_CARD)
        }
    }

    // Only tags carrying the app's redeem link are accepted
    private fun Uri.validateUriFromNfcReading(): Boolean {
        // A plain, case-sensitive string prefix check: a tag URI with another scheme, another host
        // or a different path start is rejected.
        return this.toString()
            .startsWith("https://www.shop.example/loyalty-app/")
    }

    override fun onPause() {
        super.onPause()
        // Releases tag dispatch so that tags scanned while another screen is in front are not sent
        // here.
        NfcAdapter.getDefaultAdapter(applicationContext).disableForegroundDispatch(this)
    }

    private fun endActivityWithResult(uri: String) {
        // The caller reads the accepted URI string from the ARG_NAME_NFC_DATA extra.
        endActivity(RESULT_OK, Intent().putExtra(ARG_NAME_NFC_DATA, uri))
    }

    private fun endActivityWithError(message: String) {
        // The reason is one of the RESULT_ string constants, read back from the
        // ARG_NAME_RESULT_ERROR extra.
        endActivity(RESULT_CANCELED, Intent().putExtra(ARG_NAME_RESULT_ERROR, message))
    }

    private fun endActivity(resultCode: Int, data: Intent) {
        // The result is set first so that it is already in place when finish runs at the end of
        // the animation.
        setResult(resultCode, data)
        // Fades the overlay out over 200 ms, mirroring the fade-in from startAnimation.
        binding.nfcScanDialogOverlay.animate()
            ?.alpha(0f)
            ?.setDuration(200)
            ?.setInterpolator(AccelerateInterpolator())
            ?.start()

        val slideDownAnimation =
            AnimationUtils.loadAnimation(applicationContext, R.anim.slide_out_bottom)
        slideDownAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            // The activity finishes only after the slide-out completes, and the zero transition
            // stops the default window animation from playing on top of the custom one.
            override fun onAnimationEnd(animation: Animation) {
                binding.nfcScanContainer.visibility = View.GONE
                finish()
                overridePendingTransition(0, 0)
            }
        })
        binding.nfcScanContainer.startAnimation(slideDownAnimation)
    }

    companion object {
        const val ARG_NAME_RESULT_ERROR = "resultMessage"
        const val ARG_NAME_NFC_DATA = "nfc_data"
        const val DISCOUNT_CARD = "discountCard"

        /**
         * These strings are sent back as error reasons rather than shown to the user by this
         * activity.
         */
        const val RESULT_UNEXPECTED_ERROR = "unexpected Error"
        const val RESULT_INVALID_NFC_CARD = "invalid nfc card"
        const val RESULT_CANCEL_BY_USER = "cancelByUser"
    }
}

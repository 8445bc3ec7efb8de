/*
 * Shows a dialog with an optional image, title, message, up to three buttons and a close button,
 * configured through the nested Builder, which resolves string resources via an injected
 * LocaleUtils. On creation every optional view is hidden, and only the parts whose content is
 * non-empty are filled in and made visible. Each call to show() first asks a companion-level list,
 * shared by every instance, whether a dialog with matching texts, gravity and cancelability is
 * already registered; if one is, super.show() is skipped. dismiss() and window detachment both
 * remove the instance from that list, so the same content can be shown again afterwards.
 */
package com.obnovia.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.obnovia.databinding.StyledDialogBinding
import com.obnovia.utils.LocaleUtils
import obnovia.com.domain.entity.Image
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The constructor is private, so instances come only from Builder.build(); every button action
 * arrives non-null because the Builder substitutes a no-op.
 */
class StyledDialog private constructor(
    context: Context,
    private val image: Image?,
    private val title: CharSequence,
    private val text: CharSequence,
    private val textGravity: Int,
    private val positiveButton: CharSequence,
    private val positiveButtonAction: (StyledDialog) -> Unit,
    private val negativeButton: CharSequence,
    private val negativeButtonAction: (StyledDialog) -> Unit,
    private val neutralButton: CharSequence,
    private val neutralButtonAction: (StyledDialog) -> Unit,
    private val isCancelable: Boolean
) : Dialog(context) {

    /**
     * Assigned in onCreate, so the private set* helpers below may only run after it.
     */
    private lateinit var binding: StyledDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = StyledDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.styledDialogCloseButton.setOnClickListener {
            dismiss()
        }

        // Everything starts hidden, so the layout's own visibility defaults have no effect;
        // makeCancelable() later decides the close button's final state.
        binding.styledDialogCloseButton.visibility = View.GONE
        binding.styledDialogTitle.visibility = View.GONE
        binding.styledDialogMessage.visibility = View.GONE
        binding.styledDialogPositiveButton.visibility = View.GONE
        binding.styledDialogNegativeButton.visibility = View.GONE
        binding.styledDialogNeutralButton.visibility = View.GONE

        // An empty label leaves its view hidden; for example, a Builder given only setTitle and
        // setPositiveButton shows a title and one button, with no message, image content or other
        // buttons.
        image?.let { setDialogImage(it) }
        if (title.isNotEmpty()) setDialogTitle()
        if (text.isNotEmpty()) setDialogText()
        if (positiveButton.isNotEmpty()) setPositiveDialogButton()
        if (negativeButton.isNotEmpty()) setNegativeDialogButton()
        if (neutralButton.isNotEmpty()) setNeutralDialogButton()
        makeCancelable()
    }

    /**
     * localeUtils is injected lazily through Koin, so it is first resolved when a resource-id
     * overload is called.
     */
    class Builder(private val context: Context) : KoinComponent {

        private var image: Image? = null

        private val localeUtils: LocaleUtils by inject()

        private var title: CharSequence = ""
        private var text: CharSequence = ""
        /**
         * Applied to the message view's gravity only; the title keeps its layout gravity.
         */
        private var textGravity = Gravity.CENTER

        private var positiveButton: CharSequence = ""
        private var positiveButtonAction: ((StyledDialog) -> Unit)? = null

        private var negativeButton: CharSequence = ""
        private var negativeButtonAction: ((StyledDialog) -> Unit)? = null

        private var neutralButton: CharSequence = ""
        private var neutralButtonAction: ((StyledDialog) -> Unit)? = null

        /**
         * With the default false there is no close button, and back presses and outside touches do
         * not cancel the dialog.
         */
        private var isCancelable = false

        fun setImage(image: Image): Builder {
            this.image = image
            return this
        }

        fun setTitle(stringResId: Int): Builder {
            title = localeUtils.getString(stringResId)
            return this
        }

        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        fun setText(stringResId: Int): Builder {
            text = localeUtils.getString(stringResId)
            return this
        }

        fun setText(text: CharSequence): Builder {
            this.text = text
            return this
        }

        /**
         * The resource id is turned into text immediately, so the label reflects the locale at the
         * time of this call. Calling any button setter again replaces both its label and its
         * action.
         */
        fun setPositiveButton(
            stringResId: Int,
            buttonAction: (StyledDialog) -> Unit
        ): Builder {
            positiveButton = localeUtils.getString(stringResId)
            positiveButtonAction = buttonAction
            return this
        }

        fun setPositiveButton(
            button: CharSequence,
            buttonAction: (StyledDialog) -> Unit
        ): Builder {
            positiveButton = button
            positiveButtonAction = buttonAction
            return this
        }

        fun setNegativeButton(
            stringResId: Int,
            buttonAction: (StyledDialog) -> Unit
        ): Builder {
            negativeButton = localeUtils.getString(stringResId)
            negativeButtonAction = buttonAction
            return this
        }

        fun setNegativeButton(
            button: CharSequence,
            buttonAction: (StyledDialog) -> Unit
        ): Builder {
            negativeButton = button
            negativeButtonAction = buttonAction
            return this
        }

        fun setNeutralButton(
            stringResId: Int,
            buttonAction: (StyledDialog) -> Unit
        ): Builder {
            neutralButton = localeUtils.getString(stringResId)
            neutralButtonAction = buttonAction
            return this
        }

        fun setNeutralButton(
            button: CharSequence,
            buttonAction: (StyledDialog) -> Unit
        ): Builder {
            neutralButton = button
            neutralButtonAction = buttonAction
            return this
        }

        fun makeCancelable(isCancelable: Boolean): Builder {
            this.isCancelable = isCancelable
            return this
        }

        fun setTextGravity(gravity: Int): Builder {
            textGravity = gravity
            return this
        }

        /**
         * Builds without showing. The `?: {}` fallbacks only take effect for buttons that were
         * never set, whose empty labels keep them hidden anyway.
         */
        fun build(): StyledDialog {
            val dialog = StyledDialog(
                context,
                image,
                title,
                text,
                textGravity,
                positiveButton,
                positiveButtonAction ?: {},
                negativeButton,
                negativeButtonAction ?: {},
                neutralButton,
                neutralButtonAction ?: {},
                isCancelable
            )
            return dialog
        }

        /**
         * Returns the dialog even when the shared registry refused to show it, so callers cannot
         * tell from the result alone whether it appeared.
         */
        fun show(): StyledDialog {
            val dialog = build()
            dialog.show()
            return dialog
        }
    }

    /**
     * With an empty URL the image view is left as the layout defines it.
     */
    private fun setDialogImage(image: Image) {
        if (image.getUrl().isEmpty()) return

        Glide.with(context)
            .load(image.url)
            .apply(generateRequestOptions())
            .into(binding.styledDialogImage)
    }

    /**
     * dontTransform together with SIZE_ORIGINAL loads the image at its source dimensions without
     * cropping or scaling transformations, and dontAnimate drops Glide's fade-in.
     */
    private fun generateRequestOptions(): RequestOptions {
        return RequestOptions()
            .dontAnimate()
            .dontTransform()
            .override(Target.SIZE_ORIGINAL)
    }

    private fun setDialogTitle() {
        binding.styledDialogTitle.text = title
        binding.styledDialogTitle.visibility = View.VISIBLE
    }

    private fun setDialogText() {
        binding.styledDialogMessage.text = text
        binding.styledDialogMessage.gravity = textGravity
        // Makes link spans in the message clickable, which matters when the text is a Spanned with
        // URL or clickable spans.
        binding.styledDialogMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.styledDialogMessage.visibility = View.VISIBLE
    }

    private fun setPositiveDialogButton() {
        binding.styledDialogPositiveButton.text = positiveButton
        // A click does not dismiss the dialog; the action receives the dialog and must call
        // dismiss() itself if it should close. The same applies to the other two buttons.
        binding.styledDialogPositiveButton.setOnClickListener {
            positiveButtonAction.invoke(this)
        }
        binding.styledDialogPositiveButton.visibility = View.VISIBLE
    }

    private fun setNegativeDialogButton() {
        binding.styledDialogNegativeButton.text = negativeButton
        binding.styledDialogNegativeButton.setOnClickListener {
            negativeButtonAction.invoke(this)
        }
        binding.styledDialogNegativeButton.visibility = View.VISIBLE
    }

    private fun setNeutralDialogButton() {
        binding.styledDialogNeutralButton.text = neutralButton
        binding.styledDialogNeutralButton.setOnClickListener {
            neutralButtonAction.invoke(this)
        }
        binding.styledDialogNeutralButton.visibility = View.VISIBLE
    }

    /**
     * The close button, back press and outside touch are all governed by the single isCancelable
     * flag.
     */
    private fun makeCancelable() {
        binding.styledDialogCloseButton.visibility =
            if (isCancelable) View.VISIBLE else View.GONE
        setCancelable(isCancelable)
        setCanceledOnTouchOutside(isCancelable)
    }

    override fun show() {
        // registerDialog also records this instance when it returns true, so the list holds it
        // from now until dismissal or detachment. setWindowLayout then makes the window full width
        // with height wrapping its content.
        if (registerDialog(this)) super.show()
        setWindowLayout()
    }

    private fun setWindowLayout() {
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Unregistering before super.dismiss() frees the content for a new dialog even if dismissal
     * then fails.
     */
    override fun dismiss() {
        unregisterDialog(this)
        super.dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The window can be removed without dismiss(), e.g. when the owning activity is destroyed.
        unregisterDialog(this)
    }

    companion object {
        /**
         * Not synchronized, so it is meant for use from the main thread, where dialogs are shown
         * and dismissed.
         */
        private val currentlyDisplayedDialogs = mutableListOf<StyledDialog>()

        // Refuses a dialog whose content matches one that is already displayed
        private fun registerDialog(dialog: StyledDialog): Boolean {
            // Image and button actions are not compared. For example, two dialogs titled "Error"
            // with the same message, the same single "OK" button, the same gravity and neither
            // cancelable count as equal even if their images or actions differ, so the second is
            // refused.
            currentlyDisplayedDialogs.forEach {
                if (
                    (it.title == dialog.title) &&
                    (it.text == dialog.text) &&
                    (it.positiveButton == dialog.positiveButton) &&
                    (it.negativeButton == dialog.negativeButton) &&
                    (it.neutralButton == dialog.neutralButton) &&
                    (it.textGravity == dialog.textGravity) &&
                    (it.isCancelable == dialog.isCancelable)
                )
                    return false
            }

            // The list is shared by every StyledDialog, and an entry stays until dismiss() or the
            // window's detachment removes it.
            currentlyDisplayedDialogs.add(dialog)
            return true
        }

        /**
         * Removes this exact instance. Removing one that is not in the list does nothing, so
         * running both dismiss() and onDetachedFromWindow() for the same dialog is harmless.
         */
        private fun unregisterDialog(dialog: StyledDialog) {
            currentlyDisplayedDialogs.remove(dialog)
        }
    }
}

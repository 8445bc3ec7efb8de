/*
 * Runs a registration dialog in which a Lottie carrot reacts to typing, validation results go to a
 * view model, and the header collapses on the first tap. onViewCreated copies the subclass's
 * fields, plays the intro segment, then wires each field to a validator, the carrot animator and a
 * one-shot click handler. Fields start unfocusable. The first click on any field shrinks the title
 * and subtitle and slides the guideline from 0.6 to 0.35. Only once the subtitle reaches zero
 * height does it make the fields focusable, focus the tapped one and open the keyboard. Password
 * fields also get an end-icon toggle that flips visibility and the carrot's pose.
 */
package com.obnovia.ui.registration.carrot

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputEditText
import com.obnovia.R
import com.obnovia.ui.base.fragment.DialogFragment
import com.obnovia.ui.registration.sms.listeners.textwatcher.LottieListener
import obnovia.com.domain.error.ErrorCode

/**
 * validationTime decides whether each field's validator runs on every edit or only when the field
 * loses focus.
 */
abstract class CarrotFragment(private val validationTime: ValidationTime) : DialogFragment() {

    abstract val subViewModel: ShowErrorViewModel

    protected abstract val title: TextView
    protected abstract val subtitle: TextView
    protected abstract val carrot: LottieAnimationView
    protected abstract val carrotGuideline: Guideline
    /**
     * Subclasses supply these views; textFields is copied into fields in onViewCreated, but
     * animateLayoutChanges reads textFields again.
     */
    protected abstract val textFields: List<Field>

    /**
     * Read again in each onViewCreated, so the fields belong to the current view and the same
     * instances, with their toggle state, are used until the view is recreated.
     */
    private var fields: List<Field> = listOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fields = textFields
        initCarrot()
    }

    private fun initCarrot() {
        playInitialAnimation()
        initFieldCarrotLink()
        initPasswordToggle()
    }

    private fun playInitialAnimation() {
        carrotGuideline.setGuidelinePercent(START_PERCENTAGE_GUIDELINE)
        // Plays only the 0 to 0.3 segment, leaving the carrot at the pose that animateCarrot uses
        // as the base for plain text fields.
        carrot.setMinAndMaxProgress(0f, CARROT_STARTS_WATCHING)
        carrot.playAnimation()
    }

    private fun initFieldCarrotLink() {
        fields.forEach {
            registerFieldContentValidator(it)
            registerCarrotAnimator(it)
            registerTitleEliminator(it)
        }
    }

    private fun registerFieldContentValidator(field: Field) {
        // A field without a validator gets one that always returns NO_ERROR, so every field still
        // reports a result to subViewModel.
        val validator = ValidationListener(subViewModel, field.validator ?: { _ -> ErrorCode.NO_ERROR })
        when (validationTime) {
            ValidationTime.IMMEDIATE -> field.editText.addTextChangedListener(validator)
            // With ON_FOCUS_LOSS, each edit reports NO_ERROR, clearing any shown error while
            // typing; the real check runs on focus loss through FocusEditText's listener list.
            ValidationTime.ON_FOCUS_LOSS -> {
                field.editText.addTextChangedListener(ValidationListener(subViewModel) { ErrorCode.NO_ERROR })
                field.editText.addOnFocusChangeListener(validator)
            }
        }
    }

    private fun registerCarrotAnimator(field: Field) {
        // Both typing and gaining focus reposition the carrot for this field.
        field.editText.addTextChangedListener(LottieListener { animateCarrot(field) })
        field.editText.addOnFocusChangeListener { _, hasFocus -> if (hasFocus) animateCarrot(field) }
    }

    private fun registerTitleEliminator(field: Field) {
        // Fields start unfocusable so the first tap arrives as a click rather than a focus change;
        // focus is enabled only after the header animation ends.
        field.editText.isFocusable = false
        field.editText.setOnClickListener {
            animateLayoutChanges(field.editText)
            // Removes the click handler from every field, so the collapse runs once no matter
            // which field is tapped first.
            fields.map { it.editText }.forEach { it.setOnClickListener(null) }
        }
    }

    private fun initPasswordToggle() {
        // Only fields whose input type carries the password bit when the view is created get the
        // toggle.
        fields.filter(this::isPassword)
            .forEach { field ->
                field.layout.setEndIconOnClickListener { onPasswordToggleClicked(field) }
            }
    }

    private fun onPasswordToggleClicked(field: Field) {
        // isToggled true means the password is shown as plain text.
        field.isToggled = !field.isToggled
        setPasswordToggleIcon(field)
        setPasswordToggleStyle(field)
        animateCarrot(field)
    }

    private fun isPassword(field: Field): Boolean {
        // VISIBLE_PASSWORD (0x90) contains the PASSWORD bit (0x80), so a toggled field still
        // counts as a password here and animateCarrot uses isToggled to tell the two states apart.
        val typeMask = InputType.TYPE_TEXT_VARIATION_PASSWORD
        return (field.editText.inputType and typeMask) == typeMask
    }

    private fun setPasswordToggleIcon(field: Field) {
        val drawable = if (field.isToggled) R.drawable.avd_show_password else R.drawable.avd_hide_password
        field.layout.endIconDrawable = ContextCompat.getDrawable(requireContext(), drawable)
    }

    private fun setPasswordToggleStyle(field: Field) {
        // The selection is saved before inputType changes and restored after, so the caret stays
        // where it was across the switch.
        val selection = Pair(field.editText.selectionStart, field.editText.selectionEnd)
        field.editText.inputType = when (field.isToggled) {
            true -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        field.editText.setSelection(selection.first, selection.second)
    }

    private fun animateCarrot(field: Field) {
        // Stops any running playback and widens the range to the full timeline, so the pose is set
        // directly through progress.
        carrot.cancelAnimation()
        carrot.setMinAndMaxProgress(0f, CARROT_SPYING)
        if (isPassword(field)) {
            // A hidden password gives 0.93, hands over eyes; a shown one gives 1.0.
            carrot.progress = if (!field.isToggled) CARROT_HIDING_EYES_WITH_HANDS else CARROT_SPYING
        } else {
            // Maps the caret's horizontal position to the 0.3 to 0.8 band; for example, a caret at
            // mid-width gives 0.5 * 0.5 + 0.3 = 0.55.
            carrot.progress = screenPercentage(field.editText) * 0.5f + CARROT_STARTS_WATCHING
        }
    }

    private fun screenPercentage(editText: TextInputEditText): Float {
        // Before the text is laid out, the caret counts as centred, which gives 0.55 in
        // animateCarrot. The cap at 1 keeps progress at or below 0.8.
        val layout = editText.layout ?: return 0.5f
        return (layout.getPrimaryHorizontal(editText.selectionStart) / editText.width).coerceAtMost(1F)
    }

    protected fun animateLayoutChanges(field: TextInputEditText) {
        // Returns early when the fragment is detached, because the keyboard step needs
        // requireContext.
        if (!isAdded) return
        decreaseHeight(title)
        // Focus and keyboard wait for the subtitle collapse to finish; the title and the guideline
        // animate in parallel over the same 500 ms.
        decreaseHeight(subtitle) {
            textFields.map { it.editText }.forEach { it.isFocusableInTouchMode = true }
            field.requestFocus()
            showKeyboard(field)
        }
        moveGuideline()
    }

    private fun decreaseHeight(view: TextView, andThen: () -> Unit = {}) {
        // Animates the height from its current value down to 0; the frame that reaches 0 hides the
        // view and runs andThen.
        val valueAnimator = ValueAnimator.ofInt(view.height, 0)
        valueAnimator.duration = ANIMATION_DURATION
        valueAnimator.addUpdateListener {
            val params = view.layoutParams
            params.height = it.animatedValue as Int
            view.layoutParams = params

            if (it.animatedValue as Int == 0) {
                view.visibility = View.GONE
                andThen()
            }
        }
        valueAnimator.start()
    }

    /**
     * Slides the carrot guideline from 0.6 to 0.35 over the same duration as the header collapse.
     */
    private fun moveGuideline() {
        ValueAnimator.ofFloat(START_PERCENTAGE_GUIDELINE, END_PERCENTAGE_GUIDELINE)
            .apply {
                duration = ANIMATION_DURATION
                addUpdateListener { carrotGuideline.setGuidelinePercent(it.animatedValue as Float) }
            }
            .start()
    }

    /**
     * Available to subclasses; does nothing when the fragment is detached.
     */
    protected fun hideKeyboard(view: View) {
        if (!isAdded) return
        requireContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE)
            .let { it as InputMethodManager }
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun showKeyboard(view: View) {
        if (!isAdded) return
        requireContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE)
            .let { it as InputMethodManager }
            .showSoftInput(view, 0)
    }

    enum class ValidationTime {
        IMMEDIATE,
        ON_FOCUS_LOSS
    }

    companion object {
        /**
         * Progress points on the carrot's timeline; 0.3 is where the intro stops and text-field
         * tracking begins.
         */
        private const val CARROT_HIDING_EYES_WITH_HANDS = 0.93f
        private const val CARROT_SPYING = 1.0f
        private const val CARROT_STARTS_WATCHING = 0.3f
        private const val START_PERCENTAGE_GUIDELINE = 0.6f
        private const val END_PERCENTAGE_GUIDELINE = 0.35f
        private const val ANIMATION_DURATION = 500L
    }
}

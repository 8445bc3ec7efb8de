/*
 * Adds StyledDialog helpers for fragments. createDialog takes each text from a string resource
 * when its id is nonzero and from the literal string otherwise, builds and shows the dialog, and
 * keeps the latest one in a field. onlyExecuteIfInternetAvailable runs an action only when
 * isInternetAvailable reports cellular or Wi-Fi. Otherwise it shows a no-internet dialog with a
 * single positive button.
 */
package com.obnovia.ui.base.fragment

import android.view.Gravity
import androidx.annotation.StringRes
import com.obnovia.R
import com.obnovia.utils.dialog.StyledDialog

abstract class DialogFragment : BaseFragment() {

    // ---------------------------------------------------------------------------------------------
    // Properties
    // ---------------------------------------------------------------------------------------------

    private var dialog: StyledDialog? = null

    // ---------------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------------

    protected fun onlyExecuteIfInternetAvailable(
            textResId: Int,
            onPositive: () -> Unit = {},
            executable: () -> Unit = {},
    ) {
        // When offline, executable is never run; onPositive runs only if the user taps the
        // dialog's positive button.
        if (!isInternetAvailable()) {
            createDialog(
                    titleResId = R.string.error_no_internet_games_title,
                    textResId = textResId,
                    positiveButtonResId = R.string.error_no_internet_games_button,
                    positiveButtonAction = onPositive
            )
        } else {
            executable()
        }
    }

    protected fun createDialog(
            @StringRes titleResId: Int = 0,
            @StringRes textResId: Int = 0,
            @StringRes positiveButtonResId: Int = 0,
            @StringRes negativeButtonResId: Int = 0,
            @StringRes neutralButtonResId: Int = 0,
            titleString: String = "",
            textString: String = "",
            positiveButtonString: String = "",
            negativeButtonString: String = "",
            neutralButtonString: String = "",
            textGravity: Int = Gravity.CENTER,
            negativeButtonAction: () -> Unit = {},
            neutralButtonAction: () -> Unit = {},
            positiveButtonAction: () -> Unit = {},
    ): StyledDialog? {
        // Without this check, requireContext below would throw while the fragment is detached;
        // callers instead get null and no dialog.
        if (!isAdded) {
            return null
        }

        // An id of 0 means unset: titleResId = 0 with titleString = "Hi" gives "Hi", while a
        // nonzero id wins over any string passed alongside it.
        val title = if (titleResId != 0) localeUtils.getString(titleResId) else titleString
        val text = if (textResId != 0) localeUtils.getString(textResId) else textString
        val positiveButton =
                if (positiveButtonResId != 0) localeUtils.getString(positiveButtonResId) else positiveButtonString
        val negativeButton =
                if (negativeButtonResId != 0) localeUtils.getString(negativeButtonResId) else negativeButtonString
        val neutralButton =
                if (neutralButtonResId != 0) localeUtils.getString(neutralButtonResId) else neutralButtonString

        // Each button runs the caller's action before dismissing, and the field is overwritten on
        // each call, so only the latest dialog is referenced.
        dialog = StyledDialog.Builder(requireContext())
                .setTitle(title)
                .setText(text)
                .setTextGravity(textGravity)
                .setPositiveButton(positiveButton) { positiveButtonAction(); it.dismiss() }
                .setNegativeButton(negativeButton) { negativeButtonAction(); it.dismiss() }
                .setNeutralButton(neutralButton) { neutralButtonAction(); it.dismiss() }
                .show()

        return dialog
    }

}

package com.obnovia.utils.scanner

import androidx.activity.result.ActivityResultLauncher
import com.journeyapps.barcodescanner.ScanOptions
import com.obnovia.R
import com.obnovia.utils.LocaleUtils

/**
 * Opens the barcode scanner for the loyalty card, whose barcode is an EAN-13.
 */
class Scanner(private val localeUtils: LocaleUtils) {

    fun openCumulusCardScanner(launcher: ActivityResultLauncher<ScanOptions>) {
        launcher.launch(
            ScanOptions()
                .setDesiredBarcodeFormats(ScanOptions.EAN_13)
                .setPrompt(localeUtils.getString(R.string.cumulus_card_code_scan_android))
        )
    }
}

package com.obnovia.ui.base.fragment

import com.obnovia.utils.scanner.Scanner
import org.koin.android.ext.android.inject

/**
 * Base class for process fragments that use the injected [Scanner].
 */
abstract class ScannerFragment : ProcessFragment() {
    /**
     * Resolved from Koin lazily, on first access.
     */
    protected val scanner: Scanner by inject()
}

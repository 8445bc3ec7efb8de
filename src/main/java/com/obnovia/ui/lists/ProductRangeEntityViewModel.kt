package com.obnovia.ui.lists

import com.obnovia.ui.base.viewmodel.ProcessViewModel
import com.obnovia.utils.LocaleUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import obnovia.com.data.preference.AppPreferences
import obnovia.com.domain.entity.base.ProductRangeEntity

abstract class ProductRangeEntityViewModel<Event>(
    appPreferences: AppPreferences,
    private val localeUtils: LocaleUtils
) : ProcessViewModel<Event>() {

    /**
     * Read from preferences on first access, then kept for the life of the view model.
     */
    val userId: String by lazy { appPreferences.getUser().getUserId() }
    val hashedUserId: String by lazy { appPreferences.getUser().getHashedUserId() }

    protected fun generateListEntityInfo(productRangeEntity: ProductRangeEntity): String {
        val sdf = SimpleDateFormat("yyyy.MM.dd", Locale(localeUtils.getLocale()))
        // Multiplying by 1000 turns seconds into the milliseconds Date expects, so 86400 becomes
        // 86400000; SimpleDateFormat uses the device time zone, so the formatted day follows that
        // zone.
        val validityStartDate = Date(productRangeEntity.dateValidityStart*1000)

        return "${productRangeEntity.originalId}@${sdf.format(validityStartDate)}"
    }

    /**
     * JvmName gives the extension its own JVM name, since it would otherwise compile to the same
     * signature as the member above.
     */
    @JvmName("generateOwnListEntityInfo") protected fun ProductRangeEntity.generateListEntityInfo() = generateListEntityInfo(this)

    protected open fun <T> compareByDescending(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
        // Swapping a and b reverses compareValuesBy, which tries the selectors in order and stops
        // at the first difference; nulls, normally smallest, therefore sort last.
        return Comparator { a, b -> compareValuesBy(b, a, *selectors) }
    }

}

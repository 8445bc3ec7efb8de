/*
 * Exposes tobacco-shop discounts that FirebaseRepository writes into a private LiveData, and
 * formats a discount's validity period as a date range in the current locale. The mutable holder
 * is private and is handed out only by subscribeToDiscountChanges, so nothing is emitted until
 * that method is called. onClose sends a Close event through the ProcessViewModel event mechanism.
 */
package com.obnovia.ui.lists.shopdiscounts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.ui.base.viewmodel.ProcessViewModel
import com.obnovia.ui.shop.ShopViewModel
import com.obnovia.utils.LocaleUtils
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.domain.entity.ShopDiscount
import timber.log.Timber

class ShopDiscountViewModel(
    private val firebaseRepository: FirebaseRepository,
    private val localeUtils: LocaleUtils,
) : ProcessViewModel<ShopViewModel.Event>() {

    private val tobaccoShopDiscountsData = MutableLiveData<List<ShopDiscount>>()

    /**
     * Each read creates a new mapped LiveData. On every emission it keeps only posted discounts
     * whose language matches the locale at that moment.
     */
    val tobaccoShopDiscounts: LiveData<List<ShopDiscount>>
        get() = tobaccoShopDiscountsData.map { discounts ->
            discounts.filter { it.language == localeUtils.getLocale() }
                .filter { it.isPosted }
        }

    fun subscribeToDiscountChanges() {
        firebaseRepository.subscribeToTobaccoShopDiscounts(tobaccoShopDiscountsData)
    }

    fun getLocalizedDateRange(shopDiscount: ShopDiscount): String {
        // Invalid discounts give an empty string, the same result as when formatting fails.
        if (!shopDiscount.isValid) return ""

        var dateRange = ""
        // The pattern writes the day without padding and the month padded to two digits, with dots
        // between day, month and year.
        val localizedDateFormat = DateTimeFormatter.ofPattern(
            "d.MM.yyyy",
            Locale(localeUtils.getLocale())
        )

        try {
            // A missing timestamp leaves its date null. Formatting a null date throws, and the
            // catch below turns that into an empty result.
            val startDate: LocalDate? =
                shopDiscount.datePostedAt?.let { createLocalizedDate(it.seconds) }

            val endDate =
                shopDiscount.dateExpireAt?.let { createLocalizedDate(it.seconds) }

            dateRange = "${localizedDateFormat.format(startDate)} - ${localizedDateFormat.format(endDate)}"
        } catch (e: Exception) {
            // Failures are reported to Crashlytics and logged instead of being thrown.
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e, "failed parsing the date")
        }

        return dateRange
    }

    fun onClose() {
        event { ShopViewModel.Event.Close }
    }

    private fun createLocalizedDate(unix: Long): LocalDate {
        // Date only - no time or offset
        val instant: Instant = Instant.ofEpochSecond(unix)
        // The device's default zone is used, so the same timestamp can fall on different calendar
        // days in different time zones.
        return instant.atZone(ZoneId.systemDefault()).toLocalDate()
    }
}

package com.obnovia.shop

import android.os.LocaleList
import com.obnovia.ui.map.MapViewModel
import com.obnovia.utils.LocaleUtils
import java.util.Locale
import obnovia.com.domain.entity.LocalizedString
import obnovia.com.domain.entity.ShopLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** How a shop's opening hours and special opening hours are prepared for the details panel. */
@RunWith(RobolectricTestRunner::class)
class OpeningHoursTest {

    private val deviceLocales = LocaleList.getDefault()

    /** The app's start (Koin) ends with the test, as AppHost.close does. */
    @After
    fun tearDown() {
        LocaleList.setDefault(deviceLocales)
        stopKoin()
    }

    private fun hours(de: String, fr: String = "$de (fr)") = LocalizedString(de, "$de (it)", fr)

    private fun shop(opening: List<LocalizedString>?, special: Map<String, LocalizedString>?) = ShopLocation(
        brands = null, labels = null, languages = null, formattedOpeningHours = opening,
        formattedSpecialOpeningHours = special, businessId = 287892, id = 1, latitude = 47.0, longitude = 8.0,
        firebaseId = "shop", identifier = "S1", name = "Filiale", streetAndNumber = null, city = null, zip = null,
        province = null, country = null, status = "ACTIVE", phone = null,
    )

    @Test
    fun openingHoursAreOneLineAnEntryInTheAppsLanguage() {
        val shop = shop(
            listOf(hours("Mo-Fr 08:00-19:00"), hours("Sa 08:00-17:00")),
            linkedMapOf("2026-12-24" to hours("24.12. 08:00-14:00"), "2026-12-31" to hours("", fr = ""), "2027-01-01" to hours("1.1. geschlossen")),
        )
        val viewModel = MapViewModel(LocaleUtils(RuntimeEnvironment.getApplication()))

        assertEquals("Mo-Fr 08:00-19:00\nSa 08:00-17:00", shop.getOpeningHours("de"))
        assertEquals("", shop(null, null).getOpeningHours("de"))
        // Blank special days are left out; no special days (or only blank ones) give no row.
        assertEquals("24.12. 08:00-14:00\n1.1. geschlossen", viewModel.prepareOpeningHours(shop))
        assertNull(viewModel.prepareOpeningHours(shop(null, null)))
        assertNull(viewModel.prepareOpeningHours(shop(null, mapOf("2026-12-31" to hours("")))))

        // A device in French gets the French texts.
        LocaleList.setDefault(LocaleList(Locale.FRENCH))
        assertEquals("24.12. 08:00-14:00 (fr)\n1.1. geschlossen (fr)", viewModel.prepareOpeningHours(shop))
    }
}

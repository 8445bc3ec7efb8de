package com.obnovia.discountcards

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.obnovia.R
import com.obnovia.activities.home.HomeActivity
import com.obnovia.host.AppHost
import com.obnovia.ui.intro.discountcard.DiscountCardIntroActivity
import com.obnovia.ui.lists.discountcards.DiscountCardsViewModel
import com.obnovia.ui.lists.discountcards.nfc.NfcReaderActivity
import java.io.File
import obnovia.com.domain.entity.Stamp
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter

/**
 * Stamp cards from the launcher; how the detail screen answers each stamp state; the reward
 * copies of a card that can be filled again.
 */
@RunWith(RobolectricTestRunner::class)
class DiscountCardsTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun text(id: Int) = host.context.getString(id)

    /** The seed with user-1's stash [cards] and [rewards]; [redeemed] coupons were used at the till. */
    private fun start(cards: String, rewards: String = "{}", redeemed: String = "[]", introShown: Boolean = true) {
        val seed = JSONObject(File("stubs/seed/firestore.json").readText())
        seed.getJSONObject("stash").getJSONObject("user-1")
            .put("discountCards", JSONObject(cards)).put("rewardCoupons", JSONObject(rewards))
        seed.getJSONObject("user").getJSONObject("user-1").put("redeemedCouponIDs", JSONArray(redeemed))
        host.prepare(seed.toString()).returningUser()
        host.context.getSharedPreferences("ObnoviaPrefs", Context.MODE_PRIVATE).edit()
            .putBoolean("HAS_DISCOUNT_CARD_INTRO_BEEN_SHOWN", introShown).commit()
        // The phone has NFC, switched on.
        shadowOf(host.context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(host.context)).setEnabled(true)
        host.launch()
        host.idle(2000)
    }

    private fun tab(id: Int) {
        host.find<View>(id).performClick()
        host.idle(1000)
    }

    /** The list's card at [position]. */
    private fun card(position: Int): View {
        val list = host.find<RecyclerView>(R.id.discount_cards_fragment_list)
        list.scrollToPosition(position)
        host.idle(300)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Android hands a finished activity's result to the activity that started it for one. */
    private fun returnResult(from: Activity) {
        val caller = host.activities.last { it !== from && !it.isFinishing && !it.isDestroyed }
        shadowOf(caller).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        host.idle()
    }

    /**
     * A stamp tag held to the phone: Android delivers the tag (IsoDep, NfcA, Ndef; its link as the
     * NDEF message) to the activity that holds the foreground dispatch, then the backend answers.
     */
    private fun holdTag(link: String) {
        val reader = host.current
        assertSame(reader, shadowOf(NfcAdapter.getDefaultAdapter(host.context)).enabledActivity)
        val tag = Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag())
            .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf<Parcelable>(NdefMessage(NdefRecord.createUri(link))))
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(reader, tag)
        host.idle(500)
        returnResult(reader)
        host.idle(500)
    }

    private fun scan(link: String) {
        host.click(text(R.string.discountcard_scan_button_text))
        assertEquals(NfcReaderActivity::class.java, host.current.javaClass)
        holdTag(link)
    }

    @Test
    fun stampTagsFillTheCardUntilItsRewardCoupon() {
        start("""{"card-kaffee": {"stamps": 3}}""", introShown = false)
        tab(R.id.menu_discount_cards)

        // The intro comes the first time; skipping it opens the list.
        val intro = host.current
        assertEquals(DiscountCardIntroActivity::class.java, intro.javaClass)
        host.click(text(R.string.intro_skip_button))
        returnResult(intro)
        assertTrue(host.texts(card(0)).containsAll(listOf("Kaffee", "3/5")))

        card(0).performClick()
        host.idle(1000)
        assertTrue(host.texts().containsAll(listOf("Kaffee-Stempelkarte", "3/5")))

        scan("https://www.shop.example/loyalty-app/STAMP-KAFFEE-1")
        assertEquals(text(R.string.stamp_added_alert_title), host.texts().first())
        host.click(text(R.string.alert_dialog_positive_button))
        assertTrue(host.texts().contains("4/5"))

        // A code that isn't this card's is refused by the server.
        scan("https://www.shop.example/loyalty-app/STAMP-BROT-1")
        assertEquals(listOf(text(R.string.stamp_invalid_code_alert_text), "OK"), host.texts())
        host.click(text(R.string.alert_dialog_positive_button))
        assertTrue(host.texts().contains("4/5"))

        // The last stamp fills the card; its reward coupon waits among the coupons.
        scan("https://www.shop.example/loyalty-app/STAMP-KAFFEE-2")
        assertEquals(text(R.string.stamp_full_card_alert_title), host.texts().first())
        host.click(text(R.string.alert_dialog_positive_button)).idle(1000)
        assertTrue(host.texts().containsAll(listOf("Belohnung", "Stempelkarte voll", "Gratis Kaffee")))

        // The intro was shown once: the tab now opens the list, the full card on top.
        tab(R.id.menu_discount_cards)
        assertEquals(HomeActivity::class.java, host.current.javaClass)
        assertTrue(host.texts(card(0)).containsAll(listOf("Kaffee", "Der 6. Kaffee ist gratis")))
    }

    @Test
    fun theDetailShowsTheDialogOfEachStampStateOnce() {
        start("""{"card-kaffee": {"stamps": 1}}""")
        tab(R.id.menu_discount_cards)
        card(0).performClick()
        host.idle(1000)

        // A tag whose link isn't the shop's never reaches the server.
        scan("https://www.example.com/STAMP-KAFFEE-1")
        assertEquals(listOf(text(R.string.stamp_invalid_code_alert_text), "OK"), host.texts())
        host.click(text(R.string.alert_dialog_positive_button))

        val stamp = (host.current as FragmentActivity).getViewModel<DiscountCardsViewModel>().stamp
        val dialogs = mapOf(
            "USER_NOT_FOUND" to R.string.stamp_user_not_found_alert_text,
            "UNKNOWN_ERROR" to R.string.stamp_unknown_error_alert_text,
            "DISCOUNT_CARD_NOT_FOUND" to R.string.stamp_discount_card_not_found_alert_text,
            "CARD_FILLED_TODAY_ALREADY" to R.string.stamp_card_filled_today_already_alert_text,
        )
        dialogs.forEach { (state, message) ->
            stamp.value = Stamp(state = state)
            host.idle()
            assertEquals(state, listOf(text(message), "OK"), host.texts())
            // The answer is used up, so it shows once only.
            assertNull(stamp.value)
            host.click(text(R.string.alert_dialog_positive_button))
        }
        // A stamp outside the card's time shows nothing.
        stamp.value = Stamp(state = "INVALID_TIME")
        host.idle()
        assertNull(host.dialog())
        assertTrue(host.texts().containsAll(listOf("Kaffee-Stempelkarte", "1/5")))
    }

    @Test
    fun aRefillableCardListsEachUnusedRewardAsAFullCopyThatLeadsToItsCoupon() {
        // The bread card (3 stamps, refillable) was filled twice; the first reward was used. The
        // coffee card's only reward was used too, so it no longer shows.
        start(
            cards = """{"card-brot": {"stamps": 1, "full": 2, "lastCreatedRewardCouponUUID": "brot-2"},
                "card-kaffee": {"stamps": 5, "full": 1, "lastCreatedRewardCouponUUID": "kaffee-1"}}""",
            rewards = """{"brot-1": {"id": "reward-kaffee", "discountCardId": "card-brot"},
                "brot-2": {"id": "reward-kaffee", "discountCardId": "card-brot"},
                "kaffee-1": {"id": "reward-kaffee", "discountCardId": "card-kaffee"}}""",
            redeemed = """["brot-1", "kaffee-1"]"""
        )
        tab(R.id.menu_discount_cards)
        assertEquals(2, host.find<RecyclerView>(R.id.discount_cards_fragment_list).adapter!!.itemCount)
        assertTrue(host.texts(card(0)).containsAll(listOf("Brot", "Das 4. Brot ist gratis")))
        assertTrue(host.texts(card(1)).containsAll(listOf("Brot", "1/3")))

        // The copy stays full in its detail and leads to its own reward coupon.
        card(0).performClick()
        host.idle(1000)
        assertTrue(host.texts().contains("Das 4. Brot ist gratis"))
        host.click(text(R.string.discountcard_goto_coupon_button_text)).idle(1000)
        assertTrue(host.texts().containsAll(listOf("Belohnung", "Gratis Kaffee")))

        // The card itself goes on collecting.
        tab(R.id.menu_discount_cards)
        card(1).performClick()
        host.idle(1000)
        assertTrue(host.texts().containsAll(listOf("1/3", text(R.string.discountcard_scan_button_text))))
    }
}

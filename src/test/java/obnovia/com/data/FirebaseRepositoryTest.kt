/*
 * Checks FirebaseRepository queries, the timestamp adapter and the legacy user migration in
 * AppPreferences against the Firestore instance, under Robolectric. Each test writes documents
 * straight into collections and subscribes a MutableLiveData through the repository. It then idles
 * the main looper so the listener results arrive before the assertions run. setUp clears the
 * database, so documents do not carry over between tests.
 */
package obnovia.com.data

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import org.robolectric.RuntimeEnvironment
import com.google.firebase.FirebaseApp
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Instant
import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.data.preference.AppPreferences
import obnovia.com.data.preference.BooleanPreference
import obnovia.com.domain.adapter.FirebaseTimestampAdapter
import obnovia.com.domain.entity.Coupon
import obnovia.com.domain.entity.DiscountCard
import obnovia.com.domain.entity.ShopLocation
import obnovia.com.domain.entity.Stamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The plain framework Application runs as the app class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val database = FirebaseFirestore.getInstance()
    /**
     * The repository wraps the same Firestore instance that the tests write to directly.
     */
    private val repository = FirebaseRepository(database)

    @Before
    fun setUp() {
        // A default FirebaseApp is created only when none exists, because initializing it twice
        // throws.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        database.clear()
    }

    /**
     * Runs the tasks queued on the main looper, which delivers the pending listener callbacks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Only the German text is filled; the Italian and French entries are empty.
     */
    private fun text(de: String) = mapOf("de" to de, "it" to "", "fr" to "")

    /**
     * Validity ends 1000 after it starts. The location list holds shopA twice plus an id with no
     * shop.
     */
    private fun coupon(title: String, start: Long, update: Long, published: Boolean = true, expired: Boolean = false) =
        mapOf(
            "title" to text(title), "publishedNew" to published, "expired" to expired,
            "dateValidityStart" to start, "dateValidityEnd" to start + 1000, "dateLastUpdate" to update,
            "selectedLocations" to listOf("shopA", "unknown", "shopA")
        )

    @Test
    fun couponsArePublishedUnexpiredNewestFirstWithTheirIdAndShops() {
        val coupons = database.collection("coupon")
        coupons.document("old").set(coupon("Old", start = 100, update = 5))
        coupons.document("newer").set(coupon("Newer", start = 200, update = 1))
        // newest and newer share start 200, and the later dateLastUpdate (9 over 1) puts newest
        // first. old, with start 100, comes last.
        coupons.document("newest").set(coupon("Newest", start = 200, update = 9))
        // Unpublished and expired coupons are left out of the result.
        coupons.document("hidden").set(coupon("Hidden", start = 300, update = 1, published = false))
        coupons.document("expired").set(coupon("Expired", start = 300, update = 1, expired = true))
        // The shop is loaded first because the coupons' locations are resolved against the list
        // passed at 362.
        val shop = parseShop()

        val result = MutableLiveData<List<Coupon>>()
        repository.subscribeToCoupons(result, listOf(shop))
        idle()

        assertEquals(listOf("newest", "newer", "old"), result.value!!.map { it.id })
        assertEquals("Newest", result.value!![0].title.stringByLocale("de"))
        // Three location ids give 2 shops: the unknown id is dropped and the duplicate shopA is
        // kept.
        assertEquals(2, result.value!![0].shopLocations!!.size)

        // The listener fires again when a document changes.
        coupons.document("old").update("expired", true)
        idle()
        assertEquals(listOf("newest", "newer"), result.value!!.map { it.id })
    }

    private fun parseShop(): ShopLocation {
        // Writes one ACTIVE location and reads it back through the repository. single() requires
        // exactly one result.
        database.collection("locations").document("shopA").set(
            mapOf("status" to "ACTIVE", "businessId" to 287892, "id" to 7, "lat" to 47.0, "lng" to 8.0)
        )
        val shops = MutableLiveData<List<ShopLocation>>()
        repository.subscribeToShopLocations(shops)
        idle()
        return shops.value!!.single()
    }

    @Test
    fun discountCardsHideAdultCardsUnlessAllowed() {
        val cards = database.collection("discountCard")
        val base = mapOf("published" to true, "expired" to false, "dateValidityStart" to 10L, "dateValidityEnd" to 20L,
            "dateLastUpdate" to 1L, "amountOfStamps" to 5, "multiFill" to true, "title" to text("Kaffee"))
        cards.document("coffee").set(base)
        // The adult card differs from the base card only by its flag and by a later validity
        // start, 11 against 10.
        cards.document("tobacco").set(base + ("isOver18DiscountCard" to true) + ("dateValidityStart" to 11L))

        val hidden = MutableLiveData<List<DiscountCard>>()
        // With false the adult card is filtered out; with true at 396 it is included.
        repository.subscribeToDiscountCards(hidden, false)
        val shown = MutableLiveData<List<DiscountCard>>()
        repository.subscribeToDiscountCards(shown, true)
        // One idle delivers both subscriptions.
        idle()

        val card = hidden.value!!.single()
        assertEquals("coffee", card.id)
        // amountOfStamps is read as stampsRequired, and multiFill as isMultiFill.
        assertEquals(5, card.stampsRequired)
        assertTrue(card.isMultiFill)
        assertFalse(card.isFull)
        // tobacco comes first, consistent with its later validity start.
        assertEquals(listOf("tobacco", "coffee"), shown.value!!.map { it.id })
    }

    @Test
    fun aStampWithoutNfcCardNumberIsReadBackWithItsFields() {
        val stamp = MutableLiveData<Stamp>()
        // The stamp is written with a null first argument and read back into the LiveData.
        repository.addStamp(Stamp(null, "user-1", "coffee", "code-1", 5L), stamp)
        idle()

        val stored = stamp.value!!
        assertEquals(listOf("user-1", "coffee", "code-1"), listOf(stored.getUserId(), stored.getDiscountCardId(), stored.getScannedCode()))
        assertEquals(5L, stored.getTimestamp())
    }

    @Test
    fun timestampAdapterReadsIsoTextAndFallsBackToNow() {
        val adapter = FirebaseTimestampAdapter()
        // ISO-8601 text is parsed to the same instant.
        assertEquals(Timestamp(Instant.parse("2026-01-02T03:04:05Z")), adapter.fromJson("2026-01-02T03:04:05Z"))
        val before = Timestamp.now()
        // Unparseable text yields the current time, so it is no earlier than the time taken just
        // before.
        assertTrue(adapter.fromJson("not a date") >= before)
    }

    @Test
    fun legacyUserIsMigratedIntoAppPreferencesAndFirestore() {
        // commit writes synchronously, so AppPreferences sees the legacy entries immediately.
        context.getSharedPreferences("ObnoviaPrefs", Context.MODE_PRIVATE).edit()
            .putString("obnovia_user_key", """{"id":"short","userName":"legacy-user","eanCumulus":"2012345678901","token":"tok"}""")
            .putBoolean("obnovia_intro_key", true)
            .commit()

        // getUser migrates the legacy JSON: userName becomes the user id, eanCumulus the cumulus,
        // and token the only key of the push token map. The "id" field is not used as the user id.
        val user = AppPreferences(context, repository).getUser()
        idle()

        assertEquals("legacy-user", user.getUserId())
        assertEquals("2012345678901", user.getCumulus())
        assertEquals("tok", user.getFcmPushTokens()!!.keys.single())
        // The legacy intro flag carries over as HAS_WELCOME_INTRO_BEEN_SHOWN.
        assertTrue(AppPreferences(context, repository).get(BooleanPreference.HAS_WELCOME_INTRO_BEEN_SHOWN))
        assertEquals("2012345678901", database.collection("user").document("legacy-user").get().result.getString("cumulus"))
    }

    @Test
    fun legacyFieldsThatOpenOrCloseTheJsonAreMerged() {
        context.getSharedPreferences("ObnoviaPrefs", Context.MODE_PRIVATE).edit()
            .putString("obnovia_user_key", """{"userName":"legacy-user","id":"short","token":"tok","eanCumulus":"2012345678901"}""")
            .commit()

        // No idle is needed because only the returned user is checked.
        val user = AppPreferences(context, repository).getUser()

        assertEquals("legacy-user", user.getUserId())
        assertEquals("2012345678901", user.getCumulus())
    }
}

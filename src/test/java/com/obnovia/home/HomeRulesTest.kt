/*
 * Checks the rules under the home screens: which coupons CouponsMediator lets through and in what
 * order, how activated coupons expire, the server-time tolerance, how deep links and pushed
 * actions map to DeepLinkEvent, the tab badges and when the rating prompt appears. Coupons, users,
 * stashes and paired accounts are built from JSON with a Moshi that uses Kotlin reflection. They
 * are fed to the mediator as LiveData, with AppPreferences holding the same user. The badge and
 * rating tests launch the app and change Firestore documents to see how it reacts. Tests that
 * shift ServerClock rely on tearDown to reset it.
 */
package com.obnovia.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.obnovia.R
import com.obnovia.activities.home.data.mediator.CouponsMediator
import com.obnovia.host.AppHost
import com.obnovia.utils.TimeIntegrityFailureReason
import com.obnovia.utils.checkTimeIntegrity
import com.obnovia.utils.deeplinking.DeepLinkEvent
import com.obnovia.utils.deeplinking.DeepLinkHandler
import com.obnovia.utils.deeplinking.DeepLinkType
import com.obnovia.utils.isInstantInIntegrityRange
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import localbackend.ServerClock
import obnovia.com.domain.entity.Coupon
import obnovia.com.domain.entity.RemoteDeepLinkAction
import obnovia.com.domain.entity.iqos.IqosUser
import obnovia.com.domain.entity.stash.Stash
import obnovia.com.domain.entity.user.User
import obnovia.com.data.preference.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The rules under coupons, deep links and pop-ups: coupon visibility and expiry, the time check, deep links, badges, rating. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {

    /**
     * prepare runs when the instance is created, so the seed is in place before any test body.
     */
    private val host = AppHost().prepare()
    private val db = FirebaseFirestore.getInstance()
    /**
     * KotlinJsonAdapterFactory lets Kotlin classes be parsed from partial JSON, using their
     * constructor defaults for missing fields.
     */
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    /**
     * Epoch seconds, read again on each access.
     */
    private val now get() = System.currentTimeMillis() / 1000

    @After
    fun tearDown() {
        ServerClock.offsetMillis = 0
        host.close()
    }

    /**
     * Runs the queued main-looper work, which includes LiveData updates.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The !! fails the test if the JSON parses to null.
     */
    private inline fun <reified T> parse(json: String): T = moshi.adapter(T::class.java).fromJson(json)!!

    /**
     * Every test coupon has the same validity, seconds 1 to 2. flags is appended raw, so it must
     * start with a comma.
     */
    private fun coupon(id: String, importance: Int, flags: String = "") =
        parse<Coupon>("""{"id":"$id","importance":$importance,"dateValidityStart":1,"dateValidityEnd":2$flags}""")

    private fun mediator(coupons: List<Coupon>, user: String, stash: String = "{}", iqos: String = "{}"): List<Coupon> {
        // The user also goes into AppPreferences, which later checks read back.
        get<AppPreferences>(AppPreferences::class.java).setUser(parse(user))
        val shown = CouponsMediator(
            MutableLiveData(coupons), MutableLiveData(parse<User>(user)),
            MutableLiveData(parse<Stash>(stash)), MutableLiveData(parse<IqosUser>(iqos))
        ).get()
        // The result is observed so that it becomes active and computes; !! below fails if no
        // value was produced.
        shown.observeForever {}
        idle()
        return shown.value!!
    }

    /**
     * A getter, so each call builds new coupon objects and no call sees objects another call used.
     */
    private val catalogue get() = listOf(
        coupon("reusable", 1, ""","reusable":true"""),
        coupon("once", 2),
        coupon("used-once", 3),
        coupon("used-reusable", 0, ""","reusable":true"""),
        coupon("adult", 5, ""","isOver18Coupon":true"""),
        coupon("iqos", 4, ""","isIQOS":true"""),
        coupon("reward", 6, ""","isRewardCoupon":true"""),
    )

    @Test
    fun couponsShownFollowRedemptionAgeIqosAndTheStashsRewards() {
        val redeemed = """"redeemedCouponIDs":["used-once","used-reusable","won-3"]"""
        val stash = """{"rewardCoupons":{"won-1":{"id":"reward"},"won-2":{"id":"reward"},"won-3":{"id":"reward"},"won-4":{"id":"gone"}}}"""
        // won-3 is already redeemed and won-4 points at gone, which is not in the catalogue, so
        // only won-1 and won-2 remain as stash copies.
        val plain = mediator(catalogue, """{"id":"u",$redeemed}""", stash)
        // Stash coupons come first, then by descending importance: once 2, reusable 1,
        // used-reusable 0. used-once is gone because it is redeemed and not reusable; the adult,
        // paired-account and base reward coupons are hidden.
        assertEquals(listOf("won-1", "won-2", "once", "reusable", "used-reusable"), plain.map { it.id })
        // The stash copies take the stash key as id and keep the catalogue id in originalId.
        assertEquals(listOf("reward", "reward"), plain.take(2).map { it.originalId })

        // 18+ coupons need both the verified age and the switch; IQOS ones a paired, eligible account.
        assertFalse(mediator(catalogue, """{"id":"u","isOver18":true}""").any { it.id == "adult" })
        val paired = """{"isPaired":true,"isEligible":true}"""
        val adultPaired = mediator(catalogue, """{"id":"u","isOver18":true,"showOver18Coupons":true,"iqosId":"q"}""", iqos = paired)
        // With nothing redeemed, the list is ordered by descending importance, 5 down to 0; the
        // reward coupon stays hidden because the stash is empty.
        assertEquals(listOf("adult", "iqos", "used-once", "once", "reusable", "used-reusable"), adultPaired.map { it.id })
        // An account that is paired but not eligible hides the coupon.
        assertFalse(mediator(catalogue, """{"id":"u","iqosId":"q"}""", iqos = """{"isPaired":true,"isEligible":false}""").any { it.id == "iqos" })
        // A user without iqosId hides it, even with a paired account.
        assertFalse(mediator(catalogue, """{"id":"u"}""", iqos = paired).any { it.id == "iqos" })
    }

    @Test
    fun anActivatedOneTimeCouponGetsItsExpiryAndIsRedeemedOnceItHasPassed() {
        // One day ahead, in epoch seconds.
        val expiry = now + 86_400
        // activatedCoupons maps coupon id to expiry in epoch seconds; the reusable entry, although
        // expired, does not activate a reusable coupon.
        val running = mediator(catalogue, """{"id":"u","activatedCoupons":{"once":$expiry,"reusable":${now - 5}}}""")
        val once = running.single { it.id == "once" }
        assertTrue(once.isActivated)
        // The activation's expiry becomes the coupon's dateExpiration.
        assertEquals(expiry, once.dateExpiration)
        assertFalse(running.single { it.id == "reusable" }.isActivated)
        // Nothing is redeemed while the one-time activation runs.
        assertTrue(get<AppPreferences>(AppPreferences::class.java).getUser().getRedeemedCouponIds().isEmpty())

        // An activation that expired one second ago makes the mediator move the coupon into the
        // user's redeemed ids and clear its activation in AppPreferences.
        mediator(catalogue, """{"id":"u","activatedCoupons":{"once":${now - 1}}}""")
        val user = get<AppPreferences>(AppPreferences::class.java).getUser()
        assertEquals(listOf("once"), user.getRedeemedCouponIds())
        assertTrue(user.getActivatedCoupons().isEmpty())
    }

    @Test
    fun timeCheckAcceptsFiveMinutesEitherWayAndFailsBeyond() {
        val t = Instant.parse("2026-01-01T12:00:00Z")
        // 300 s either way passes, and so does 300.9 s behind; 301 s fails in both directions.
        assertTrue(isInstantInIntegrityRange(t, t.plusSeconds(300)))
        assertTrue(isInstantInIntegrityRange(t, t.minusMillis(300_900)))
        assertFalse(isInstantInIntegrityRange(t, t.plusSeconds(301)))
        assertFalse(isInstantInIntegrityRange(t, t.minusSeconds(301)))

        val outcomes = mutableListOf<Any>()
        // Server offsets of 0, 290 s ahead and 600 s behind, one check each.
        for (offset in listOf(0L, 290_000L, -600_000L)) {
            ServerClock.offsetMillis = offset
            // On success, records server seconds minus device seconds; on failure, records the
            // reason.
            checkTimeIntegrity({ outcomes += it.epochSecond - now }, { outcomes += it })
            idle()
        }
        assertEquals(3, outcomes.size)
        // Offset 0 gives 0, or -1 if a second boundary falls between the two readings.
        assertTrue((outcomes[0] as Long) in -1L..0L)
        // The 290 s offset gives 289 or 290 for the same reason, and -600 s fails.
        assertTrue((outcomes[1] as Long) in 289L..290L)
        assertEquals(TimeIntegrityFailureReason.Failed, outcomes[2])
    }

    @Test
    fun deepLinksMapTheirFirstKnownParameterOnDeepLinkHostsOnly() {
        // Unconfined runs the handler's work at once in the calling thread.
        val handler = DeepLinkHandler(CoroutineScope(Dispatchers.Unconfined))
        fun event(uri: String): DeepLinkEvent? {
            handler.tryHandleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            // Waits at most 100 ms; null means the link produced no event.
            return runBlocking { withTimeoutOrNull(100) { handler.linkEvents.first() } }
        }
        val base = "https://deeplink-int.example/"
        // coupon is chosen although destination comes first in the query, and user goes into the
        // event's third value.
        assertEquals(DeepLinkEvent(DeepLinkType.COUPON, mapOf("coupon" to "c1"), "u7"), event("$base?destination=fun&coupon=c1&user=u7"))
        // discount_card is chosen over contest.
        assertEquals(DeepLinkEvent(DeepLinkType.DISCOUNT_CARD, mapOf("discount_card" to "d1")), event("$base?discount_card=d1&contest=x"))
        assertEquals(DeepLinkEvent(DeepLinkType.CONTEST, mapOf("contest" to "k1")), event("$base?contest=k1"))
        assertEquals(DeepLinkEvent(DeepLinkType.DESTINATION, mapOf("destination" to "age_verification")), event("$base?destination=age_verification"))
        assertEquals(DeepLinkType.IQOS_SUCCESS, event("$base?success=true")?.type)
        assertEquals(DeepLinkType.IQOS_FAILURE, event("$base?success=false")?.type)
        // A link with no known parameter and a link on another host both give no event.
        assertNull(event("$base?other=1"))
        assertNull(event("https://elsewhere.example/?coupon=c1"))

        // Pushes and pop-ups name an action and an id.
        assertEquals(DeepLinkEvent(DeepLinkType.DISCOUNT_CARD, mapOf("deepLinkId" to "d1")),
            DeepLinkHandler.mapActionToDeepLinkEvent(RemoteDeepLinkAction.DISCOUNT_CARD_DETAIL, "d1"))
        // The overview action becomes a discount_card destination, with the empty id kept as is.
        assertEquals(DeepLinkEvent(DeepLinkType.DESTINATION, mapOf("destination" to "discount_card", "deepLinkId" to "")),
            DeepLinkHandler.mapActionToDeepLinkEvent(RemoteDeepLinkAction.DISCOUNT_CARD_OVERVIEW, ""))
        assertEquals(DeepLinkEvent(DeepLinkType.CONTEST, mapOf("deepLinkId" to "k1")),
            DeepLinkHandler.mapActionToDeepLinkEvent(RemoteDeepLinkAction.CONTEST_SCREEN, "k1"))
        // The game action becomes a game destination carrying the id.
        assertEquals(mapOf("destination" to "game", "deepLinkId" to "wheel"),
            DeepLinkHandler.mapActionToDeepLinkEvent(RemoteDeepLinkAction.GAME_SCREEN, "wheel").arguments)
        assertEquals(DeepLinkType.COUPON, DeepLinkHandler.mapActionToDeepLinkEvent(RemoteDeepLinkAction.REWARD_COUPON, "c1").type)
    }

    private fun icon(itemId: Int): String {
        val bar = host.find<BottomNavigationView>(R.id.home_activity_bottom_navigation_bar)
        // Reads the resource name the icon drawable was created from, so the assertions can name
        // drawables.
        return host.context.resources.getResourceEntryName(shadowOf(bar.menu.findItem(itemId).icon).createdFromResId)
    }

    @Test
    fun aTabShowsItsBadgeWhileItsContentChangedAfterItsLastClick() {
        host.returningUser().launch()
        val prefs = host.context.getSharedPreferences("ObnoviaPrefs", Context.MODE_PRIVATE)
        // Stored before the wait, so the flag is already set when the discount-card tab is
        // clicked.
        prefs.edit().putBoolean("HAS_DISCOUNT_CARD_INTRO_BEEN_SHOWN", true).commit()
        host.idle(2000)
        // Coupons open at the start, so only the never-clicked tabs have news.
        assertEquals("ic_coupon", icon(R.id.menu_coupons))
        assertEquals("ic_sammelpass_notification_passive", icon(R.id.menu_discount_cards))
        assertEquals("ic_fun_passiv_notification", icon(R.id.menu_games))

        // Clicking a tab stores its click time and drops its badge.
        host.find<View>(R.id.menu_discount_cards).performClick()
        host.idle(1000)
        assertEquals("ic_discountcards", icon(R.id.menu_discount_cards))

        // The flags are epoch milliseconds, as the last clicks are.
        val flags = db.collection("newFlag").document("flags")
        // A flag one millisecond older than the last click leaves the tab without a badge.
        flags.update("discountCard", prefs.getLong("LAST_CLICKED_ON_DISCOUNT_CARDS", 0) - 1)
        host.idle()
        assertEquals("ic_discountcards", icon(R.id.menu_discount_cards))
        // A flag one second in the future is newer than any click, so the coupons tab shows its
        // badge.
        flags.update("coupon", System.currentTimeMillis() + 1_000)
        host.idle()
        assertEquals("ic_coupons_notification_passiv", icon(R.id.menu_coupons))
    }

    @Test
    fun theRatingIsAskedAfterAWonGameInsideTheReviewDatesAtMostEverySixWeeks() {
        val stash = db.collection("stash").document("user-1")
        // A won game stored at launch triggers the rating request; the test detects the request by
        // counting toasts.
        stash.update("lastGameAttendance", mapOf("attendance" to 1L, "win" to true))
        host.returningUser().launch()
        host.idle(2000)
        val prefs = host.context.getSharedPreferences("ObnoviaPrefs", Context.MODE_PRIVATE)
        assertEquals(1, ShadowToast.shownToastCount())
        // The ask time is stored in epoch seconds, within 5 s of now.
        assertTrue(prefs.getLong("ASKED_FOR_REVIEW", 0) in now - 5..now)

        val review = db.collection("appConfig").document("appReview")
        var change = 0
        // Writes a new review config, with change raised so each write differs, and reports
        // whether exactly one toast appeared.
        fun asked(startDate: Long = 1_700_000_000, endDate: Long = 1_900_000_000): Boolean {
            host.idle()
            ShadowToast.reset()
            review.set(mapOf("startDate" to startDate, "endDate" to endDate, "change" to ++change))
            host.idle()
            return ShadowToast.shownToastCount() == 1
        }
        assertFalse(asked()) // just asked
        // Six weeks is 3 628 800 s.
        val sixWeeks = 6 * 7 * 24 * 3600L
        // 60 s short of six weeks counts as too recent.
        prefs.edit().putLong("ASKED_FOR_REVIEW", now - sixWeeks + 60).commit()
        assertFalse(asked())
        // 60 s past six weeks, but then a review window that has ended and one that has not
        // started both prevent the request.
        prefs.edit().putLong("ASKED_FOR_REVIEW", now - sixWeeks - 60).commit()
        assertFalse(asked(endDate = now - 60))
        assertFalse(asked(startDate = now + 60))
        // A lost last game prevents the request.
        stash.update("lastGameAttendance", mapOf("attendance" to 1L, "win" to false))
        assertFalse(asked())
        stash.update("lastGameAttendance", mapOf("attendance" to 1L, "win" to true))
        // With a won game, an open window and six weeks passed, the rating is requested.
        assertTrue(asked())
    }
}

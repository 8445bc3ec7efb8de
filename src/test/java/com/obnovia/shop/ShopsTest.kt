package com.obnovia.shop

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.firebase.firestore.FirebaseFirestore
import com.obnovia.R
import com.obnovia.host.AppHost
import com.obnovia.ui.map.MapProcessFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shops tab (mini map, tobacco offers), the full map with a shop's details, call and route. */
@RunWith(RobolectricTestRunner::class)
class ShopsTest {

    private val host = AppHost().prepare()

    @After
    fun tearDown() = host.close()

    private fun tap(id: Int) = host.also { it.find<View>(id).performClick() }.idle(600)

    private fun fragments(): List<Fragment> {
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((host.current as FragmentActivity).supportFragmentManager.fragments)
    }

    /** The map of the SupportMapFragment the user sees, as the Maps SDK hands it to the app. */
    private fun map(): GoogleMap {
        val mapFragment = fragments().filterIsInstance<SupportMapFragment>().last { it.isVisible }
        var map: GoogleMap? = null
        mapFragment.getMapAsync { map = it }
        host.idle()
        return map!!
    }

    /** A tap on a text lands on the nearest view around it that handles clicks. */
    private fun tapText(text: String): AppHost {
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        var view: View? = views(host.screen()).first { it is TextView && it.isShown && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        return host.idle(600)
    }

    private fun markerTitles() = map().markers.map { it.title }.toSet()

    @Test
    fun verifiedAdultSeesShopsOnTheMapWithDetailsCallRouteAndTobaccoOffers() {
        // Zigarillos has no warning of its own; Pfeifentabak has another text.
        val offersData = FirebaseFirestore.getInstance().collection("tobaccoShopDiscounts")
        offersData.document("1").update(mapOf("tobaccoWarnHintText" to null, "tobaccoWarnHintColor" to null))
        offersData.document("2").update("tobaccoWarnHintText", "Rauchen schadet.")
        host.returningUser("user-adult").launch()
        host.idle(2000)
        // The device knows where it is; the user allows the location when the shops tab asks.
        shadowOf(host.context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 47.37; longitude = 8.54; time = System.currentTimeMillis() }
        )

        tap(R.id.menu_shops).answerPermissions().idle(600)
        // One marker per active shop; the inactive one is left out.
        assertEquals(setOf("Filiale Zentrum", "Tabakladen Bahnhof"), markerTitles())

        // The tobacco offers: posted, not expired, in the app's language, by sort order.
        tap(R.id.shop_tobacco_card)
        val offers = host.texts().filter { it in listOf("Pfeifentabak", "Zigarillos", "Tabac à pipe", "Zigarren (ab nächstem Jahr)", "Schnupftabak (abgelaufen)") }
        assertEquals(listOf("Pfeifentabak", "Zigarillos"), offers)
        assertTrue(host.texts().containsAll(listOf("20% Rabatt", "statt CHF 12.90", "Rauchen gefährdet die Gesundheit.")))
        // A holder that showed Pfeifentabak's warning is bound to Zigarillos, as when it is recycled.
        val list = host.find<RecyclerView>(R.id.shop_discount_fragment_list)
        val holder = list.findViewHolderForAdapterPosition(0)!!
        @Suppress("UNCHECKED_CAST") (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, 1)
        assertEquals("Rauchen gefährdet die Gesundheit.", holder.itemView.findViewById<TextView>(R.id.tobacco_warning).text.toString())
        @Suppress("DEPRECATION") host.current.onBackPressed()
        host.idle(600)

        tap(R.id.shop_map_overlay)
        // The full map's loading overlay is gone, though the shop tab's mini map was readied twice.
        val fullMap = fragments().filterIsInstance<MapProcessFragment>().single { it.isVisible }
        assertEquals(View.GONE, fullMap.requireView().findViewById<View>(R.id.process_fragment_spinner_wrapper)!!.visibility)
        val map = map()
        assertEquals(setOf("Filiale Zentrum", "Tabakladen Bahnhof"), markerTitles())
        map.clickMarker(map.markers.first { it.title == "Filiale Zentrum" })
        host.idle(100)
        assertTrue(host.texts().containsAll(listOf(
            "Filiale Zentrum", "Hauptstrasse 1", "8001 Zürich",
            "Mo-Fr 08:00-19:00\nSa 08:00-17:00\nSo geschlossen", "24.12. 08:00-14:00", "+41440000001",
        )))

        host.click(host.context.getString(R.string.maps_selected_shop_directions))
        val route = host.outsideIntents.last()
        assertEquals(Intent.ACTION_VIEW, route.action)
        assertEquals("google.navigation:q=47.3769,8.5417", route.dataString)
        assertEquals("com.google.android.apps.maps", route.`package`)

        host.click("+41440000001").answerPermissions()
        val call = host.outsideIntents.last()
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+41440000001", call.dataString)
    }

    @Test
    fun aCouponsLocationsOpenTheMapWithThatCouponsShops() {
        // The shop's labels are gone: its details show the own logo.
        FirebaseFirestore.getInstance().collection("locations").document("shop-zentrum").update("labels", emptyList<String>())
        host.returningUser().launch()
        host.idle(2000)
        tapText("2 Gipfeli zum Preis von 1")
        // The coupon is for one shop: its map shows that shop alone.
        host.click("Nur in der Filiale Zentrum").idle(600)
        assertEquals(setOf("Filiale Zentrum"), markerTitles())

        // Leaving right after a marker tap: the camera move waiting for the panel is dropped.
        val map = map()
        map.clickMarker(map.markers.single())
        tap(R.id.menu_games)
    }
}

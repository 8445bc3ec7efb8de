/*
 * Runs the age verification flow end to end on the app as built by AppHost. Each test registers a
 * back camera or leaves the device without one, launches the app at an entry point, and uses
 * startScan to tick the disclaimer and answer the permission request. scan then pushes one frame
 * and waits until the scan screen has gone. Assertions cover the result screen, the user JSON in
 * shared preferences, the Firestore user document and the screen the confirm button opens.
 * tearDown resets TextRecognizer.nextResult because it is set on the class and so outlives a test.
 */
package com.obnovia.verification

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfiguration
import android.hardware.camera2.params.StreamConfigurationDuration
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.Image
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import androidx.camera.core.ImageAnalysis
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognizer
import com.obnovia.R
import com.obnovia.host.AppHost
import com.obnovia.ui.lists.coupons.CouponsProcessFragment
import com.obnovia.ui.shop.ShopFragment
import com.obnovia.ui.verification.views.VerificationScanFragment
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.util.ReflectionHelpers

/**
 * Age verification, from Home (until seen), the shop tab and the deep link. The device's camera is Robolectric's
 * camera service with one back camera; CameraX binds the app's preview and analysis to it. No frames
 * flow (no capture session starts, as the preview's SurfaceView gets no surface here), so the test
 * plays the camera's part for one frame: it draws into the surface the app's ImageAnalysis gave the
 * camera, and CameraX hands that frame to the app's analyzer. The OCR stand-in reads the MRZ lines
 * set in TextRecognizer.nextResult.
 */
@Config(shadows = [AgeVerificationTest.FramePlanes::class])
@RunWith(RobolectricTestRunner::class)
class AgeVerificationTest {

    /** Robolectric's ImageReader images have no planes; a frame gets empty YUV planes here. */
    @Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false)
    class FramePlanes : ShadowImageReader.ShadowSurfaceImage() {
        /**
         * Robolectric injects the SurfaceImage this shadow stands for; its width and height size
         * the planes built below.
         */
        @RealObject
        private lateinit var image: Image

        /**
         * Replaces the native plane creation. The array is made with Array.newInstance so that its
         * runtime element type is SurfacePlane, not Object.
         */
        @Implementation
        protected fun nativeCreatePlanes(numPlanes: Int, readerFormat: Int, readerUsage: Long): Array<Any> {
            val planeType = Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane")
            // SurfacePlane is an inner class, so its constructor takes the enclosing image first,
            // then the row stride, pixel stride and buffer passed below.
            val create = planeType.getDeclaredConstructor(image.javaClass, Int::class.java, Int::class.java, ByteBuffer::class.java)
                .apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            return (java.lang.reflect.Array.newInstance(planeType, numPlanes) as Array<Any>).also { planes ->
                for (i in 0 until numPlanes) {
                    // Plane 0 is full size and the later planes are half width and half height, as
                    // in 4:2:0 YUV. A 640x480 frame gets 307200 bytes, then 76800 for each further
                    // plane.
                    val width = if (i == 0) image.width else image.width / 2
                    val height = if (i == 0) image.height else image.height / 2
                    // The row stride is the plane width and the pixel stride is 1. The direct
                    // buffers start zero-filled, which does not matter because the recognized text
                    // is preset.
                    planes[i] = create.newInstance(image, width, 1, ByteBuffer.allocateDirect(width * height))
                }
            }
        }
    }

    /**
     * JUnit makes a new test instance for each test, so each test gets its own prepared host.
     */
    private val host = AppHost().prepare()

    @After
    fun tearDown() {
        // The host closes first. Then CameraX is shut down; this blocks for up to 5 seconds and
        // throws on timeout, so the next test binds to a fresh provider.
        host.close()
        ProcessCameraProvider.shutdown().get(5, TimeUnit.SECONDS)
        // Without this reset, a frame in a later test would be read as this test's MRZ lines.
        TextRecognizer.nextResult = Text(emptyList())
    }

    /**
     * Strings are resolved through the app's context, so the assertions follow the same locale as
     * the screen.
     */
    private fun text(id: Int) = host.context.getString(id)

    /**
     * A missing USER entry yields "{}". On that, getString throws, while optString returns an
     * empty string.
     */
    private fun storedUser() = JSONObject(
        host.context.getSharedPreferences("ObnoviaPrefs", Context.MODE_PRIVATE).getString("USER", "{}")!!
    )

    private fun visibleFragments(): List<Fragment> {
        // Walks depth first, with each parent before its children. Children of an invisible
        // fragment are skipped along with it.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.filter { it.isVisible }.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((host.current as FragmentActivity).supportFragmentManager.fragments)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // The 10-second limit is wall-clock time. The condition is checked before the first idle,
        // so a condition that is already true returns without idling.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The failure message lists the texts on screen to show where the flow stopped.
            if (System.currentTimeMillis() > end) throw AssertionError("$what did not happen; screen: ${host.texts()}")
            Thread.sleep(20)
            host.idle()
        }
    }

    private fun addBackCamera() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Three formats times two sizes gives six output configurations.
        val sizes = listOf(0x23, 0x22, 0x21).flatMap { format -> listOf(640 to 480, 320 to 240).map { (w, h) -> Triple(format, w, h) } }
        val none = arrayOf<StreamConfigurationDuration>()
        // Each configuration gets a minimum frame duration of 33,333,333 ns, about 1/30 s. Every
        // other argument is empty, null or false.
        val map = StreamConfigurationMap(
            sizes.map { (f, w, h) -> StreamConfiguration(f, w, h, false) }.toTypedArray(),
            sizes.map { (f, w, h) -> StreamConfigurationDuration(f, w, h, 33_333_333L) }.toTypedArray(),
            none, arrayOf(), none, none, arrayOf(), none, none, arrayOf(), none, none, arrayOf(), none, none, null, null, false,
        )
        Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(0))
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map)
        }
        // The camera is registered under id "0". The deep-link test skips this step, so its device
        // has no camera at all.
        shadowOf(host.context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    /** Ticks the disclaimer, opens the scan screen and allows the camera. */
    private fun startScan() {
        host.find<CheckBox>(R.id.verification_onboarding_checkbox_disclaimer).performClick()
        host.click(text(R.string.age_verification_onboarding_cta))
        // This is checked before the permission answer, so the scan screen opens ahead of the
        // permission request being answered.
        assertTrue(visibleFragments().any { it is VerificationScanFragment })
        host.answerPermissions()
    }

    /** The camera sees an ID whose MRZ reads [lines]: one frame into the app's image analysis. */
    private fun scan(vararg lines: String) {
        // single() fails if no scan fragment is visible or if more than one is.
        val scanFragment = visibleFragments().filterIsInstance<VerificationScanFragment>().single()
        // Reads the private field imageAnalyzer by reflection. Renaming that field breaks this
        // test only at run time.
        val analysis = VerificationScanFragment::class.java.getDeclaredField("imageAnalyzer")
            .apply { isAccessible = true }.get(scanFragment) as ImageAnalysis
        // The analysis session lists its surface only once CameraX has bound the use case to the
        // registered camera.
        waitFor("binding the camera") { analysis.sessionConfig.surfaces.isNotEmpty() }
        // This must be set before the frame is drawn, so that the analyzer's recognition returns
        // these lines. They come as one block with confidence 0.9 on every line.
        TextRecognizer.nextResult = Text(listOf(Text.TextBlock(lines.map { Text.Line(it, 0.9f) })))
        val surface = analysis.sessionConfig.surfaces.single().surface.get()
        // Posting the canvas queues a frame into the analysis ImageReader. The white fill is
        // arbitrary, since the text result is preset.
        surface.unlockCanvasAndPost(surface.lockCanvas(null).apply { drawColor(Color.WHITE) })
        // The scan counts as finished once no scan fragment is visible, whether it succeeded or
        // failed.
        waitFor("the scan result") { visibleFragments().none { it is VerificationScanFragment } }
    }

    @Test
    fun adultIdScannedFromHomeSwitchesOnAdultContent() {
        addBackCamera()
        // With verification not yet seen, Home opens the age verification onboarding.
        host.returningUser(ageVerificationSeen = false).launch()
        host.idle(2000)
        assertTrue(host.texts().contains(text(R.string.age_verification_onboarding_text)))
        // Without the disclaimer ticked the scan does not open.
        host.click(text(R.string.age_verification_onboarding_cta))
        assertFalse(visibleFragments().any { it is VerificationScanFragment })

        startScan()
        scan("IDCHEA123456784<<<<<<<<<<<<<<<", "9001158F3001019CHE<<<<<<<<<<<8", "MUSTER<<ANNA<<<<<<<<<<<<<<<<<<")
        // The result screen shows the birth date in German long form.
        assertTrue(host.texts().containsAll(listOf(text(R.string.age_verification_success_text_2), "15. Januar 1990")))
        val user = storedUser()
        // The stored user keeps the same date in ISO form.
        assertEquals("1990-01-15", user.getString("verifiedBirthdate"))
        assertTrue(user.getBoolean("isOver18") && user.getBoolean("showOver18Coupons"))
        // .result is read at once, so the Firestore task must already be complete by this point.
        val stored = FirebaseFirestore.getInstance().collection("user").document("user-1").get().result
        assertEquals(true, stored.get("isOver18"))

        host.click(text(R.string.age_verification_confirm)).idle(600)
        assertTrue(visibleFragments().any { it is CouponsProcessFragment })
        // The adult coupon is in the carousel now: the user swipes to its end.
        host.find<RecyclerView>(R.id.coupons_fragment_carousel_list).apply { scrollToPosition(adapter!!.itemCount - 1) }
        assertTrue(host.idle().texts().contains("Rotwein 30% günstiger"))
        // The next start goes straight to the coupons.
        host.launch().also { host.idle(2000) }
        assertTrue(visibleFragments().any { it is CouponsProcessFragment })
    }

    @Test
    fun underageIdScannedFromTheShopTabFailsAndReturnsToTheShop() {
        addBackCamera()
        host.returningUser().launch()
        host.idle(2000)
        host.find<View>(R.id.menu_shops).performClick()
        // The permission request raised by the shop tab is answered with a denial.
        host.idle(600).answerPermissions(grant = false)
        // The tobacco card opens the verification for a user who is not yet verified.
        host.find<View>(R.id.shop_tobacco_card).performClick()
        host.idle()
        // The device turns: the activity is rebuilt from its saved state, the flow's fragment too.
        // Home opens the coupons over it, and back returns to the flow.
        val controller = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(host.current), "controller")
        controller.recreate()
        host.activities += controller.get()
        // Back closes the coupons that Home opened over the rebuilt activity and returns to the
        // flow.
        @Suppress("DEPRECATION") host.idle().current.onBackPressed()
        host.idle()

        startScan()
        scan("IDCHEA123456784<<<<<<<<<<<<<<<", "1003156M3001019CHE<<<<<<<<<<<4", "MUSTER<<MAX<<<<<<<<<<<<<<<<<<<")
        assertTrue(host.texts().containsAll(listOf(text(R.string.age_verification_fail_title), "15. März 2010")))
        assertEquals("2010-03-15", storedUser().getString("verifiedBirthdate"))
        assertFalse(storedUser().getBoolean("isOver18"))

        host.click(text(R.string.age_verification_confirm)).idle(600)
        assertTrue(visibleFragments().any { it is ShopFragment })
        // Verified but under 18: neither the verification card nor the tobacco offers.
        assertFalse(host.find<View>(R.id.shop_tobacco_card).isShown)
    }

    @Test
    fun deepLinkOpensTheVerificationAndTheScanSaysWhenThereIsNoCamera() {
        // No addBackCamera call here, so the camera manager lists no camera.
        host.returningUser()
        host.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink-prod.example/?destination=age_verification")))
        host.idle(2000)
        assertTrue(host.texts().contains(text(R.string.age_verification_onboarding_text)))

        startScan()
        // With no camera, the scan screen opens a dialog instead of binding.
        waitFor("the no-camera dialog") { host.dialog() != null }
        assertTrue(host.texts().contains(text(R.string.age_verification_scan_no_valid_camera_error_title)))
        host.click(text(R.string.age_verification_scan_no_valid_camera_error_cta)).idle(600)
        assertTrue(visibleFragments().any { it is CouponsProcessFragment })
        // Declining without a scan leaves no birth date. optString avoids the exception that
        // getString would throw.
        assertTrue(storedUser().optString("verifiedBirthdate").isEmpty())
    }
}

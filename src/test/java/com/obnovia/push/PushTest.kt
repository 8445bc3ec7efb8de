/*
 * Checks a push message end to end for the signed-in returning user that AppHost.returningUser
 * stores. The app is launched and sent to the background, and a data message goes straight to a
 * Robolectric-built messaging service. The posted notification's title and text are read, and its
 * content intent is fired to reach Home. A new token given to the same service is then checked on
 * the user's Firestore document.
 */
package com.obnovia.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import com.obnovia.activities.home.HomeActivity
import com.obnovia.host.AppHost
import com.obnovia.services.FirebaseMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ActivityReflector
import org.robolectric.util.reflector.Reflector.reflector

/** A push message becomes a notification whose tap opens what it names; the push token is saved. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val host = AppHost().prepare().returningUser()

    @After
    fun tearDown() = host.close()

    /** The notification the app posted; the message is handled off the main thread. */
    private fun postedNotification(): Notification {
        // Polls up to 100 times: each round lets 50 ms pass on the main looper and sleeps 10 ms of
        // real time so the handling thread can post, and it throws if nothing appears within that
        // budget.
        val notifications = shadowOf(host.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        repeat(100) {
            notifications.allNotifications.firstOrNull()?.let { return it }
            host.idle(50)
            Thread.sleep(10)
        }
        throw AssertionError("No notification posted")
    }

    @Test
    fun pushForAStampCardNotifiesAndItsTapOpensTheCard() {
        host.context.getSharedPreferences("ObnoviaPrefs", Context.MODE_PRIVATE).edit()
            .putBoolean("HAS_DISCOUNT_CARD_INTRO_BEEN_SHOWN", true).commit()
        host.launch()
        host.idle(2000)
        // The user has left the app when the message comes.
        reflector(ActivityReflector::class.java, host.current).performPause()
        reflector(ActivityReflector::class.java, host.current).performStop(true, "background")

        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        // The message carries only a pushId; the title and text asserted below are not in it.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("pushId", "push-stempel").build())
        val notification = postedNotification()
        assertEquals("Stempelkarte", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Noch ein Kaffee bis zum Gratis-Kaffee", notification.extras.getString(NotificationCompat.EXTRA_TEXT))

        // Sending the PendingIntent queues an activity start, which idle picks up and builds.
        notification.contentIntent.send()
        host.idle(1500)
        assertEquals(HomeActivity::class.java, host.current.javaClass)
        assertTrue(host.texts().containsAll(listOf("Kaffee-Stempelkarte", "0/5")))

        // A new token for this device goes onto the user.
        service.onNewToken("token-1")
        host.idle()
        val user = FirebaseFirestore.getInstance().collection("user").document("user-1").get().result
        // The token is stored as a map key, with the platform as its value.
        assertEquals(mapOf("token-1" to "android"), user.get("fcmPushToken"))
    }
}

/*
 * Receives Firebase Cloud Messaging callbacks, turns data messages into a system notification, and
 * stores refreshed push tokens. A data message's "pushId" is resolved through the repository into
 * a Push, which goes to the deep-link handler and is then displayed on an IO coroutine. Display
 * builds the content, downloads an optional picture, sets up the channel and posts it, in that
 * order, under a mutex. Every push shares one lazily created builder and one notification id, so
 * each new push replaces the one on screen.
 */
package com.obnovia.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import com.obnovia.R
import com.obnovia.activities.home.HomeActivity
import com.obnovia.utils.LocaleUtils
import com.obnovia.utils.deeplinking.DeepLinkEvent
import com.obnovia.utils.deeplinking.DeepLinkHandler
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.data.preference.AppPreferences
import obnovia.com.domain.entity.Push
import org.koin.android.ext.android.inject
import timber.log.Timber

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService(), CoroutineScope {
    /**
     * Parent job for coroutines launched from onMessageReceived; coroutineContext pairs it with
     * Dispatchers.IO.
     */
    private val job = Job()

    private val firebaseRepository: FirebaseRepository by inject()
    private val appPreferences: AppPreferences by inject()
    private val localeUtils: LocaleUtils by inject()
    private val deepLinkHandler: DeepLinkHandler by inject()

    private val notificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    /**
     * Reused across pushes, so settings left by an earlier push persist unless overwritten, which
     * is why buildNotification resets the style to null.
     */
    private val notificationBuilder by lazy { NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID) }
    /**
     * Serialises displayNotification so two pushes never interleave setters and build on the
     * shared builder.
     */
    private val notificationMutex = Mutex()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Message received from: %s", remoteMessage.from)
        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Message data payload: %s", remoteMessage.data)
            // A data message without a "pushId" key throws on the !!, and a null Push from the
            // repository ends handling with no notification.
            firebaseRepository.getPushData(remoteMessage.data["pushId"]!!) { push ->
                push?.run {
                    deepLinkHandler.handlePush(this)
                    // Launched on the IO dispatcher because displayNotification performs a
                    // blocking network download.
                    launch { notificationMutex.withLock { displayNotification(this@run) } }
                }
            }
        }
    }

    /**
     * The order matters: buildNotification clears any old style, then loadImage sets
     * BigPictureStyle only if a bitmap decodes, and the channel id is set before build.
     */
    suspend fun displayNotification(push: Push) {
        buildNotification(push)
        loadImage(push)
        configureNotificationChannel()

        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    private fun buildNotification(push: Push) {
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(this, R.color.obnovia_color_orange))
            .setContentTitle(push.getTitle().stringByLocale(localeUtils.getLocale()))
            .setContentText(push.getSubtitle().stringByLocale(localeUtils.getLocale()))
            .setAutoCancel(true)
            .setStyle(null)
            .setContentIntent(generatePendingIntent(generateIntent(DeepLinkHandler.mapActionToDeepLinkEvent(push.getDeepLinkAction(), push.getDeepLinkId()))))
    }

    private fun generateIntent(deepLinkEvent: DeepLinkEvent?): Intent {
        return Intent(this, HomeActivity::class.java).apply {
            putExtra("PUSH_RECEIVED", deepLinkEvent)
            // With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity at the top receives the
            // intent instead of a new instance being stacked.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
    }

    private fun generatePendingIntent(intent: Intent): PendingIntent {
        // The request code is the current time truncated to Int, so successive pushes get distinct
        // PendingIntents rather than updating one shared entry.
        return PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private suspend fun loadImage(push: Push) {
        downloadImage(push)?.let { bitmap ->
            notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
        }
    }

    private fun downloadImage(push: Push?): Bitmap? {
        // Picks the image for the current locale; a null push, missing image or blank URL returns
        // null without opening a connection.
        push?.localizedImages?.imageByLocale(localeUtils.getLocale())?.url?.takeIf { it.isNotBlank() }?.let { urlString ->
            try {
                val url = URL(urlString)
                val connection = url.openConnection() as HttpURLConnection
                try {
                    connection.doInput = true
                    connection.connect()

                    // The stream is closed by use and the connection in finally; decodeStream
                    // returns null for data it cannot decode, leaving the text-only notification.
                    return connection.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    connection.disconnect()
                }
            } catch (e: MalformedURLException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e, "error while parsing push image URL")
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e, "error while downloading push image")
            }
        }
        return null
    }

    private fun configureNotificationChannel() {
        notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID)
        // Runs on every display; creating a channel whose id already exists does not reset
        // settings the user has changed.
        notificationManager.createNotificationChannel(generateNotificationChannel())
    }

    private fun generateNotificationChannel(): NotificationChannel {
        return NotificationChannel(NOTIFICATION_CHANNEL_ID, "Obnovia", NotificationManager.IMPORTANCE_HIGH).apply {
            enableLights(true)
            lightColor = Color.RED
            enableVibration(true)
            // The first value is the delay before vibrating, then durations alternate on and off,
            // in milliseconds.
            vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        }
    }

    override fun onNewToken(token: String) {
        appPreferences.updateUser { addFcmPushToken(token) }
    }

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "Obnovia_Channel_id"
        /**
         * Every push is posted under this one id, so a newer notification replaces the previous
         * one.
         */
        private const val NOTIFICATION_ID = 1337
    }
}

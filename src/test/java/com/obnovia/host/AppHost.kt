package com.obnovia.host

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirestoreSeed
import com.obnovia.activities.splash.SplashActivity
import java.io.File
import java.time.Duration
import localbackend.LocalBackend
import localgooglesignin.LocalGoogleAccounts
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowServiceManager

/**
 * The host's part of a start: what Android and the servers do around the app. It seeds the
 * stand-ins from stubs/seed, starts the local backend, launches the launcher activity as Android
 * does and follows every activity the app starts. Nothing here goes past the app's own flow.
 */
class AppHost(private val seedDir: File = File("stubs/seed")) {

    val context: Context get() = RuntimeEnvironment.getApplication()

    /** The activities the app has started, the newest last. */
    val activities = mutableListOf<Activity>()

    /** Intents the app started that no activity of its own handles (dialer, maps, browser). */
    val outsideIntents = mutableListOf<Intent>()

    val current: Activity get() = activities.last { !it.isFinishing && !it.isDestroyed }

    fun prepare(firestoreSeed: String = File(seedDir, "firestore.json").readText()): AppHost {
        // Firebase's session service has no counterpart here, so its background messages fail;
        // Crashlytics' handler would then end the whole JVM. The host prints such failures instead.
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("Uncaught in ${thread.name}: $error")
        }
        // Robolectric's framework credential service never answers; without it CredentialManager
        // falls back to the provider the manifest declares, as on a device without one.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        val auth = File(seedDir, "auth.json").readText()
        FirebaseAuth.getInstance().loadAccounts(auth)
        LocalGoogleAccounts.load(auth)
        FirebaseFirestore.getInstance().clear()
        FirestoreSeed.load(FirebaseFirestore.getInstance(), firestoreSeed)
        LocalBackend.start(FirebaseFirestore.getInstance())
        return this
    }

    /**
     * A user who signed in on this device in an earlier run: the app's stored user (its Firestore
     * document where the seed has one), the flags and the sign-in session an earlier run left.
     */
    fun returningUser(userId: String = "user-1", ageVerificationSeen: Boolean = true): AppHost {
        val user = FirebaseFirestore.getInstance().collection("user").document(userId).get().result.data
            ?: mapOf("id" to userId)
        context.getSharedPreferences("ObnoviaPrefs", Context.MODE_PRIVATE).edit()
            // The app reads "seen" from the stored user's userHasSeenVerificationFlow.
            .putString("USER", org.json.JSONObject(user + ("userHasSeenVerificationFlow" to ageVerificationSeen)).toString())
            .putBoolean("HAS_WELCOME_INTRO_BEEN_SHOWN", true)
            .putBoolean("HAS_ACCEPTED_TERMS_AND_CONDITIONS", true)
            .putBoolean("HAS_AGE_VERIFICATION_BEEN_SHOWN", ageVerificationSeen)
            .commit()
        FirebaseAuth.getInstance().restoreSession(userId)
        return this
    }

    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): Activity {
        intent.setClass(context, SplashActivity::class.java)
        activities += Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        idle()
        return current
    }

    /** Lets [millis] pass on the main thread, starting each activity the app asks for. */
    fun idle(millis: Long = 0): AppHost {
        val looper = shadowOf(Looper.getMainLooper())
        var left = millis
        do {
            val step = minOf(left, 100)
            looper.idleFor(Duration.ofMillis(step))
            left -= step
            startRequestedActivities()
        } while (left > 0)
        looper.idle()
        startRequestedActivities()
        return this
    }

    private fun startRequestedActivities() {
        while (true) {
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return
            val component = intent.component
            if (component == null) {
                outsideIntents += intent
                continue
            }
            val type = Class.forName(component.className).asSubclass(Activity::class.java)
            activities += Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Answers the current activity's last permission request as the system's permission dialog
     * does when the user allows ([grant]) or denies it.
     */
    fun answerPermissions(grant: Boolean = true): AppHost {
        val activity = current
        val request = shadowOf(activity).lastRequestedPermission ?: throw AssertionError("No permission was asked for")
        if (grant) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val results = IntArray(request.requestedPermissions.size) {
            if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        shadowOf(activity).internalCallDispatchActivityResult(
            "@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results),
        )
        return idle()
    }

    /** The dialog in front, if one shows. */
    fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** The root of what the user sees: the dialog in front, else the current activity. */
    fun screen(): View = dialog()?.window?.decorView ?: current.window.decorView

    fun texts(root: View = screen()): List<String> = visible(root).filterIsInstance<TextView>()
        .map { it.text.toString().trim() }.filter { it.isNotEmpty() }

    fun click(text: String): AppHost {
        val view = visible(screen()).firstOrNull { it is TextView && it.text.toString().trim() == text && it.isEnabled }
            ?: throw AssertionError("No enabled \"$text\" on screen: ${texts()}")
        view.performClick()
        return idle()
    }

    fun <T : View> find(id: Int): T = (screen().findViewById<T>(id) ?: current.findViewById(id))!!

    private fun visible(view: View): List<View> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { visible(view.getChildAt(it)) }
        else -> listOf(view)
    }

    /** Ends what a start left behind in this process (Koin's graph) so the next start is fresh. */
    fun close() {
        activities.forEach { if (!it.isDestroyed) it.finish() }
        stopKoin()
    }
}

package com.obnovia.host

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: starts the app as Android does (Application, then the launcher) with
 * the stand-ins seeded from stubs/seed, prints the screen it reached, and saves it as a PNG where
 * Robolectric's native graphics load. Steps given in app.steps run one after another, each a tap on
 * a visible text ("tap:Akzeptieren") or time passing ("wait:2000"); app.storedUser starts the app
 * with that user stored on the device and signed in from an earlier run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val host = AppHost().prepare()
        System.getProperty("app.storedUser")?.takeIf { it.isNotEmpty() }?.let { userId ->
            host.context.getSharedPreferences("ObnoviaPrefs", Context.MODE_PRIVATE).edit()
                .putString("USER", """{"id":"$userId"}""").commit()
            FirebaseAuth.getInstance().restoreSession(userId)
        }
        host.launch()
        host.idle(2000)
        show(host, "start")
        System.getProperty("app.steps", "").split(',').filter { it.isNotBlank() }.forEachIndexed { index, step ->
            val (kind, value) = step.trim().split(':', limit = 2)
            when (kind) {
                "tap" -> host.click(value).idle(2000)
                "wait" -> host.idle(value.toLong())
            }
            show(host, "step${index + 1}")
        }
        host.close()
    }

    private fun show(host: AppHost, name: String) {
        println("== $name: ${host.current.javaClass.simpleName}${if (host.dialog() != null) " + dialog" else ""}")
        host.texts().forEach { println("   $it") }
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val view = host.screen()
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (saved ${file.path})")
        }
    }
}

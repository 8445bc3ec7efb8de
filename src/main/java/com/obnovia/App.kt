/*
 * Application entry point that starts Koin with appModule, then initializes Firebase, Tempo and
 * the Facebook SDK once per process.
 */
package com.obnovia

import android.app.Application
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.obnovia.di.appModule
import io.tempo.Tempo
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        // Koin starts first so members injected with by inject() or by viewModel() in later
        // screens resolve against appModule.
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }

        FirebaseApp.initializeApp(this)

        initTimber()

        Tempo.initialize(this)

        initFacebook()
    }

    private fun initFacebook() {
        FacebookSdk.sdkInitialize(applicationContext)
    }

    private fun initTimber() {
    }
}

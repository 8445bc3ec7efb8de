/*
 * Declares the app's Koin dependency graph. It holds shared singletons for the preference store,
 * the Firebase clients, the scanner, deep-link handling, credential sign-in and event logging,
 * plus a per-request locale helper and the screens' ViewModels. Each get() is filled by matching
 * the parameter's type when the object is first built, so the order of entries does not matter. A
 * type with no definition only fails at runtime, on resolution. Singles are created lazily on
 * first request and then shared.
 */
package com.obnovia.di

import android.content.Context
import androidx.credentials.CredentialManager
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.obnovia.activities.base.AppVersionViewModel
import com.obnovia.activities.home.HomeViewModel
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.activities.splash.SplashViewModel
import com.obnovia.ui.cumulus.CumulusViewModel
import com.obnovia.ui.games.GamesViewModel
import com.obnovia.ui.games.contests.ContestViewModel
import com.obnovia.ui.games.externalgames.ExternalGameViewModel
import com.obnovia.ui.games.game.GameViewModel
import com.obnovia.ui.intro.IntroViewModel
import com.obnovia.ui.lists.coupons.CouponsViewModel
import com.obnovia.ui.lists.discountcards.DiscountCardsViewModel
import com.obnovia.ui.lists.shopdiscounts.ShopDiscountViewModel
import com.obnovia.ui.map.MapViewModel
import com.obnovia.ui.registration.RegistrationViewModel
import com.obnovia.ui.settings.SettingsViewModel
import com.obnovia.ui.shop.ShopViewModel
import com.obnovia.ui.verification.VerificationViewModel
import com.obnovia.utils.AuthenticationManager
import com.obnovia.utils.LocaleUtils
import com.obnovia.utils.deeplinking.DeepLinkHandler
import com.obnovia.utils.scanner.Scanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.data.preference.AppPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {

    // single instance of Data Store
    single { appRepository(androidContext(), get()) }
    single { FirebaseRepository(get()) }

    // These wrap the Firebase SDK's own default-app singletons so they can be injected by type.
    // getInstance needs Firebase to be initialised before the first resolution.
    single { FirebaseFirestore.getInstance() }
    single { FirebaseAnalytics.getInstance(androidContext()) }
    single { FirebaseAuth.getInstance() }
    single { Scanner(get()) }
    single {
        // The handler gets its own scope on Dispatchers.Default. The SupervisorJob stops one
        // failing child coroutine from cancelling the others, and nothing here cancels the scope,
        // so it lives as long as the singleton.
        DeepLinkHandler(CoroutineScope(SupervisorJob() + Dispatchers.Default))
    }

    single { CredentialManager.create(androidContext()) }
    // androidApplication() requires the context Koin was started with to be an Application.
    single { AuthenticationManager(androidApplication(), get()) }
    single {
        AppEventsLogger.newLogger(androidApplication())
    }

    // Declared as a factory, not a single, so each injection builds a new LocaleUtils and callers
    // never share an instance.
    factory { LocaleUtils(androidContext()) }

    // Each viewModel entry is built through the ViewModel factory, so there is one instance per
    // ViewModelStoreOwner and it survives configuration changes.
    viewModel { AppVersionViewModel(get()) }
    viewModel { IntroViewModel(get()) }
    viewModel { DataViewModel(get(), get()) }
    viewModel { HomeViewModel(get()) }
    viewModel { SplashViewModel(get(), get()) }
    viewModel { CouponsViewModel(get(), get(), get()) }
    viewModel { CumulusViewModel(get())}
    viewModel { DiscountCardsViewModel(get(), get(), get()) }
    viewModel { MapViewModel(get()) }
    // All five dependencies are matched by parameter type, so two parameters of the same type
    // would receive the same definition.
    viewModel { RegistrationViewModel(get(), get(), get(), get(), get()) }
    viewModel { GamesViewModel(get(), get()) }
    viewModel { GameViewModel(get(), get(), get()) }
    viewModel { ContestViewModel(get(), get(), get()) }
    viewModel { SettingsViewModel(get(), get()) }
    viewModel { VerificationViewModel(get()) }
    // It takes no dependencies, so Koin only manages its lifecycle.
    viewModel { ShopViewModel() }
    viewModel { ShopDiscountViewModel(get(), get()) }
    viewModel { ExternalGameViewModel(get(), get()) }
}

// function to create instance of Data store
private fun appRepository(context: Context, firebaseRepository: FirebaseRepository) =
    AppPreferences(
        context,
        firebaseRepository
    )

/*
 * Base class for fragments that, on every resume, tells the activity-scoped HomeViewModel whether
 * to show the navigation bar and burger menu, using two open hooks that subclasses override. It
 * also injects LocaleUtils through Koin, gives a fade-in helper for views, and checks network
 * transport through a ConnectivityManager taken from the hosting activity. All three open hooks
 * return false unless a subclass overrides them.
 */
package com.obnovia.ui.base.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.Fragment
import com.obnovia.activities.home.HomeViewModel
import com.obnovia.utils.LocaleUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class BaseFragment : Fragment() {

    // ---------------------------------------------------------------------------------------------
    // Injected
    // ---------------------------------------------------------------------------------------------

    protected val localeUtils by inject<LocaleUtils>()

    @JvmName("localeUtilsOf")
    protected fun getLocaleUtils() = localeUtils

    // ---------------------------------------------------------------------------------------------
    // Lazy Properties
    // ---------------------------------------------------------------------------------------------

    private val viewModel: HomeViewModel by activityViewModel()

    /**
     * Lazy, so the system service is looked up on first use rather than at construction; if the
     * activity is null at that moment, the null result is cached for this fragment instance.
     */
    private val connectivityManager by lazy {
        activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    // ---------------------------------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this fragment re-applies its own bar and menu
        // choice after another fragment changed them.
        if (isFullscreen()) viewModel?.hideNavigationBar() else viewModel?.showNavigationBar()
        if (showsBurgerMenu()) viewModel?.showBurgerMenu() else viewModel?.hideBurgerMenu()
    }

    protected fun startAlphaFadeIn(view: View?) {
        // Animates up to full opacity over 200 ms with an accelerating curve; the caller must
        // lower alpha first for a visible fade, and a null view does nothing.
        view?.animate()?.alpha(1f)?.setDuration(200)?.setInterpolator(AccelerateInterpolator())
                ?.start()
    }

    // The form the fragments also call: on the view.
    @JvmName("startAlphaFadeInOnView")
    protected fun View.startAlphaFadeIn() = startAlphaFadeIn(this)

    // ---------------------------------------------------------------------------------------------
    // Open Configuration
    // ---------------------------------------------------------------------------------------------

    open fun isFullscreen() = false

    open fun showsBurgerMenu() = false

    open fun onBackPressed() = false

    // ---------------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------------

    fun isInternetAvailable(): Boolean {
        // Returns false when the manager or the active network's capabilities are null; a network
        // with neither cellular nor Wi-Fi transport, such as Ethernet only, makes the block yield
        // Unit and reaches the final false.
        connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork)?.run {
            if (hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return true
            if (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return true
        } ?: return false

        return false
    }

}

/*
 * Shows an external game as a web page inside a WebView and routes its events to an
 * activity-scoped view model. onViewCreated animates the back button, then enables JavaScript and
 * registers the view model as the page's "Android" object, and only after that loads the game, so
 * the settings and the bridge exist before the first page. The URL is built from the game's base
 * URL, its locale-specific campaign id, an optional lang and the user id. Navigations to deep-link
 * hosts end the game, and load errors go to handleError.
 */
package com.obnovia.ui.games.externalgames

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.net.Uri
import android.widget.ImageView
import com.obnovia.R
import com.obnovia.databinding.ExternalGameFragmentBinding
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.base.fragment.TransitionFragment
import com.obnovia.utils.deeplinking.DeepLinkHandler
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import obnovia.com.domain.entity.externalgames.ExternalGame
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ExternalGameFragment : TransitionFragment() {

    companion object {
        private const val PARAM_EXTERNAL_GAME = "externalGame"

        fun newInstance(externalGame: ExternalGame): ExternalGameFragment {
            return FragmentBuilder.configure(
                ExternalGameFragment(),
                mapOf(PARAM_EXTERNAL_GAME to externalGame)
            )
        }
    }

    private var _binding: ExternalGameFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val externalGame: ExternalGame by FragmentBuilder.unpack(this, PARAM_EXTERNAL_GAME)

    private val viewModel: ExternalGameViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ExternalGameFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setAppearanceSystemBars(ThemeBrightness.DARK)
        animateViews()
        startPostponedEnterTransition()
        initWebView()
        loadGame()
    }

    override fun animateViews() {
        // The back button is looked up in the activity's layout, not in this fragment's view, and
        // a click on it closes the game through the shared view model.
        val imageView = requireActivity().findViewById<ImageView>(R.id.back_button)
        imageView.setOnClickListener {
            viewModel.onCloseClicked()
        }
        imageView.animate().alpha(1f).setDuration(400L).setInterpolator(
            AccelerateInterpolator()
        ).start()
    }

    private fun initWebView() {
        binding.externalGameWebView.settings.apply {
            javaScriptEnabled = true  // Enable JavaScript
            domStorageEnabled = true  // Enable DOM storage
            loadWithOverviewMode = true  // Load page fully zoomed out
            useWideViewPort = true  // Use a wide viewport
        }
        // Set up the JavaScript Interface
        binding.externalGameWebView.addJavascriptInterface(viewModel, "Android")
    }

    private fun loadGame() {
        // A missing base URL or an empty campaign id for the current locale stops here, and this
        // check is also what makes the !! on baseUrl below hold.
        if (externalGame.baseUrl == null || externalGame.campaignId.stringByLocale(localeUtils.getLocale()).isEmpty()) {
            viewModel.handleError()
            return
        }
        binding.externalGameWebView.webViewClient = object: WebViewClient() {
            // Runs after every finished page and re-adds a listener that passes each posted
            // message, serialized as JSON, to the view model's postMessage.
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                // Forward messages posted by the game page to the JavaScript interface
                webView?.loadUrl(
                    "javascript:(function() {" +
                            "window.parent.addEventListener('message', function(event) { " +
                            "Android.postMessage(JSON.stringify(event.data));" +
                            "});" +
                            "})()"
                )
            }

            override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
                // Matching is a substring check of the full URL text against each deep-link host;
                // a match finishes the game instead of navigating.
                if (DeepLinkHandler.hosts.any { request?.url.toString().contains(it) }) {
                    viewModel.onGameFinished()
                    return true
                }
                // Every other URL is loaded into this same WebView, and returning true tells the
                // WebView not to handle the navigation itself.
                webView?.loadUrl(request?.url.toString())
                return true
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                viewModel.handleError()
            }
        }
        val uriBuilder = Uri.parse(externalGame.baseUrl!!)
            .buildUpon()
            .appendPath(externalGame.campaignId.stringByLocale(localeUtils.getLocale()))
        if (externalGame.isBasicGame()) {
            uriBuilder.appendQueryParameter("lang", localeUtils.getLocale())
        }

        // The empty segment adds a trailing slash. Query parameters stay after the path whatever
        // the call order, so campaign abc with lang en and user u1 yields
        // <base>/abc/?lang=en&userId=u1.
        uriBuilder.appendPath("")
        uriBuilder.appendQueryParameter("userId", viewModel.userId)
        binding.externalGameWebView.loadUrl(uriBuilder.build().toString())
    }
}

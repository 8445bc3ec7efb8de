/*
 * Hosts the main screen: a bottom navigation bar and a menu button around one container that shows
 * a single process fragment at a time. Navigation requests come from HomeViewModel events, from
 * deep links collected from the injected DeepLinkHandler, and from notification intents; most of
 * them end in a navigateTo method that selects the bar item and replaces the container's fragment
 * on the back stack. Two flags are shared across these paths: doLoadDefaultFragment stops onCreate
 * from opening coupons once a link has chosen a target, and doReloadCouponsFragment forces coupons
 * to be rebuilt. DataViewModel supplies the user, stash, new-content flags and personalization
 * data behind the badges, the rating prompt and the personalization dialog.
 */
package com.obnovia.activities.home

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.R
import com.obnovia.activities.base.NavigationActivity
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.activities.home.tasks.GetPushToken
import com.obnovia.databinding.HomeActivityBinding
import com.obnovia.ui.base.fragment.ProcessFragment
import com.obnovia.ui.cumulus.CumulusProcessFragment
import com.obnovia.ui.games.GamesProcessFragment
import com.obnovia.ui.intro.discountcard.DiscountCardIntroActivity
import com.obnovia.ui.lists.coupons.CouponsProcessFragment
import com.obnovia.ui.lists.discountcards.DiscountCardsProcessFragment
import com.obnovia.ui.settings.SettingsProcessFragment
import com.obnovia.ui.shop.ShopProcessFragment
import com.obnovia.ui.verification.VerificationProcessFragment
import com.obnovia.utils.LocaleUtils
import com.obnovia.utils.deeplinking.DeepLinkDestination
import com.obnovia.utils.deeplinking.DeepLinkEvent
import com.obnovia.utils.deeplinking.DeepLinkHandler
import com.obnovia.utils.deeplinking.DeepLinkType
import com.obnovia.utils.dialog.StyledDialog
import com.obnovia.utils.functionalinterfaces.OpenBrowser
import obnovia.com.data.preference.LongPreference
import obnovia.com.domain.entity.NewFlag
import obnovia.com.domain.entity.Personalization
import obnovia.com.domain.entity.appconfig.AppConfig
import obnovia.com.domain.entity.iqos.IqosUser
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeActivity : NavigationActivity(), OpenBrowser {

    /**
     * Assigned in onCreate before any listener or observer is registered; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: HomeActivityBinding
    private val localeUtils: LocaleUtils by inject()

    /**
     * When true, the next navigateToCoupons call replaces the fragment even if coupons is already
     * shown, then resets it to false, so each set forces exactly one reload.
     */
    private var doReloadCouponsFragment = false

    private val viewModel: HomeViewModel by viewModel()
    private val dataViewModel: DataViewModel by viewModel()

    /**
     * Last dialog built from a personalization; onResume shows it again, and it becomes null when
     * a null personalization arrives.
     */
    private var personalizationDialog: StyledDialog? = null

    val deepLinkHandler: DeepLinkHandler by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Content is drawn behind the system bars, which is why the inset listeners below pad the
        // navigation bar and the menu button themselves.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = HomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The listeners below return CONSUMED; compat dispatch keeps one view consuming insets
        // from hiding them from its siblings on older platform versions.
        ViewGroupCompat.installCompatInsetsDispatch(binding.root)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the system would otherwise add a contrast scrim behind the navigation
            // bar, covering the edge-to-edge bottom bar.
            window.isNavigationBarContrastEnforced = false
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.homeActivityBottomNavigationBar) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The bar's bottom padding equals the system bar inset, e.g. a 48 px navigation bar
            // gives 48 px of padding so the items sit above it.
            v.updatePadding(bottom = systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.menu) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The menu button is pushed below the status bar by the same amount the status bar is
            // tall.
            v.updatePadding(top = systemBars.top)
            WindowInsetsCompat.CONSUMED
        }

        // handlePush below may clear this through replaceDefaultFragment, which is why it is reset
        // here before that call.
        doLoadDefaultFragment = true

        // Started before checkAppConfig and the observers, which read user, stash, flags and
        // personalization from this view model.
        dataViewModel.subscribeToData()

        checkAppConfig { appConfig ->
            showAppRating(appConfig)
        }

        initViews()
        checkUserTable()
        observeViewModel()
        observeDeepLink()

        // Runs before the default choice below so a tapped notification can clear
        // doLoadDefaultFragment and keep coupons from being opened over its target.
        intent?.let { intent -> handlePush(intent) }

        // Age verification wins when it has not been shown yet; otherwise coupons opens only if no
        // push or link already picked a screen.
        if (!viewModel.hasAgeVerificationBeenShown()) {
            viewModel.navigateToAgeVerification()
        } else if (doLoadDefaultFragment) {
            viewModel.navigateToCoupons()
        }

        viewModel.updateIsOver18()

        GetPushToken(viewModel).execute()
    }

    /**
     * A notification payload delivered to this existing instance goes through the same handling as
     * in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let { handlePush(it) }
    }

    private fun handlePush(intent: Intent) {
        // Case clicked on notification
        val extraDeepLinkEvent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 has a typed overload; older versions use the untyped call, and the safe cast
            // turns any other Parcelable into null so nothing happens.
            intent.getParcelableExtra(PUSH_RECEIVED, DeepLinkEvent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(PUSH_RECEIVED) as? DeepLinkEvent
        }

        // Only a present DeepLinkEvent acts; setting doReloadCouponsFragment lets a coupon link
        // replace a coupons screen that is already visible.
        extraDeepLinkEvent?.let { deepLinkEvent ->
            replaceDefaultFragment {
                doReloadCouponsFragment = true
                handleDeepLink(deepLinkEvent)
            }
        }
    }

    private fun initViews() {
        // Show the menu icons in their own colours
        binding.homeActivityBottomNavigationBar.itemIconTintList = null
        // First access of the lazy navigationClickListener, so it is created here with the view
        // model.
        binding.homeActivityBottomNavigationBar.setOnItemSelectedListener(navigationClickListener)

        binding.menu.setOnClickListener {
            navigateToSettings()
        }
    }

    private fun showAppRating(appConfig: AppConfig) {
        // Epoch seconds; the inclusive range check below compares it directly with the config's
        // start and end values.
        val currentDate = System.currentTimeMillis() / 1000

        val startDate = appConfig.appReview?.startDate
        val endDate = appConfig.appReview?.endDate

        if (startDate == null || endDate == null) {
            return
        }

        // Inclusive at both ends: start 1000, end 2000 and now 2000 gives true.
        val isBetweenStartAndEndDate = currentDate in startDate..endDate

        val stash = dataViewModel.stash.value
        // A missing stash or no last game counts as not eligible, so the prompt only follows a won
        // game.
        val isLastGameAttendenceEligable = stash?.lastGameAttendance?.didWin() ?: false

        // Six weeks is 3,628,800,000 ms, i.e. 3,628,800 s after the division below; a request
        // saved 3,000,000 s ago still suppresses the prompt, one saved 4,000,000 s ago does not.
        val minDisplayDuration = DateUtils.WEEK_IN_MILLIS * 6
        val isAlreadyShown =
            currentDate - viewModel.getTimestampOfRatingRequestShown() <= minDisplayDuration / 1000

        val shouldDisplayAppRating = isBetweenStartAndEndDate && isLastGameAttendenceEligable && !isAlreadyShown

        if (shouldDisplayAppRating) {

            Toast.makeText(applicationContext,"ask", Toast.LENGTH_SHORT).show()

            // The timestamp is saved only on the success path below; a failed request is just
            // logged, so the next eligible call of showAppRating tries again.
            val reviewManager = ReviewManagerFactory.create(applicationContext)
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener {
                if (it.isSuccessful) {
                    // We got the ReviewInfo object
                    val reviewInfo = it.result
                    reviewManager.launchReviewFlow(this, reviewInfo)
                        .addOnCompleteListener {
                            // The flow has finished; continue regardless of the result.
                            viewModel.saveTimestampOfRatingRequestShown()
                        }
                } else {
                    // There was some problem, continue regardless of the result.
                    val exception = it.exception
                    Timber.d("Ask for review exception: ${exception?.localizedMessage}")
                }
            }
        }
    }

    private fun observeViewModel() {
        // Observers are tied to this activity's lifecycle, so events are delivered only while it
        // is at least started and are dropped after destruction.
        viewModel.getNavBarEvent().observe(this, { event -> handleNavBarEvent(event) })
        viewModel.getMenuEvent().observe(this, { event -> handleMenuEvent(event) })
        viewModel.event.observe(this, { event -> handleEvent(event) })
        dataViewModel.newFlag.observe(this, { newFlag -> handleNewFlags(newFlag) })
        // Each emission rebuilds personalizationDialog through displayPersonalizationDialog.
        dataViewModel.personalization.observe(this) { personalization ->
            displayPersonalizationDialog(personalization)
        }
    }

    /**
     * GONE also frees the bar's space in the layout, not just its drawing.
     */
    private fun handleNavBarEvent(event: HomeViewModel.NavBarEvent) {
        when (event) {
            is HomeViewModel.NavBarEvent.HideNavigationBar -> toggleNavigationBar(false)
            is HomeViewModel.NavBarEvent.ShowNavigationBar -> toggleNavigationBar(true)
        }
    }

    private fun handleMenuEvent(event: HomeViewModel.MenuEvent) {
        when (event) {
            is HomeViewModel.MenuEvent.HideMenu -> toggleBurgerMenu(false)
            is HomeViewModel.MenuEvent.ShowMenu -> toggleBurgerMenu(true)
        }
    }

    /**
     * The view model only emits these events; all fragment transactions and dialogs happen in the
     * methods each case calls.
     */
    private fun handleEvent(event: HomeViewModel.Event) {
        when (event) {
            is HomeViewModel.Event.ViewCoupons -> navigateToCoupons(event.couponId)
            is HomeViewModel.Event.ViewDiscountCardsIntro -> navigateToDiscountCardsIntro()
            is HomeViewModel.Event.ViewDiscountCards -> navigateToDiscountCards(event.discountCardId)
            is HomeViewModel.Event.ViewGames -> navigateToGames(event.entityId)
            is HomeViewModel.Event.ViewShops -> navigateToShops()
            is HomeViewModel.Event.ViewCumulus -> navigateToCumulus()
            is HomeViewModel.Event.ViewSettings -> navigateToSettings(event.wasIqosPairingSuccessful)
            is HomeViewModel.Event.ShowIqosPairingRemoved -> showIqosPairingRemovedDialog()
            is HomeViewModel.Event.ViewAgeVerification -> navigateToAgeVerification()
            is HomeViewModel.Event.ShowAlreadyVerifiedAgeDialog -> showAlreadyVerifiedAgeDialog()
        }
    }

    private fun checkUserTable() {
        // Users without a stored IQOS id never get the observer, so pairing loss is watched only
        // for paired users.
        if (dataViewModel.user.getIqosId().isNotEmpty()) {
            checkIqosPairingState()
        }
    }

    private fun checkIqosPairingState() {
        dataViewModel.iqosUser.observe(this, iqosObserver)
    }

    /**
     * A null IQOS user while the local user still has an id is treated as a removed pairing: the
     * id is reset and the view model asked to show the dialog; the id check stops repeated null
     * emissions from acting again once the reset empties the id.
     */
    private val iqosObserver: Observer<IqosUser?> = Observer { iqosUser ->
        if (iqosUser == null && dataViewModel.user.getIqosId().isNotEmpty()) {
            viewModel.resetIqosIdOnUser()
            viewModel.showIqosPairingRemovedOverNightDialog()
        }
    }

    /**
     * FLAG_SECURE blocks screenshots and hides the window in the recents preview; it stays on the
     * window across fragments until removeSecureFlag is called.
     */
    fun setSecureFlag() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    fun removeSecureFlag() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Skipped when coupons is current unless the reload flag is set; the flag is cleared first so
     * only this one navigation is forced. Setting ic_coupon also replaces the badge icon from
     * handleNewFlags.
     */
    fun navigateToCoupons(couponId: String? = null) {
        if (!doReloadCouponsFragment && getCurrentFragment() is CouponsProcessFragment) {
            return
        }
        doReloadCouponsFragment = false

        setMenuIcon(R.id.menu_coupons, R.drawable.ic_coupon)
        setActiveMenu(R.id.menu_coupons)
        navigateToFragment(CouponsProcessFragment.newInstance(couponId))
    }


    private fun navigateToDiscountCardsIntro() {
        DiscountCardIntroActivity.start(this)
    }

    /**
     * A current discount cards screen is replaced only when a card id is given; a null or empty id
     * counts as none, so tapping the tab again does nothing.
     */
    private fun navigateToDiscountCards(discountCardId: String? = null) {
        val currentFragment = getCurrentFragment()

        if (currentFragment is DiscountCardsProcessFragment && discountCardId.isNullOrEmpty()) {
            return
        }

        setMenuIcon(R.id.menu_discount_cards, R.drawable.ic_discountcards)
        setActiveMenu(R.id.menu_discount_cards)
        navigateToFragment(DiscountCardsProcessFragment.newInstance(discountCardId))
    }

    /**
     * Same rule as discount cards: an already shown games screen is rebuilt only for a non-empty
     * entity id.
     */
    private fun navigateToGames(entityId: String? = null) {
        val currentFragment = getCurrentFragment()

        if (currentFragment is GamesProcessFragment && entityId.isNullOrEmpty()) {
            return
        }

        setMenuIcon(R.id.menu_games, R.drawable.ic_game)
        setActiveMenu(R.id.menu_games)
        navigateToFragment(GamesProcessFragment.newInstance(entityId))
    }

    private fun navigateToShops() {
        if (getCurrentFragment() is ShopProcessFragment) {
            return
        }

        // Shops and cumulus have no badge icons, so only the selection is updated.
        setActiveMenu(R.id.menu_shops)
        navigateToFragment(ShopProcessFragment.newInstance())
    }

    private fun navigateToCumulus() {
        if (getCurrentFragment() is CumulusProcessFragment) {
            return
        }

        setActiveMenu(R.id.menu_cumulus)
        navigateToFragment(CumulusProcessFragment.newInstance(false))
    }

    /**
     * Settings is not a bar item, so no item is selected and the bar keeps its previous selection.
     */
    private fun navigateToSettings(wasIqosPairingSuccessful: Boolean? = null) {
        if (getCurrentFragment() is SettingsProcessFragment) {
            return
        }

        navigateToFragment(SettingsProcessFragment.newInstance(wasIqosPairingSuccessful))
    }

    private fun showIqosPairingRemovedDialog() {
        StyledDialog.Builder(this)
            .setTitle(getString(R.string.warning_unpaired_iqos_title))
            .setText(getString(R.string.warning_unpaired_iqos_content))
            .setPositiveButton(
                getString(R.string.warning_unpaired_iqos_button),
                { dialog -> dialog.dismiss() })
            .show()
    }

    //region AGE VERIFICATION

    fun navigateToAgeVerification(
        targetProcessFragment: VerificationProcessFragment.Companion.TargetProcessFragment = VerificationProcessFragment.Companion.TargetProcessFragment.COUPONS,
    ) {
        // Prevents stacking a second verification screen over the current one.
        if (getCurrentFragment() is VerificationProcessFragment) {
            return
        }

        navigateToFragment(
            VerificationProcessFragment(
                targetProcessFragment
            )
        )
    }

    private fun showAlreadyVerifiedAgeDialog() {
        // Coupons is requested first so the dialog appears over the coupons screen.
        navigateToCoupons()

        StyledDialog.Builder(this)
            .setTitle(getString(R.string.age_verification_already_verified_age_title))
            .setText(getString(R.string.age_verification_already_verified_age_content))
            .setPositiveButton(
                getString(R.string.age_verification_already_verified_age_button),
                { dialog -> dialog.dismiss() })
            .show()
    }

    //endregion

    private fun navigateToFragment(processFragment: ProcessFragment) {
        // The back stack entry is named after the new fragment's class, while the tag given to the
        // new fragment is the class name of the fragment it replaces, or null on the first
        // navigation; setActiveMenuAfterBackButton reads that tag.
        supportFragmentManager
            .beginTransaction()
            .addToBackStack(processFragment.javaClass.name)
            .replace(R.id.main_layout, processFragment, getCurrentFragment()?.javaClass?.name)
            .commit()
    }

    private fun toggleNavigationBar(isVisible: Boolean) {
        binding.homeActivityBottomNavigationBar.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    private fun toggleBurgerMenu(isVisible: Boolean) {
        binding.menu.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun handleNewFlags(newFlag: NewFlag?) {
        // A missing flag counts as 0, so no badge; otherwise the badge appears when the update
        // time is later than the last click, e.g. 1,700 against 1,600. Both values must use the
        // same time unit.
        if ((newFlag?.lastCouponUpdate ?: 0L) > viewModel.getLastClicked(LongPreference.LAST_CLICKED_ON_COUPONS)) {
            setMenuIcon(R.id.menu_coupons, R.drawable.ic_coupons_notification_passiv)
        }

        if ((newFlag?.lastDiscountCardUpdate ?: 0L) > viewModel.getLastClicked(LongPreference.LAST_CLICKED_ON_DISCOUNT_CARDS)) {
            setMenuIcon(
                R.id.menu_discount_cards,
                R.drawable.ic_sammelpass_notification_passive
            )
        }

        if ((newFlag?.lastWheelUpdate ?: 0L) > viewModel.getLastClicked(LongPreference.LAST_CLICKED_ON_GAME)) {
            setMenuIcon(R.id.menu_games, R.drawable.ic_fun_passiv_notification)
        }
    }

    /**
     * itemId must exist in the bar's menu, since findItem's result is used without a null check.
     */
    private fun setMenuIcon(@IdRes itemId: Int, @DrawableRes iconId: Int) {
        binding.homeActivityBottomNavigationBar.menu.findItem(itemId).setIcon(iconId)
    }

    private fun setActiveMenu(@IdRes itemId: Int) {
        // setSelectedItemId invokes the item-selected listener; ignoreNextCall is called on that
        // listener just before this programmatic selection.
        navigationClickListener.ignoreNextCall()
        binding.homeActivityBottomNavigationBar.setSelectedItemId(itemId)
    }

    private fun observeDeepLink() {
        // Collection is cancelled when the activity stops and restarts on the next start, so links
        // are handled only while the screen is visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                deepLinkHandler.linkEvents.collect { handleDeepLink(it) }
            }
        }
    }

    /**
     * Each link argument is read as the first value of event.arguments cast to String; an empty
     * map makes first() throw and a non-String value throws ClassCastException.
     */
    fun handleDeepLink(event: DeepLinkEvent) {
        when (event.type) {
            DeepLinkType.COUPON -> {
                val couponId = event.arguments.values.first() as String
                val userId = event.userId
                // Shared coupon views are logged only when the link names the sharing user.
                if (userId != null) {
                    viewModel.logSharedCouponViewed(userId, couponId)
                }
                replaceDefaultFragment {
                    doReloadCouponsFragment = true
                    viewModel.navigateToCoupons(couponId = couponId)
                }
            }
            DeepLinkType.DISCOUNT_CARD -> {
                replaceDefaultFragment {
                    val discountCardId = event.arguments.values.first() as String
                    viewModel.navigateToDiscountCards(discountCardId = discountCardId)
                }
            }
            DeepLinkType.CONTEST -> {
                replaceDefaultFragment {
                    val entityId = event.arguments.values.first() as String
                    viewModel.navigateToGames(entityId = entityId)
                }
            }
            // IQOS results go straight to settings without replaceDefaultFragment, so during
            // onCreate they do not suppress the default coupons screen.
            DeepLinkType.IQOS_FAILURE -> viewModel.navigateToSettings(false)
            DeepLinkType.IQOS_SUCCESS -> viewModel.navigateToSettings(true)
            // All argument values in map order: the first names the destination and, for
            // EXTERNAL_URL, the second is the URL.
            DeepLinkType.DESTINATION -> navigateToDestination(event.arguments.values.toList())
        }
    }

    private fun navigateToDestination(info: List<String>) {
        info.firstOrNull()?.let { destinationString ->
            try {
                // Uppercasing lets "wheel" match WHEEL; an unknown name makes valueOf throw
                // IllegalArgumentException, which the catch below handles.
                val destination = DeepLinkDestination.valueOf(destinationString.uppercase())
                when (destination) {
                    DeepLinkDestination.COUPON -> replaceDefaultFragment { viewModel.navigateToCoupons() }
                    DeepLinkDestination.DISCOUNT_CARD -> replaceDefaultFragment { viewModel.navigateToDiscountCards() }
                    DeepLinkDestination.FUN -> replaceDefaultFragment { viewModel.navigateToGames() }
                    DeepLinkDestination.WHEEL,
                    DeepLinkDestination.DICE,
                    DeepLinkDestination.GAME -> replaceDefaultFragment { viewModel.navigateToGames(entityId = destinationString) }

                    DeepLinkDestination.CUMULUS -> replaceDefaultFragment { viewModel.navigateToCumulus() }
                    DeepLinkDestination.SETTINGS -> replaceDefaultFragment { viewModel.navigateToSettings() }
                    DeepLinkDestination.AGE_VERIFICATION -> viewModel.navigateToAgeVerification()
                    DeepLinkDestination.EXTERNAL_URL -> {
                        handleExternalUrl(info.getOrNull(1))
                    }
                }
            } catch (e: Exception) {
                // Also catches the exception handleExternalUrl throws for a missing URL; no
                // navigation happens, and the error is reported and logged.
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e, "error while parsing dynamic link destination")
            }
        }
    }

    private fun handleExternalUrl(url: String?) {
        // With an empty container, coupons is requested first so the app has a screen behind the
        // browser.
        if (getCurrentFragment() == null) {
            viewModel.navigateToCoupons()
        }
        if (url == null) {
            // Raised here and caught by navigateToDestination, which is the only caller.
            throw IllegalArgumentException("Url can't be null for destination 'EXTERNAL_URL'")
        }
        openBrowser(url)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including returns from other activities and the browser.
        viewModel.logAppOpened()
        // Whether or not the button dismissed it before, the last built dialog is shown again on
        // each resume until a new personalization replaces it.
        personalizationDialog?.show()
    }

    override fun onPause() {
        super.onPause()
    }

    //region LIFECYCL

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for this request code, whatever resultCode is, leads to the discount cards
        // list and suppresses the default coupons.
        if (requestCode == DISCOUNT_CARD_INTRO_FLAG) {
            replaceDefaultFragment { viewModel.navigateToDiscountCards() }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Runs after back navigation so the bar selection matches the fragment now shown.
     */
    override fun onProcessBackPressed() {
        setActiveMenuAfterBackButton()
    }

    private fun setActiveMenuAfterBackButton() {
        when (val fragment = getCurrentFragment()) {
            null -> return
            else -> {
                // A null tag leaves the selection alone; unlisted tags, such as settings or
                // verification class names, select coupons, e.g. a ShopProcessFragment class name
                // selects menu_shops.
                fragment.tag?.let { tag ->
                    val menuId = when (tag) {
                        DiscountCardsProcessFragment::class.java.name -> R.id.menu_discount_cards
                        GamesProcessFragment::class.java.name -> R.id.menu_games
                        ShopProcessFragment::class.java.name -> R.id.menu_shops
                        CumulusProcessFragment::class.java.name -> R.id.menu_cumulus
                        else -> R.id.menu_coupons
                    }
                    setActiveMenu(menuId)
                }
            }
        }
    }
    //endregion

    private fun replaceDefaultFragment(action: () -> Unit) {
        // Cleared before the action so that, during onCreate, the check that follows handlePush
        // skips the default coupons screen.
        doLoadDefaultFragment = false
        action()
    }

    //region PERSONALIZATION

    private var doLoadDefaultFragment = true

    /**
     * Lazy so the listener is built on first use in initViews, after the view model delegate can
     * be read.
     */
    private val navigationClickListener by lazy {
        NavigationClickListener(viewModel)
    }

    private fun displayPersonalizationDialog(personalization: Personalization?) {
        // A null personalization sets personalizationDialog to null, which allows the next
        // non-null one to be shown at once.
        personalizationDialog = personalization?.let {
            // personalizationDialog is assigned only after also runs, so inside it the field still
            // holds the previous dialog; only a dialog built when none existed is shown
            // immediately, later ones wait for onResume.
            StyledDialog.Builder(this)
                .setTitle(personalization.getTitle().stringByLocale(localeUtils.getLocale()))
                .setText(personalization.getSubtitle().stringByLocale(localeUtils.getLocale()))
                .setImage(personalization.localizedImage.imageByLocale(localeUtils.getLocale()))
                .setPositiveButton(
                    personalization.getButtonLabel().stringByLocale(localeUtils.getLocale()),
                    { dialog ->
                        handlePersonalization(personalization)
                        dialog.dismiss()
                    }).build().also {
                    //show only once to prevent multiple dialogs at the same time when onResume() is called
                    if (personalizationDialog == null) {
                        it.show()
                    }
                }
        }
    }

    private fun handlePersonalization(personalization: Personalization) {
        // The id is recorded with a timestamp before the personalization is passed to the deep
        // link handler.
        dataViewModel.addModalWithTimeStamp(personalization.getId())
        deepLinkHandler.handlePersonalization(personalization)
    }
    //endregion

    companion object {

        /**
         * Request code checked in onActivityResult.
         */
        const val DISCOUNT_CARD_INTRO_FLAG = 837
        /**
         * Intent extra key under which handlePush looks for a DeepLinkEvent.
         */
        const val PUSH_RECEIVED = "PUSH_RECEIVED"

        fun start(context: Context) {
            Intent(context, HomeActivity::class.java).apply {
                // CLEAR_TASK with NEW_TASK finishes every activity in the task so this screen
                // becomes its root, and lets a non-activity context start it.
                this.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            }
        }

    }
}

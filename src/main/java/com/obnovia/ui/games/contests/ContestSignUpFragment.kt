/*
 * Collects an email address and a date of birth for one contest and registers the user once the
 * terms box is ticked. Both fields start from the user held by DataViewModel. Each field is
 * validated through the Field entries handed to CarrotFragment. Every change of the checkbox and
 * every error code from ContestViewModel goes through showError, which marks the fields and
 * decides whether the submit button is enabled. Submitting calls attendContest and routes on the
 * returned registration state. The view binding exists only between onCreateView and
 * onDestroyView, so every view access must fall inside that window.
 */
package com.obnovia.ui.games.contests

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.datepicker.MaterialDatePicker
import com.obnovia.R
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.databinding.ContestSignUpFragmentBinding
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.base.fragment.FragmentBuilder.unpack
import com.obnovia.ui.games.contests.listeners.DateListener
import com.obnovia.ui.registration.carrot.CarrotFragment
import com.obnovia.ui.registration.carrot.Field
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.dpToPx
import com.obnovia.utils.extensions.setAppearanceSystemBars
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import obnovia.com.domain.entity.game.contest.Contest
import obnovia.com.domain.entity.game.contest.ContestRegistration
import obnovia.com.domain.error.ErrorCode
import obnovia.com.domain.util.isValidDateOfBirth
import obnovia.com.domain.util.isValidEmail
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Passes ON_FOCUS_LOSS as the validation time to CarrotFragment; the overridden title, subtitle,
 * carrot, carrotGuideline, textFields and subViewModel members give the base class the views and
 * view model it works with.
 */
class ContestSignUpFragment : CarrotFragment(CarrotFragment.ValidationTime.ON_FOCUS_LOSS) {

    ///////////////////////////////////////////////////////////////////////////
    // Requirements
    ///////////////////////////////////////////////////////////////////////////

    companion object {
        /** Static params. */
        private const val PARAM_CONTEST = "contest"

        /** Creates the Contest sign up screen with its arguments. */
        fun newInstance(contest: Contest) = FragmentBuilder.configure(
            ContestSignUpFragment(),
            mapOf(
                PARAM_CONTEST to contest
            )
        )
    }

    /** View binding for the fragment. */
    private var _binding: ContestSignUpFragmentBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so
     * callbacks that can outlive the view must not touch it.
     */
    private val binding get() = _binding!!

    /** View model for the fragment. */
    private val viewModel by activityViewModel<ContestViewModel>()

    /** View model for the user data of the fragment. */
    private val dataViewModel by activityViewModel<DataViewModel>()

    /** Contest. */
    private val contest by unpack<Contest>(PARAM_CONTEST)

    /** Date picker. */
    private val datePicker by lazy {
        // Built on first use and then kept for the whole fragment instance, across view
        // recreations; its initial selection is the current time.
        MaterialDatePicker.Builder.datePicker()
            .setTitleText(R.string.fun_contest_signup_birthdate_hint)
            .setSelection(System.currentTimeMillis()).build()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Fragment lifecycle
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = ContestSignUpFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; any later read of binding
        // throws.
        _binding = null
    }

    /**
     * @inheritDoc
     */
    override val title: TextView
        get() = binding.contestSignUpFragmentTitle

    /**
     * @inheritDoc
     */
    override val subtitle: TextView
        get() = binding.contestSignUpFragmentSubtitle

    /**
     * @inheritDoc
     */
    override val carrot: LottieAnimationView
        get() = binding.contestSignUpFragmentLottieImage

    /**
     * @inheritDoc
     */
    override val carrotGuideline: Guideline
        get() = binding.contestSignUpFragmentImageGuideline

    /**
     * @inheritDoc
     */
    override val textFields: List<Field>
        get() = listOf(
            Field(
                binding.contestSignUpFragmentEmailTextInputLayout,
                binding.contestSignUpFragmentEmailTextInputEditText,
            ) { email ->
                isValidEmail(email)
            },
            Field(
                binding.contestSignUpFragmentDateOfBirthTextInputLayout,
                binding.contestSignUpFragmentDateOfBirthTextInputEditText,
            ) { dateOfBirth ->
                isValidDateOfBirth(
                    dateOfBirth,
                    contest.isAdultsOnly
                )
            }
        )

    /**
     * @inheritDoc
     */
    override val subViewModel: ContestViewModel
        get() = viewModel

    /**
     * @inheritDoc
     */
    override fun isFullscreen() = true

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     * @inheritDoc
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, before this screen adds its own views and listeners.
        super.onViewCreated(view, savedInstanceState)

        // The safe call skips the system bar styling when the fragment is not attached to an
        // activity.
        activity?.setAppearanceSystemBars(
            brightness = ThemeBrightness.LIGHT,
        )

        // Insets are set up first, then views and listeners; error observation starts last, after
        // the fields have been filled.
        initInsets()
        initViews()
        observeViewModel()
    }

    /** Handles window insets. */
    private fun initInsets() {
        // The close button row gets a top margin equal to the system bar top inset, which moves it
        // below the status bar; returning CONSUMED stops these insets from reaching the row's
        // child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeButtonLayout.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<MarginLayoutParams> {
                topMargin = insets.top
            }
            WindowInsetsCompat.CONSUMED
        }

        // The title uses top padding rather than margin, and keeps its existing left, right and
        // bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contestSignUpFragmentTitle) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                view.paddingLeft,
                insets.top,
                view.paddingRight,
                view.paddingBottom,
            )
            WindowInsetsCompat.CONSUMED
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.contestSignUpFragmentButton) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<MarginLayoutParams> {
                // The button sits 24dp above the navigation bar: with a 48px bottom inset and a
                // density of 2, the margin is 48 + 48 = 96px.
                bottomMargin = insets.bottom + requireContext().dpToPx(24f).toInt()
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    /** Initializes views. */
    private fun initViews() {
        // fillForm runs before initTextChangedListeners, so the prefilled date text is set before
        // DateListener is attached and never passes through it.
        initTexts()
        fillForm()
        initClickListeners()
        initTextChangedListeners()
        initDatePicker()
        animateBackButton()
    }

    /** Sets text content of views. */
    private fun initTexts() {
        // All texts come from localeUtils instead of the plain resources, so they follow the
        // locale that localeUtils reports.
        binding.contestSignUpFragmentTitle.text = localeUtils.getString(R.string.fun_contest_signup_title)
        binding.contestSignUpFragmentSubtitle.text = localeUtils.getString(R.string.fun_contest_signup_subtitle)
        binding.contestSignUpFragmentDateOfBirthText.text = localeUtils.getString(R.string.fun_contest_signup_birthdate_hint)
        binding.contestSignUpFragmentButton.text = localeUtils.getString(R.string.fun_contest_signup_button)
        // The terms string is parsed as HTML in compact mode so its markup renders; tapping
        // anywhere on this TextView opens the terms link.
        binding.contestSignUpFragmentTermsText.text =
            HtmlCompat.fromHtml(
                localeUtils.getString(R.string.fun_contest_signup_accept_terms),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        binding.contestSignUpFragmentEmailTextInputLayout.hint =
            localeUtils.getText(R.string.fun_contest_signup_email_hint)
    }

    /** Fills form with details of the user. */
    private fun fillForm() {
        // With no stored birthdate, the field shows the placeholder DD/MM/YYYY; the ROOT locale
        // keeps the uppercasing the same on every device language.
        val user = dataViewModel.user
        binding.contestSignUpFragmentDateOfBirthTextInputEditText.setText(
            user.birthdate ?: "dd/MM/yyyy".uppercase(Locale.ROOT)
        )
        // An email saved for contests takes priority; when it is empty, the account email is used
        // instead.
        if (user.getContestEmail().isEmpty()) {
            binding.contestSignUpFragmentEmailTextInputEditText.setText(user.email)
        } else {
            binding.contestSignUpFragmentEmailTextInputEditText.setText(user.getContestEmail())
        }
    }

    /** Initializes click listeners. */
    private fun initClickListeners() {
        binding.closeButtonLayout.backButton.setOnClickListener {
            viewModel.navigateBack()
        }
        binding.contestSignUpFragmentTermsText.setOnClickListener {
            openTermsAndConditions()
        }
        binding.contestSignUpFragmentDateOfBirthTextInputLayout.setEndIconOnClickListener {
            // The picker's toString() serves as the fragment tag; showNow adds the dialog at once
            // rather than waiting for a later transaction.
            datePicker.showNow(parentFragmentManager, datePicker.toString())
        }
        binding.contestSignUpFragmentTermsCheckbox.setOnClickListener {
            // Tapping the checkbox hides the keyboard, so the button below is not covered.
            hideKeyboard(binding.contestSignUpFragmentButton)
        }
        // Any check change runs the NO_ERROR path of showError, which revalidates both fields and
        // recomputes whether the button is enabled.
        binding.contestSignUpFragmentTermsCheckbox.setOnCheckedChangeListener { _, _ ->
            showError(ErrorCode.NO_ERROR)
        }
        binding.contestSignUpFragmentButton.setOnClickListener {
            submit()
        }
    }

    /** Submits input. */
    private fun submit() {
        // The values are read as raw text at tap time; no trimming or parsing happens here.
        val email =
            binding.contestSignUpFragmentEmailTextInputEditText.text.toString()
        val dateOfBirth =
            binding.contestSignUpFragmentDateOfBirthTextInputEditText.text.toString()
        // The result is observed with the view lifecycle, so updates stop when the view is
        // destroyed; null emissions are ignored, and each tap adds another observer to whatever
        // LiveData attendContest returns.
        viewModel.attendContest(
            contest,
            email,
            dateOfBirth,
        ).observe(viewLifecycleOwner) { contestRegistration ->
            contestRegistration?.handleContestRegistration()
        }
        // The lambda finishes the view model and navigates to the games screen; it is handed to
        // onlyExecuteIfInternetAvailable together with the no-internet message id, so that method
        // decides when the lambda runs.
        onlyExecuteIfInternetAvailable(R.string.error_no_internet_for_contest_participation_content, {
            viewModel.finish()
            viewModel.navigateToGames()
        })
    }

    /** Adds the date input listener to the date of birth field. */
    private fun initTextChangedListeners() {
        val dateOfBirthInput = binding.contestSignUpFragmentDateOfBirthTextInputEditText
        // DateListener gets the same EditText it watches, so it can rewrite that field's text as
        // the user types.
        dateOfBirthInput.addTextChangedListener(
            DateListener(
                dateOfBirthInput,
            )
        )
    }

    /** Initializes date picker. */
    private fun initDatePicker() {
        // The picker reports the chosen day as milliseconds at UTC midnight; formatting in UTC
        // keeps the same day. For example, 0 gives 01/01/1970, while formatting in a UTC-5 zone
        // would give 31/12/1969.
        datePicker.addOnPositiveButtonClickListener { millis ->
            binding.contestSignUpFragmentDateOfBirthTextInputEditText.apply {
                // animateLayoutChanges is called on the field before its text is replaced.
                animateLayoutChanges(this)
                setText(
                    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.format(Date(millis))
                )
            }
        }
    }

    /** Handles the ContestRegistration response. */
    private fun ContestRegistration.handleContestRegistration() {
        // WAITING and PROCESSED change nothing here. A coupon reward closes the flow and opens the
        // free coupon screen. UNKNOWN_ERROR posts a registration error code, which returns through
        // observeViewModel into showError and appears under the email field.
        when (getState()) {
            ContestRegistration.State.WAITING -> {
            }
            ContestRegistration.State.ADDED_REWARD_COUPON -> {
                viewModel.finish()
                viewModel.navigateToContestFreeCoupon(contest)
            }
            ContestRegistration.State.UNKNOWN_ERROR -> {
                viewModel.showError(
                    errorCode = ErrorCode.CONTEST_REGISTRATION_UNSUCCESSFUL_ERROR,
                )
                viewModel.finish()
            }
            ContestRegistration.State.PROCESSED -> {
            }
        }
    }

    /** Opens terms and conditions link. */
    private fun openTermsAndConditions() {
        val browserIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse(generateTermsAndConditionsUrl()))
        startActivity(browserIntent)
    }

    /** Generates the url for the terms and conditions. */
    private fun generateTermsAndConditionsUrl(): String {
        // A localized link to the contest's general terms is tried first; a null or empty result
        // falls back to the app-wide terms URL resource.
        var url = contest.getLinkToGtc()
            ?.stringByLocale(locale = localeUtils.getLocale())

        if (url.isNullOrEmpty()) {
            url = localeUtils.getString(R.string.contest_terms_and_conditions_url)
        }
        val protocolName = "https://"
        val alternateProtocolName = "http://"
        return if (!url!!.startsWith(protocolName) && !url.startsWith(alternateProtocolName)) {
            "$alternateProtocolName$url"
        } else {
            url
        }
    }

    /**
     * Fades in back button.
     */
    private fun animateBackButton() {
        // Runs the back button's alpha up to fully opaque over 400 ms, speeding up as it goes.
        binding.closeButtonLayout.backButton.animate()
            .alpha(1f)
            .setDuration(400)
            .setInterpolator(AccelerateInterpolator())
            .start()
    }

    /** Observes view model. */
    private fun observeViewModel() {
        // Every error code the view model posts, including those posted from showError and
        // handleContestRegistration, is routed back into showError.
        viewModel.errorCode.observe(viewLifecycleOwner) { errorCode ->
            showError(errorCode)
        }
    }

    /** Shows error messages. */
    private fun showError(errorCode: ErrorCode) {
        // The button is disabled first; only the NO_ERROR branch can enable it again, and only
        // when every check passes.
        binding.contestSignUpFragmentButton.isEnabled = false
        when (errorCode) {
            ErrorCode.INVALID_DATE_OF_BIRTH_ERROR -> {
                binding.contestSignUpFragmentDateOfBirthTextInputLayout.error =
                    localeUtils.getString(R.string.error_invalid_birthdate)
                binding.contestSignUpFragmentDateOfBirthTextInputLayout.isErrorEnabled = true
            }
            ErrorCode.USER_IS_UNDERAGE_ERROR -> {
                binding.contestSignUpFragmentDateOfBirthTextInputLayout.error =
                    localeUtils.getString(R.string.error_user_under_aget_for_contest_participation_content)
                binding.contestSignUpFragmentDateOfBirthTextInputLayout.isErrorEnabled = true
            }
            ErrorCode.INVALID_EMAIL_ERROR -> {
                binding.contestSignUpFragmentEmailTextInputLayout.error =
                    localeUtils.getString(R.string.error_invalid_email)
                binding.contestSignUpFragmentEmailTextInputLayout.isErrorEnabled = true
            }
            ErrorCode.EMAIL_ALREADY_IN_USE_ERROR -> {
                binding.contestSignUpFragmentEmailTextInputLayout.error =
                    localeUtils.getString(R.string.error_email_already_in_use)
                binding.contestSignUpFragmentEmailTextInputLayout.isErrorEnabled = true
            }
            // A failed registration is shown under the email field, since there is no form-level
            // error view.
            ErrorCode.CONTEST_REGISTRATION_UNSUCCESSFUL_ERROR -> {
                binding.contestSignUpFragmentEmailTextInputLayout.error =
                    localeUtils.getString(R.string.contest_registration_error)
                binding.contestSignUpFragmentEmailTextInputLayout.isErrorEnabled = true
            }
            // Errors are cleared only on fields that now validate; an invalid email keeps its
            // current error. An invalid date is posted to the view model, comes back through
            // observeViewModel, and then lands in the matching date branch above.
            ErrorCode.NO_ERROR -> {
                val email =
                    binding.contestSignUpFragmentEmailTextInputEditText.text.toString()
                if (isValidEmail(email) == ErrorCode.NO_ERROR) {
                    binding.contestSignUpFragmentEmailTextInputLayout.error = null
                    binding.contestSignUpFragmentEmailTextInputLayout.isErrorEnabled = false
                }
                val dateOfBirth =
                    binding.contestSignUpFragmentDateOfBirthTextInputEditText.text.toString()
                val dateOfBirthError = isValidDateOfBirth(dateOfBirth, contest.isAdultsOnly)
                when (dateOfBirthError) {
                    ErrorCode.NO_ERROR -> {
                        binding.contestSignUpFragmentDateOfBirthTextInputLayout.error = null
                        binding.contestSignUpFragmentDateOfBirthTextInputLayout.isErrorEnabled =
                            false
                    }
                    else -> {
                        viewModel.showError(dateOfBirthError)
                    }
                }
                // The button is enabled only if the email and date of birth both validate and the
                // terms box is checked; for example, valid fields with the box unchecked leave it
                // disabled.
                binding.contestSignUpFragmentButton.isEnabled =
                    isValidEmail(email) == ErrorCode.NO_ERROR &&
                            isValidDateOfBirth(dateOfBirth, contest.isAdultsOnly) == ErrorCode.NO_ERROR &&
                            binding.contestSignUpFragmentTermsCheckbox.isChecked
            }
            else -> {
                // Any other error code shows the generic unknown-error text under the email field.
                binding.contestSignUpFragmentEmailTextInputLayout.error =
                    localeUtils.getString(R.string.error_unknown_error)
                binding.contestSignUpFragmentEmailTextInputLayout.isErrorEnabled = true
            }
        }
    }
}

/*
 * Lets a user type a card number by hand, checks it while typing and again on submit, and passes a
 * valid number to the activity-scoped CumulusViewModel. onViewCreated sets insets, theme, texts
 * and listeners in turn, then observes the view model's errorCode and shows it as the error state
 * of the input layout. The isRegistrationProcess argument picks the bar and background styling and
 * the bottom padding, and it is passed on when insertion finishes. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.obnovia.ui.cumulus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.obnovia.R
import com.obnovia.databinding.RegistrationAddCumulusCardManuallyFragmentBinding
import com.obnovia.ui.base.fragment.BaseFragment
import com.obnovia.ui.base.fragment.FragmentBuilder
import com.obnovia.ui.registration.carrot.ValidationListener
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import obnovia.com.domain.error.ErrorCode
import obnovia.com.domain.util.isValidCumulusNumber
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AddCumulusCardManuallyFragment : BaseFragment() {

    companion object {
        private const val PARAM_IS_REGISTRATION_PROCESS = "isRegistrationProcess"

        fun newInstance(isRegistrationProcess: Boolean) =
            with(FragmentBuilder) {
                AddCumulusCardManuallyFragment().configure(
                    mapOf(PARAM_IS_REGISTRATION_PROCESS to isRegistrationProcess)
                )
            }
    }

    private var _binding: RegistrationAddCumulusCardManuallyFragmentBinding? = null
    /**
     * The !! throws if read before onCreateView or after onDestroyView, so any code that touches
     * views must run while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * activityViewModel shares one instance with the host activity, so error and card state
     * outlive this fragment's view.
     */
    private val viewModel: CumulusViewModel by activityViewModel()
    private val isRegistrationProcess: Boolean by FragmentBuilder.unpack<Boolean>(PARAM_IS_REGISTRATION_PROCESS)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RegistrationAddCumulusCardManuallyFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInsets()
        initTheme()
        initViews()
        observeViewModel()
    }

    private fun initInsets() {
        // Top padding always takes the system bar top inset. For example, with insets of top 24
        // and bottom 48, registration gives padding 24/48, while other flows keep their existing
        // bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val innerPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                view.paddingLeft,
                innerPadding.top,
                view.paddingRight,
                view.paddingBottom
            )
            // The bottom inset is only applied during registration
            if (isRegistrationProcess) {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    innerPadding.bottom
                )
            }
            // Consuming the insets stops them from reaching child views, so no child adds the same
            // padding a second time.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        initTexts()
        initListeners()
    }

    private fun initTexts() {
        binding.registrationAddCumulusCardManuallyFragmentTitle.text =
            localeUtils.getText(R.string.registration_cumulus_card_title)
        binding.registrationAddCumulusCardManuallyFragmentSubtitle.text =
            localeUtils.getText(R.string.registration_cumulus_card_subtitle)
        binding.registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputLayout.hint =
            localeUtils.getText(R.string.registration_cumulus_card_number_hint)
        binding.registrationAddCumulusCardManuallyFragmentSubmitButton.text =
            localeUtils.getText(R.string.registration_cumulus_card_number_submit_button)
    }

    private fun initTheme() {
        // Outside registration the screen uses dark system bars, the carousel background and a
        // white title; during registration it keeps the layout's own look with light bars.
        if (!isRegistrationProcess) {
            activity?.setAppearanceSystemBars(ThemeBrightness.DARK)
            initDarkTheme()
        } else {
            activity?.setAppearanceSystemBars(ThemeBrightness.LIGHT)
        }
    }

    private fun initDarkTheme() {
        binding.root.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.carousel_centered_background
        )
        binding.registrationAddCumulusCardManuallyFragmentTitle.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.obnovia_color_white
            )
        )
    }

    private fun initListeners() {
        // The validator is passed as a function reference with the same String to ErrorCode shape
        // used by the submit check below.
        binding.registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputEditText.addTextChangedListener(
            ValidationListener(
                viewModel,
                String::isValidCumulusNumber
            )
        )
        binding.registrationAddCumulusCardManuallyFragmentSubmitButton.setOnClickListener {
            val cumulusNumber =
                binding.registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputEditText.text.toString()
            // The number is checked again on submit, and any result other than NO_ERROR, whatever
            // code the validator returned, is reported as INVALID_CUMULUS_NUMBER_ENTERED_ERROR.
            if (cumulusNumber.isValidCumulusNumber() == ErrorCode.NO_ERROR) {
                // finishManualInsertion runs only inside the callback given to
                // addCumulusCardToUser, and it receives the registration flag.
                viewModel.addCumulusCardToUser(cumulusNumber) {
                    viewModel.finishManualInsertion(isRegistrationProcess)
                }
            } else {
                viewModel.showError(ErrorCode.INVALID_CUMULUS_NUMBER_ENTERED_ERROR)
            }
        }
    }

    private fun observeViewModel() {
        // Tying the observer to viewLifecycleOwner stops delivery once the view is destroyed,
        // before onDestroyView clears the binding.
        viewModel.errorCode.observe(viewLifecycleOwner) {
            showError(it)
        }
    }

    private fun showError(errorCode: ErrorCode) {
        // NO_ERROR clears and disables the error, the invalid-number code shows its own message,
        // and every other code shows the generic unknown-error text.
        when (errorCode) {
            ErrorCode.INVALID_CUMULUS_NUMBER_ENTERED_ERROR -> {
                binding.registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputLayout.error =
                    localeUtils.getString(R.string.invalid_cumulus_number_entered_error)
                binding.registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputLayout.isErrorEnabled =
                    true
            }

            ErrorCode.NO_ERROR -> {
                binding.registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputLayout.error =
                    null
                binding.registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputLayout.isErrorEnabled =
                    false
            }

            else -> {
                binding.registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputLayout.error =
                    localeUtils.getString(R.string.error_unknown_error)
                binding.registrationAddCumulusCardManuallyFragmentCumulusNumberTextInputLayout.isErrorEnabled =
                    true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is cleared here to drop the old view
        // references.
        _binding = null
    }
}

/*
 * Shows the tobacco shop discounts held by a view model shared with the host activity, and
 * switches between a list view and an empty-state view. When the view is created, it sets a dark
 * system bar appearance and asks the view model to subscribe to discount changes. It then moves
 * the close button and the title below the system bars, attaches the adapter and observes the
 * discount list. Both the back press and the close button call the view model's onClose. The view
 * binding exists only from onCreateView until onDestroyView.
 */
package com.obnovia.ui.lists.shopdiscounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.obnovia.databinding.TobaccoShopDiscountFragmentBinding
import com.obnovia.ui.lists.ListEntityFragment
import com.obnovia.ui.lists.shopdiscounts.list.ShopDiscountAdapter
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import obnovia.com.domain.entity.ShopDiscount
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class TobaccoShopDiscountFragment : ListEntityFragment() {
    companion object {
        fun newInstance() = TobaccoShopDiscountFragment()
    }

    private var _binding: TobaccoShopDiscountFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding: TobaccoShopDiscountFragmentBinding get() = _binding!!
    private lateinit var adapter: ShopDiscountAdapter

    /**
     * Koin scopes this to the host activity, so the same instance outlives this fragment's view
     * and is shared with the activity's other fragments.
     */
    private val viewModel: ShopDiscountViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = TobaccoShopDiscountFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reports the back press as handled after notifying the view model, so the default back
     * handling does not run.
     */
    override fun onBackPressed() = viewModel.onClose().let { true }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setAppearanceSystemBars(ThemeBrightness.DARK)

        // Runs on every view creation, so a recreated view subscribes again.
        viewModel.subscribeToDiscountChanges()
        initInsets()
        initViews()
    }

    private fun initInsets() {
        // Push the close button below the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeButtonLayout.root) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemBarsInsets.top
            }
            // Consuming the insets stops them from being passed on to the button's children.
            WindowInsetsCompat.CONSUMED
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.shopDiscountFragmentTitle) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = systemBarsInsets.top)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        adapter = ShopDiscountAdapter(viewModel)
        setAdapter(binding.shopDiscountFragmentList, adapter)

        initCloseButton()

        // Tied to the view lifecycle, so updates stop once the binding is cleared; an empty list
        // shows the empty state and leaves the adapter's data unchanged.
        viewModel.tobaccoShopDiscounts.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                showEmptyState()
            } else {
                updateShopDiscounts(it)
            }
        }
    }

    private fun initCloseButton() {
        startAlphaFadeIn(binding.closeButtonLayout.backButton)
        binding.closeButtonLayout.backButton.setOnClickListener {
            viewModel.onClose()
        }
    }

    private fun showEmptyState() {
        // The two scroll views are always set as a pair, so only one of them is visible.
        binding.shopDiscountEmptyNestedScrollview.isVisible = true
        binding.shopDiscountNestedScrollview.isVisible = false
        initPartyRuebliGif(binding.shopDiscountEmptyImage)
    }

    private fun updateShopDiscounts(shopDiscounts: List<ShopDiscount>) {
        binding.shopDiscountNestedScrollview.isVisible = true
        binding.shopDiscountEmptyNestedScrollview.isVisible = false
        adapter.replaceDataSet(shopDiscounts)
        postponeEnterTransition()
    }

    override fun onDestroyView() {
        // Clearing the binding releases the view hierarchy while the fragment instance stays
        // alive.
        _binding = null
        super.onDestroyView()
    }
}

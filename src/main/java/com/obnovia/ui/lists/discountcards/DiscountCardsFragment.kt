/*
 * Shows the user's discount cards as a list, or an empty-state layout when there are none. After
 * the view is created, the fragment sets dark system bars, pads the root for the system bars,
 * fills in texts and the adapter, then starts loading and observes the card data held by the
 * activity-scoped data view model. Each emission ends the loading state and switches between the
 * empty layout and the list. A card id passed through linkTo is opened once, on the first
 * non-empty emission, and then cleared.
 */
package com.obnovia.ui.lists.discountcards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.obnovia.R
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.databinding.DiscountCardsFragmentBinding
import com.obnovia.ui.base.fragment.LinkableFragment
import com.obnovia.ui.lists.ListEntityFragment
import com.obnovia.ui.lists.discountcards.list.DiscountCardAdapter
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import obnovia.com.domain.entity.DiscountCard
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DiscountCardsFragment : ListEntityFragment(), LinkableFragment {

    /**
     * Both view models are scoped to the activity through Koin, so their state is shared with
     * other fragments of that activity and outlives this fragment's view.
     */
    private val viewModel: DiscountCardsViewModel by activityViewModel()
    private val dataViewModel: DataViewModel by activityViewModel()

    private var _binding: DiscountCardsFragmentBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView. Using it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: DiscountCardAdapter

    /**
     * Pending card to open once data arrives. The id is held only in this field, not in the
     * fragment arguments.
     */
    private var discountCardId: String? = null

    companion object {
        fun newInstance(
            discountCardId: String? = null,
        ): DiscountCardsFragment {
            val fragment = DiscountCardsFragment()
            fragment.linkTo(discountCardId)
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DiscountCardsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setAppearanceSystemBars(ThemeBrightness.DARK)
        initInsets()
        initViews()
        observeViewModel()
    }

    override fun linkTo(identifier: String?) {
        discountCardId = identifier
    }

    private fun initInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = systemBarInsets.top)
            // Returning CONSUMED stops the insets from being passed to child views, so only the
            // root gets the top padding.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        initTexts()
        initPartyRuebliGif(binding.discountCardsFragmentNoDiscountCardImage)
        initList()
    }

    private fun initTexts() {
        binding.discountCardsFragmentNoDiscountCardTitle.text = localeUtils.getString(R.string.no_discountcards_left_title)
        binding.discountCardsFragmentNoDiscountCardMessage.text = localeUtils.getString(R.string.no_discountcards_left_message)
        binding.discountCardsFragmentTitle.text = localeUtils.getString(R.string.discountCard_title_white)
        binding.discountCardsFragmentSubtitle.text = localeUtils.getString(R.string.discountCard_title_green)
    }

    private fun initList() {
        adapter = DiscountCardAdapter(viewModel)
        setAdapter(binding.discountCardsFragmentList, adapter)
    }

    private fun showEmptyList() {
        binding.discountCardsFragmentNoDiscountCardLayout.isVisible = true
        binding.discountCardsFragmentList.isVisible = false
        binding.discountCardsFragmentTitle.isVisible = false
        binding.discountCardsFragmentSubtitle.isVisible = false
    }

    private fun showList() {
        binding.discountCardsFragmentNoDiscountCardLayout.isVisible = false
        binding.discountCardsFragmentList.isVisible = true
        binding.discountCardsFragmentTitle.isVisible = true
        binding.discountCardsFragmentSubtitle.isVisible = true
    }

    private fun observeViewModel() {
        // load runs before observing, and finish runs on every emission, including null or empty
        // ones, so the loading state always ends.
        viewModel.load()
        dataViewModel.discountCards.observe(viewLifecycleOwner) { discountCards ->
            viewModel.finish()
            // A null value and an empty list are handled the same way. For example, an emission of
            // an empty list shows the empty layout and hides the list, title and subtitle.
            if (discountCards.isNullOrEmpty()) {
                showEmptyList()
            } else {
                showList()
                updateList(discountCards)
            }
        }
    }

    private fun updateList(discountCards: List<DiscountCard>) {
        adapter.replaceDataSet(discountCards)
        // Delays this fragment's enter transition until startPostponedEnterTransition is called.
        postponeEnterTransition()
        // Open the linked discount card once, then forget the link
        discountCardId?.let { discountCardId ->
            viewModel.goToDiscountCard(
                discountCardId,
                dataViewModel.discountCards.value
            )
        }
        // This is reached only for non-empty lists. An id linked while the list is empty stays
        // pending until cards arrive.
        this.discountCardId = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun showsBurgerMenu(): Boolean {
        return true
    }
}

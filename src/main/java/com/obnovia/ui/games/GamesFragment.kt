/*
 * Shows the entities that DataViewModel publishes as gameAndContests in a list, and can navigate
 * to one linked entity once data is there. The binding lives only from onCreateView to
 * onDestroyView. onViewCreated styles the system bars, pads for insets, sets the texts, builds the
 * adapter and starts observing. Each LiveData emission and each onResume goes through updateList,
 * which refreshes the adapter and retries any pending entityId navigation.
 */
package com.obnovia.ui.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.obnovia.R
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.databinding.GameFragmentBinding
import com.obnovia.ui.base.fragment.LinkableFragment
import com.obnovia.ui.games.list.GameAdapter
import com.obnovia.ui.lists.ListEntityFragment
import com.obnovia.utils.extensions.ThemeBrightness
import com.obnovia.utils.extensions.setAppearanceSystemBars
import obnovia.com.domain.entity.base.ValidityEntity
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GamesFragment: ListEntityFragment(), LinkableFragment {
    companion object {
        /**
         * The id is only stored here, so it can be set before any view exists and is used on a
         * later list update.
         */
        fun newInstance(entityId: String? = null): GamesFragment {
            return GamesFragment().apply { linkTo(entityId) }
        }
    }

    private var _binding: GameFragmentBinding? = null
    /**
     * Throws if read outside the view lifecycle, because _binding is null there.
     */
    private val binding: GameFragmentBinding get() = _binding!!

    private val viewModel: GamesViewModel by activityViewModel()

    private val dataViewModel: DataViewModel by activityViewModel()

    private lateinit var adapter: GameAdapter

    private var entityId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = GameFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { it.setAppearanceSystemBars(ThemeBrightness.DARK) }
        exitTransition = null

        initInsets()

        initViews()

        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Reuses the adapter's current items so a pending entityId gets another navigation
        // attempt. adapter is already set because onViewCreated runs before onResume.
        updateList(adapter.items)
    }

    override fun linkTo(identifier: String?) {
        entityId = identifier
    }

    override fun showsBurgerMenu(): Boolean {
        return true
    }

    private fun initInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val top = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
            // Only the top system-bar inset is applied, and consuming the insets keeps child views
            // from receiving them.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        initTexts()
        initList()
    }

    private fun initTexts() {
        binding.gameFragmentTitle.text = localeUtils.getString(R.string.fun_title_white)
        binding.gameFragmentSubtitle.text = localeUtils.getString(R.string.fun_title_green)
    }

    private fun initList() {
        adapter = GameAdapter(viewModel, dataViewModel)
        setAdapter(binding.gameFragmentList, adapter)
    }

    private fun observeViewModel() {
        viewModel.load()
        dataViewModel.gameAndContests.observe(viewLifecycleOwner) {
            updateList(it)
        }
    }

    private fun updateList(contestsAndGames: List<ValidityEntity>) {
        viewModel.finish()
        adapter.replaceDataSet(contestsAndGames)
        postponeEnterTransition()

        // Uses the LiveData's current value rather than the argument. entityId is cleared only
        // when goToEntity returns true, so a failed attempt is retried on the next update.
        if (entityId != null && viewModel.goToEntity(entityId!!, dataViewModel.gameAndContests.value)) {
            entityId = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

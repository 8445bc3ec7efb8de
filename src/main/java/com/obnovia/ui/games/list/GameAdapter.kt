/*
 * Turns a list of ValidityEntity items into game list rows and gives each new holder the games
 * view model for navigation and the data view model for reading the stash. doForceUpdate returns
 * true for every pair of current and new lists, so the base adapter is always asked for a forced
 * update.
 */
package com.obnovia.ui.games.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obnovia.activities.home.data.DataViewModel
import com.obnovia.databinding.GameListItemBinding
import com.obnovia.ui.games.GamesViewModel
import com.obnovia.ui.lists.list.ListEntityAdapter
import obnovia.com.domain.entity.base.ValidityEntity

class GameAdapter(private val viewModel: GamesViewModel, private val dataViewModel: DataViewModel) : ListEntityAdapter<ValidityEntity, GameViewHolder>() {
    override fun doForceUpdate(currentItems: List<ValidityEntity>, newItems: List<ValidityEntity>): Boolean {
        // enable forced update always
        return true
    }

    /**
     * The row is inflated without attaching it to the parent, because the RecyclerView adds the
     * holder's view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = GameListItemBinding.inflate(layoutInflater, parent, false)
        return GameViewHolder(viewModel = viewModel, dataViewModel = dataViewModel, binding = binding)
    }
}

/*
 * Routes bottom-navigation selections to the matching HomeViewModel navigate method, with a
 * one-shot flag that lets a caller swallow the next selection.
 */
package com.obnovia.activities.home

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obnovia.R

class NavigationClickListener(private val viewModel: HomeViewModel) :
    BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Set by ignoreNextCall and cleared by the very next selection, so it suppresses exactly one
     * callback.
     */
    private var isIgnoring = false

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (isIgnoring) {
            isIgnoring = false
            // Returning true still shows the item as selected, but no navigation method runs.
            return true
        }
        // Ids not listed here fall through and still return true, which marks the item selected
        // without navigating.
        when (item.itemId) {
            R.id.menu_coupons -> {
                viewModel.navigateToCoupons()
            }

            R.id.menu_discount_cards -> {
                viewModel.navigateToDiscountCards()
            }

            R.id.menu_games -> {
                viewModel.navigateToGames()
            }

            R.id.menu_shops -> {
                viewModel.navigateToShopsMap()
            }

            R.id.menu_cumulus -> {
                viewModel.navigateToCumulus()
            }
        }

        return true
    }

    fun ignoreNextCall() {
        isIgnoring = true
    }
}

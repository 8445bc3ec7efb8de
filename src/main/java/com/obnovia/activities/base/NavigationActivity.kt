package com.obnovia.activities.base

import com.obnovia.ui.base.fragment.BaseFragment
import com.obnovia.ui.base.fragment.ProcessFragment

abstract class NavigationActivity : LocaleActivity() {

    /**
     * A hook called just before the parent back stack is popped. By default it does nothing.
     */
    open fun onProcessBackPressed() {
    }

    override fun onBackPressed() {
        // get current fragment
        val currentFragment = getCurrentFragment()

        // let fragment handle on back pressed
        if (currentFragment?.onBackPressed() == true)
            return
        // if no additional handling the fragment should finish the activity
        // or go to the previous fragment from internal fragment back stack
        val internalBackStackEntityCount = currentFragment?.childFragmentManager?.backStackEntryCount
            ?: 0
        // pop fragment from internal back stack
        if (internalBackStackEntityCount > 1) {
            currentFragment?.childFragmentManager?.popBackStack()
        }
        // check the back stack of the fragment's parent
        else {
            val backStackEntityCount =
                currentFragment?.parentFragmentManager?.backStackEntryCount ?: 0
            // there are fragments in the parent back stack, go back there
            if (backStackEntityCount > 1) {
                onProcessBackPressed()
                currentFragment?.parentFragmentManager?.popBackStack()
            }
            // there are no fragments in back stack, closing the activity
            else {
                finish()
            }
        }
    }

    /**
     * Only the most recently added ProcessFragment counts. With none, the result is null and back
     * finishes the activity.
     */
    protected fun getCurrentFragment(): BaseFragment? =
        supportFragmentManager.fragments.filterIsInstance<ProcessFragment>().lastOrNull()
}

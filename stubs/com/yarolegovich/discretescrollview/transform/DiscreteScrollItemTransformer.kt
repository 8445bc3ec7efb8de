// Stand-in for DiscreteScrollView's item transformer interface
// (com.yarolegovich.discretescrollview.transform), a carousel library that Maven Central does not
// serve. DiscreteScrollView calls it for every shown item on each scroll and layout.
package com.yarolegovich.discretescrollview.transform

import android.view.View

interface DiscreteScrollItemTransformer {
    /**
     * [position] is the item's distance from the centre in item widths: 0 at the centre, -1 one
     * item to the left, 1 one item to the right (clamped to -1..1).
     */
    fun transformItem(item: View, position: Float)
}

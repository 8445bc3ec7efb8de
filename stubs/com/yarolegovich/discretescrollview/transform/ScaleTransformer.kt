// Stand-in for DiscreteScrollView's ScaleTransformer (com.yarolegovich.discretescrollview.transform),
// a carousel library that Maven Central does not serve. Written from CouponsFragment's use: built
// with Builder().setMinScale(..).build(); the centred item keeps full size and its neighbours
// shrink linearly with their distance from the centre, down to the minimum scale.
package com.yarolegovich.discretescrollview.transform

import android.view.View
import kotlin.math.abs
import kotlin.math.min

class ScaleTransformer private constructor(
    private val minScale: Float,
    private val maxScale: Float,
) : DiscreteScrollItemTransformer {

    override fun transformItem(item: View, position: Float) {
        val closeness = 1f - min(abs(position), 1f)
        val scale = minScale + (maxScale - minScale) * closeness
        item.scaleX = scale
        item.scaleY = scale
    }

    class Builder {
        private var minScale = 0.8f

        fun setMinScale(scale: Float): Builder {
            minScale = scale
            return this
        }

        fun build(): ScaleTransformer = ScaleTransformer(minScale, 1f)
    }
}

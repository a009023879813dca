/*
 * Shrinks a progress bar's horizontal margins linearly to zero as the container scrolls through
 * the first finishY pixels; deeper scrolling keeps them at zero.
 */
package ru.ixberix.migrant.ui_components.common.extentions

import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import ru.ixberix.migrant.utils.extensions.setHorizontalMargin

fun ProgressBar.setProgressAnimationOnScroll(
    scrollContainer: NestedScrollView,
    progressMaxAnimHeigthDP: Int = 20,
    progressMaxMarginDP: Int = 16
) {
    scrollContainer.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
        val finishY = progressMaxAnimHeigthDP.dpToPx(this.context)
        val margin = progressMaxMarginDP.dpToPx(this.context)
        // With finishY 40 px and margin 32 px, scrollY 20 gives 32 - 0.5 * 32 = 16.
        val factor = margin - minOf(scrollY.toFloat(), finishY.toFloat()) / finishY * margin
        this.setHorizontalMargin(factor.toInt())
    }
}

/*
 * Extensions that set up a RecyclerView and read its state: swipe helpers, divider and margin
 * decorations, typed ViewBinding lookup and a scroll-position check. The decoration builders turn
 * dimension resource ids into whole pixels through the view's own resources before building the
 * decoration, and getStateList uses the DOWN and UP constants declared at the end.
 */
package ru.ixberix.migrant.ui_components.common.extentions

import android.graphics.drawable.InsetDrawable
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.callbacks.HorizontalSwipeHelper
import ru.ixberix.migrant.ui_components.common.adapters.callbacks.SimpleSwipeCallback
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.ixberix.migrant.ui_components.common.data.RecyclerViewState

fun RecyclerView.addItemTouchHelperCallback(
    maxSwipeInPercent: Float,
    vararg callbacks: SimpleSwipeCallback
) {
    callbacks.forEach {
        // Each callback gets its own HorizontalSwipeHelper attached to this list, so several
        // callbacks mean several separate helpers that share the same maxSwipeInPercent.
        HorizontalSwipeHelper(it, maxSwipeInPercent).attachToRecyclerView(this)
    }
}

/**
 * Подключает к [RecyclerView] дополнительные [SimpleSwipeCallback]
 * с [HorizontalSwipeHelper], у которого maxSwipeInPercent остаётся по умолчанию.
 * Не сохраняет результат в переменной, а сразу передает его в [RecyclerView]
 */
fun RecyclerView.addItemTouchHelperCallback(vararg callbacks: SimpleSwipeCallback) {
    callbacks.forEach {
        HorizontalSwipeHelper(it).attachToRecyclerView(this)
    }
}

fun RecyclerView.addDividerItemDecorator(
    orientation: Int = DividerItemDecoration.VERTICAL,
    @DrawableRes drawableRes: Int = R.drawable.divider,
    @DimenRes marginTop: Int = R.dimen.zero_dp,
    @DimenRes marginLeft: Int = R.dimen.zero_dp,
    @DimenRes marginRight: Int = R.dimen.zero_dp,
    @DimenRes marginBottom: Int = R.dimen.zero_dp
) {
    // When getDrawable yields null, no divider is added. Margins go through getDimension and are
    // truncated by toInt, so 7.5 px becomes 7.
    ResourcesCompat.getDrawable(resources, drawableRes, null)?.let { drawable ->
        with(resources) {
            val insetDrawable = InsetDrawable(
                drawable,
                getDimension(marginLeft).toInt(),
                getDimension(marginTop).toInt(),
                getDimension(marginRight).toInt(),
                getDimension(marginBottom).toInt()
            )
            val dividerItemDecoration = DividerItemDecoration(context, orientation).apply {
                setDrawable(insetDrawable)
            }
            addItemDecoration(dividerItemDecoration)
        }
    }
}

fun RecyclerView.addMarginItemDecorator(
    @DimenRes marginVerticalInterelement: Int = R.dimen.zero_dp,
    @DimenRes marginHorizontalInterelement: Int = R.dimen.zero_dp,
    @DimenRes extraMarginTop: Int = R.dimen.zero_dp,
    @DimenRes extraMarginLeft: Int = R.dimen.zero_dp,
    @DimenRes extraMarginRight: Int = R.dimen.zero_dp,
    @DimenRes extraMarginBottom: Int = R.dimen.zero_dp,
) {
    with(resources) {
        // All six ids default to zero_dp, so a call with no arguments passes zero for every
        // margin; how each value is applied is up to MarginItemDecorator.
        addItemDecoration(
            MarginItemDecorator(
                getDimension(marginVerticalInterelement).toInt(),
                getDimension(marginHorizontalInterelement).toInt(),
                getDimension(extraMarginTop).toInt(),
                getDimension(extraMarginLeft).toInt(),
                getDimension(extraMarginRight).toInt(),
                getDimension(extraMarginBottom).toInt()
            )
        )
    }
}

inline fun <reified VH : BaseViewHolder<*>, reified B : ViewBinding> RecyclerView.findViewBindingByPosition(
    position: Int
): B? {
    // Returns null when no holder is bound at that adapter position, for example when it is
    // scrolled off screen. Because VH and B are reified, a holder or binding of another type
    // throws ClassCastException instead of returning null.
    return (findViewHolderForAdapterPosition(position) as VH?)?.itemViewBinding as B?
}

inline fun <reified T : ViewBinding> BaseViewHolder<*>.getItemBinding(): T = itemViewBinding as T

fun RecyclerView.getStateList(): RecyclerViewState{
    // Checks run in order. A missing adapter counts as zero items and gives EMPTY. WITHOUT_SCROLL
    // must be tested before the one-direction cases, or a list that fits on screen, unable to
    // scroll either way, would be reported as IN_BOTTOM.
    return when {
        (this.adapter?.itemCount ?: 0) == 0 -> RecyclerViewState.EMPTY
        !this.canScrollVertically(DOWN) && !this.canScrollVertically(UP) -> RecyclerViewState.WITHOUT_SCROLL
        !this.canScrollVertically(DOWN) -> RecyclerViewState.IN_BOTTOM
        !this.canScrollVertically(UP) -> RecyclerViewState.IN_TOP
        else -> RecyclerViewState.OTHER
    }
}

/**
 * Direction arguments for canScrollVertically: a positive value asks about scrolling toward later
 * content, a negative one toward earlier content.
 */
const val DOWN = 1
const val UP = -1

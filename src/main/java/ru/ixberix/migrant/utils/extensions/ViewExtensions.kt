/*
 * Android view helpers: postDelayedSafe runs a runnable after a delay unless the view detaches
 * first, and the margin helpers edit MarginLayoutParams, then reassign them so the layout updates.
 */
package ru.ixberix.migrant.utils.extensions

import android.view.View
import android.view.ViewGroup

/**
 * Helper functions for [View]
 */

infix fun View.postSafe(runnable: Runnable) {
    postDelayedSafe(0, runnable)
}

fun View.postDelayedSafe(delayMillis: Long, runnable: Runnable) {
    // lateinit is needed because wrapped captures the listener before it exists; the listener is
    // assigned before postDelayed, so wrapped always sees it.
    lateinit var listener: View.OnAttachStateChangeListener
    val wrapped = Runnable {
        this@postDelayedSafe.removeOnAttachStateChangeListener(listener)
        runnable.run()
    }

    listener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {}

        // Detaching before the delay ends drops both this listener and the pending wrapped
        // runnable.
        override fun onViewDetachedFromWindow(view: View) {
            this@postDelayedSafe.removeOnAttachStateChangeListener(this)
            view.removeCallbacks(wrapped)
        }
    }
    this.addOnAttachStateChangeListener(listener)
    this.postDelayed(wrapped, delayMillis)
}

fun View.updateMargins(
        top: Int? = null,
        bottom: Int? = null,
        start: Int? = null,
        end: Int? = null
) {
    // Null arguments keep their margin; the cast throws unless the params are MarginLayoutParams.
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    top?.let { layoutParams.topMargin = context.getIntDimension(it) }
    bottom?.let { layoutParams.bottomMargin = context.getIntDimension(it) }
    start?.let { layoutParams.marginStart = context.getIntDimension(it) }
    end?.let { layoutParams.marginEnd = context.getIntDimension(it) }
    this.layoutParams = layoutParams
}

fun View.getMarginLayoutParams() = this.layoutParams as ViewGroup.MarginLayoutParams

fun View.setHorizontalMargin(marginInPx: Int) {
    getMarginLayoutParams().apply {
        marginStart = marginInPx
        marginEnd = marginInPx
        leftMargin = marginInPx
        rightMargin = marginInPx
    }.also { layoutParams = it }
}

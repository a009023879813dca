/*
 * Extension helpers for Android views: visibility switches (plain or animated with delayed
 * transitions), debounced clicks, keyboard hiding, geometry checks, MotionLayout visibility and dp
 * margins. The fade presets call setupFadeAnimation, and setMargins converts its values with
 * dpToPx. Each animated setter starts the transition before changing visibility, so the transition
 * can capture the starting layout.
 */
package ru.ixberix.migrant.ui_components.common.extentions

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import com.google.android.material.transition.MaterialFade
import com.google.android.material.transition.MaterialFadeThrough

@Deprecated(
    message = "Использовать метод [View.isVisible]",
    replaceWith = ReplaceWith(expression = "View.isVisible")
)
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

fun View.visibleOrInvisible(value: Boolean) {
    visibility = if (value) View.VISIBLE else View.INVISIBLE
}

/**
 * The root view must be a ViewGroup, or the cast throws.
 */
fun View.setupDefaultAnimation() = TransitionManager.beginDelayedTransition(this.rootView as ViewGroup)

fun View.setupFadeThroughAnimation() =
    TransitionManager.beginDelayedTransition(this.rootView as ViewGroup, MaterialFadeThrough())

fun View.setupFadeAnimation(duration: Long) {
    val transition = MaterialFade().apply { this.duration = duration }
    TransitionManager.beginDelayedTransition(this.rootView as ViewGroup, transition)
}


/**
 * Fade-in lasts 150 ms and fade-out (below) lasts 90 ms.
 */
fun View.setupDefaultFadeIn() = setupFadeAnimation(150)

fun View.setupDefaultFadeOut() = setupFadeAnimation(90)

fun View.setAnimatedInvisible(isInvisible: Boolean) {
    // The parent must be a ViewGroup. The transition starts first so the parent's current layout
    // is recorded as the start state.
    TransitionManager.beginDelayedTransition(parent as ViewGroup)
    visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
}

fun View.setAnimatedGone(isInvisible: Boolean) {
    TransitionManager.beginDelayedTransition(parent as ViewGroup)
    visibility = if (isInvisible) View.GONE else View.VISIBLE
}

fun View.setOnClickWithDoubleCheck(callback: (view: View) -> Unit) {
    // Each call keeps its own timestamp in the listener's closure, so views do not share a
    // debounce window.
    var shareClickTime = 0L

    setOnClickListener {
        // A click within 400 ms of the last accepted click is dropped and does not move the
        // timestamp. For example, with an accept at 1000, a click at 1300 is ignored and one at
        // 1400 passes.
        if (SystemClock.elapsedRealtime() - shareClickTime < 400) {
            return@setOnClickListener
        }
        shareClickTime = SystemClock.elapsedRealtime()

        callback(it!!)
    }
}

fun View.hideKeyboard() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
}

val View.center
    get() = PointF(x + width / 2, y + height / 2)

/**
 * deltaX and deltaY shift only the other view's screen rectangle, and tabShift extends only this
 * view's bottom. Rectangles that merely touch do not count: views at x 0 and 100, each 100 wide,
 * give false, while deltaX -1 gives true.
 */
fun View.isOverlap(other: View, deltaX: Int = 0, deltaY: Int = 0, tabShift: Int = 0): Boolean {
    var location = intArrayOf(0, 0)

    getLocationOnScreen(location)

    val location2 = intArrayOf(0, 0)
    other.getLocationOnScreen(location2)
    location2[0] += deltaX
    location2[1] += deltaY

    return Rect(location[0], location[1], location[0] + width, location[1] + height + tabShift).intersect(
        Rect(
            location2[0],
            location2[1],
            location2[0] + other.width,
            location2[1] + other.height
        )
    )
}

fun View.isShowOnWindow() =
    Rect()
        .also { rect -> getWindowVisibleDisplayFrame(rect) }
        .let { rect -> getLocalVisibleRect(rect) }

/**
 * This does nothing unless the parent is a MotionLayout. Every constraint set gets the new
 * visibility, so it holds whichever state is shown.
 */
fun View.motionLayoutChildVisibility(isVisible: Boolean) {
    val parent = parent as? MotionLayout
    parent?.let {
        for (setID in it.constraintSetIds ?: intArrayOf()) {
            it.getConstraintSet(setID)?.let { set ->
                set.setVisibility(
                    this.id,
                    if (isVisible) ConstraintSet.VISIBLE else ConstraintSet.GONE
                )
                set.applyTo(it)
            }
        }
    }
}

fun View.setMargins(
    leftMarginDp: Int? = null,
    topMarginDp: Int? = null,
    rightMarginDp: Int? = null,
    bottomMarginDp: Int? = null
) {
    // This replaces the existing params with wrap_content in both directions; any margin passed as
    // null stays 0.
    val layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )

    leftMarginDp?.dpToPx(context)?.let { layoutParams.leftMargin = it }
    topMarginDp?.dpToPx(context)?.let { layoutParams.topMargin = it }
    rightMarginDp?.dpToPx(context)?.let { layoutParams.rightMargin = it }
    bottomMarginDp?.dpToPx(context)?.let { layoutParams.bottomMargin = it }

    this.layoutParams = layoutParams
}

/**
 * The pixel value is truncated, not rounded: 3 dp at density 2.625 gives 7.875, which becomes 7.
 */
fun Int.dpToPx(context: Context): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(), context.resources.displayMetrics
).toInt()

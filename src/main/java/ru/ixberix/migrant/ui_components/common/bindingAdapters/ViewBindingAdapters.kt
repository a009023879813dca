/*
 * Binding adapters for generic View properties: background drawables, visibility from booleans or
 * text, throttled click listeners and margins. Each adapter writes straight to the view. The
 * margin adapters change the existing layout params in place and then reassign them so the new
 * values are laid out. The visibility adapters differ in what hidden means: GONE frees the space,
 * INVISIBLE keeps it.
 */
package ru.ixberix.migrant.ui_components.common.bindingAdapters

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import ru.ixberix.migrant.ui_components.common.extentions.setupDefaultAnimation
import ru.ixberix.migrant.ui_components.common.extentions.setupDefaultFadeIn
import ru.ixberix.migrant.ui_components.common.view.SafeClickListener

@BindingAdapter(
    value = ["backgroundDrawableId"],
    requireAll = false
)
fun View.bindBackgroundDrawableId(backgroundRes: Int) {
    // Non-positive ids leave the current background in place.
    if (backgroundRes > 0) {
        background = ContextCompat.getDrawable(context, backgroundRes)
    }
}

@BindingAdapter("animatedVisibility")
fun View.setAnimatedVisibility(isVisible: Boolean) {
    // Switches between VISIBLE and GONE immediately, without running any animation.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

@BindingAdapter("animatedMixedVisibility")
fun View.setAnimatedMixedVisibility(isVisible: Boolean) {
    // The fade-in or default animation is set up before visibility changes, so it is in place when
    // the view is shown or hidden.
    if (isVisible) setupDefaultFadeIn() else setupDefaultAnimation()
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

@BindingAdapter("android:visibility")
fun View.setNotGoneVisibility(isVisible: Boolean) {
    // Binds android:visibility from a Boolean, and hidden means INVISIBLE, so the view keeps its
    // layout space.
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("android:textVisibility")
fun View.setTextVisibility(text: String?) {
    // Null, empty or whitespace-only text such as "  " hides the view with GONE.
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
}

@BindingAdapter(value = ["safeClickInterval", "setSafeClickListener"], requireAll = false)
fun View.setSafeClickListener(
    defaultInterval: Int = 1000,
    clickListener: View.OnClickListener,
) {
    // Data binding passes 0 for an omitted safeClickInterval, which falls back to 1000 ms.
    setOnClickListener(SafeClickListener(defaultInterval.takeIf { it > 0 } ?: 1000) {
        // SafeClickListener receives the clicked view and hands it unchanged to the bound
        // listener.
        clickListener.onClick(it)
    })
}

@BindingAdapter(
    value = ["marginTop", "marginBottom", "marginStart", "marginEnd"],
    requireAll = false
)
fun View.setViewMarginTop(
    marginTop: Float? = null,
    marginBottom: Float? = null,
    marginStart: Float? = null,
    marginEnd: Float? = null,
) {
    // The view's layout params must be MarginLayoutParams, otherwise the cast throws
    // ClassCastException.
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    // Null values keep the existing margin, and values are truncated toward zero, so 12.7 becomes
    // 12 px.
    marginTop?.let { layoutParams.topMargin = it.toInt() }
    marginBottom?.let { layoutParams.bottomMargin = it.toInt() }
    marginStart?.let { layoutParams.marginStart = it.toInt() }
    marginEnd?.let { layoutParams.marginEnd = it.toInt() }
    // Reassigning the params makes the view request a new layout so the margins take effect.
    this.layoutParams = layoutParams
}

@BindingAdapter(
    value = ["marginTopDimen", "marginEndDimen", "marginBottomDimen", "marginStartDimen", "marginLeftDimen", "marginRightDimen"],
    requireAll = false
)
fun View.setViewMargin(
    @DimenRes marginTop: Int? = null,
    @DimenRes marginEnd: Int? = null,
    @DimenRes marginBottom: Int? = null,
    @DimenRes marginStart: Int? = null,
    @DimenRes marginLeft: Int? = null,
    @DimenRes marginRight: Int? = null,
) {
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    // getDimensionPixelSize rounds to whole pixels and makes any nonzero size at least 1 px.
    marginTop?.let { layoutParams.topMargin = resources.getDimensionPixelSize(it) }
    marginEnd?.let { layoutParams.marginEnd = resources.getDimensionPixelSize(it) }
    marginBottom?.let { layoutParams.bottomMargin = resources.getDimensionPixelSize(it) }
    marginStart?.let { layoutParams.marginStart = resources.getDimensionPixelSize(it) }
    // When start or end margins are also set, Android uses them in preference to left or right
    // margins on the matching side.
    marginLeft?.let { layoutParams.leftMargin = resources.getDimensionPixelSize(it) }
    marginRight?.let { layoutParams.rightMargin = resources.getDimensionPixelSize(it) }
    this.layoutParams = layoutParams
}

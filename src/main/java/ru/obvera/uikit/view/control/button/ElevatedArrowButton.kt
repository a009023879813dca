/*
 * A themed button that shows an arrow drawable in its end slot and animates it on each toggle
 * call. toggle puts in the drawable for the current state and starts it. The expanded flag flips
 * only when that animation ends, which announces the new state and swaps in a fresh drawable for
 * it. The accessibility node text joins the label with the same expanded or collapsed string used
 * in the announcement.
 */
package ru.obvera.uikit.view.control.button

import android.content.Context
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import ru.obvera.uikit.R
import ru.obvera.uikit.view.CustomAccessibilityView

/**
 * Кнопка с анимацией стрелки
 */
class ElevatedArrowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(
    ContextThemeWrapper(context, R.style.ElevatedButton_Arrow), attrs, defStyleAttr
), CustomAccessibilityView {

    override var accessibilityComponentText: String? = null

    /**
     * Read on each access, so without an explicit value it follows the current button label.
     */
    override var accessibilityViewText: String? = null
        get() = field ?: this.text?.toString()

    /**
     * Set only from the animation-end callback; each write speaks the new state aloud.
     */
    private var expanded = false
        set(value) {
            field = value
            announceForAccessibilityExpand(value)
        }

    fun toggle() {
        setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ResourcesCompat.getDrawable(
                resources,
                if (expanded) R.drawable.ic_animated_arrow_up else R.drawable.ic_animated_arrow_down,
                null
            ),
            null
        )
        // Only the right slot is set above, so at most one drawable runs; if it is not an
        // AnimatedVectorDrawable, no callback is registered and the state never flips.
        compoundDrawables.forEach { drawable ->
            (drawable as? AnimatedVectorDrawable)?.let { animatedDrawable ->
                animatedDrawable.registerAnimationCallback(object : Animatable2.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable?) {
                        expanded = !expanded
                        animatedDrawable.clearAnimationCallbacks()
                        // The new drawable is not started, so it stays in its initial state until
                        // the next toggle starts it.
                        setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ResourcesCompat.getDrawable(
                                resources,
                                if (expanded) R.drawable.ic_animated_arrow_up else R.drawable.ic_animated_arrow_down,
                                null
                            ),
                            null
                        )
                    }
                })
                animatedDrawable.start()
            }
        }
    }

    override fun createAccessibilityNodeInfo(): AccessibilityNodeInfo {
        val info = super.createAccessibilityNodeInfo()
        // Example: label "Menu" while collapsed gives "Menu", a newline, then the collapsed
        // string; a null view text leaves the newline first.
        info.text = StringBuilder().apply {
            this@ElevatedArrowButton.accessibilityViewText?.also {
                append(it)
            }
            append("\n")
            append(resources.getString(if (expanded) R.string.accessibility_expanded else R.string.accessibility_collapsed))
        }.toString()
        return info
    }

    private fun announceForAccessibilityExpand(expanded: Boolean) {
        announceForAccessibility(
            resources.getString(if (expanded) R.string.accessibility_expanded else R.string.accessibility_collapsed)
        )
    }
}

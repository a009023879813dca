/*
 * Shows a loader whose rotation follows the component's own visibility. The layout is inflated
 * into this frame. Construction starts the rotation if the progress child is visible in the
 * layout, then reads importantForAccessibility from XML. From then on, every setVisibility call
 * either clears the child's animation or loads and sets a new one before the frame's visibility
 * changes. Accessibility reports the runtime class name and announces the loading text only while
 * the component is visible.
 */
package ru.obvera.uikit.view.control.throbber

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.core.view.isVisible

import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewThrobberBinding
import ru.obvera.uikit.view.control.animation.ProgressAnimation

/**
 * UI компонент отображения лоадинга
 *
 * Отображение лоадера задается через установку видимости View
 */
class Throbber @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before init so that init can already read binding.progress.
     */
    private val binding = ViewThrobberBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val progress = binding.progress
        // This checks the child's visibility from the layout, not the frame's.
        if (progress.isVisible) {
            addProgressAnimation()
        }

        val array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.Throbber,
            0,
            0
        )
        applyAttrs(array)
        array.recycle()
    }

    private fun applyAttrs(attrs: TypedArray) = with(attrs) {
        // Falls back to YES when the XML omits the attribute.
        importantForAccessibility = getInt(
            R.styleable.Throbber_android_importantForAccessibility,
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        )
    }

    override fun setVisibility(visibility: Int) {
        // Any value other than INVISIBLE or GONE, such as VISIBLE, reloads the animation,
        // replacing the one already running.
        if (visibility == View.INVISIBLE || visibility == View.GONE) disableProgressAnimation()
        else addProgressAnimation()
        super.setVisibility(visibility)
    }

    private fun addProgressAnimation() {
        with(binding.progress) {
            val anim = AnimationUtils.loadAnimation(this@Throbber.context, R.anim.loader_rotate)
            animation = ProgressAnimation(anim).create()
        }
    }

    private fun disableProgressAnimation() {
        binding.progress.animation = null
    }

    /**
     * Uses the runtime class, so a subclass reports its own name.
     */
    override fun getAccessibilityClassName(): CharSequence = javaClass.name

    override fun createAccessibilityNodeInfo(): AccessibilityNodeInfo {
        return super.createAccessibilityNodeInfo().apply {
            // isVisible is the view's own visibility, so a hidden loader reports empty text.
            text = if (isVisible) resources.getString(R.string.accessibility_loading) else ""
        }
    }
}

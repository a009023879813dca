/*
 * Extends the AndroidX SwipeRefreshLayout with two color properties whose setters push the value
 * into the spinner: iconColor sets the spinner colors and areaColor sets its background circle.
 */
package ru.obvera.uikit.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import ru.obvera.uikit.R

/**
 * Кастомизация свайп-лейаута
 */
open class SwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : androidx.swiperefreshlayout.widget.SwipeRefreshLayout(context, attrs) {

    /**
     * Цвет цикла загрузки
     */
    var iconColor: Int = context.getColor(R.color.blue)
        set(value) {
            field = value
            setColorSchemeColors(value)
        }

    /**
     * Цвет области загрузки
     */
    var areaColor: Int = context.getColor(R.color.gray_body)
        set(value) {
            field = value
            setProgressBackgroundColorSchemeColor(value)
        }

    /**
     * Property initializers run before this block, so their resource colors serve as fallbacks
     * when an attribute is absent, and assigning through the properties runs the setters.
     */
    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.GUSwipeRefreshLayout,
            0, 0
        )

        applyParams(attributes)
        attributes.recycle()
    }

    private fun applyParams(attrs: TypedArray) {
        iconColor = attrs.getColor(
            R.styleable.GUSwipeRefreshLayout_iconColor,
            iconColor
        )
        areaColor = attrs.getColor(
            R.styleable.GUSwipeRefreshLayout_areaColor,
            areaColor
        )
    }
}

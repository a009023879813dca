package ru.obvera.uikit.view.shimmer

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.view.ContextThemeWrapper

import ru.obvera.uikit.R

/**
 * Placeholder который мерцает в цвете и анимации заданной в теме
 */
class BoxShimmerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    ContextThemeWrapper(context, R.style.BoxShimmerLayout),
    attrs,
    defStyleAttr
)

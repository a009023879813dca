package ru.obvera.uikit.view.shimmer

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.view.ContextThemeWrapper

import ru.obvera.uikit.R

/**
 * Обвертка вьюх для того чтобы применять им анимацию мерцания в цвете и анимации заданной в теме
 */
class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.facebook.shimmer.ShimmerFrameLayout(
    ContextThemeWrapper(context, R.style.ShimmerFrameLayout),
    attrs,
    defStyleAttr
)

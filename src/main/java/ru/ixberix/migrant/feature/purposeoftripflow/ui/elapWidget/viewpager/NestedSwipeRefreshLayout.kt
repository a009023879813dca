/*
 * The two overrides share the isEnabled flag. requestDisallowInterceptTouchEvent only ever clears
 * it, and dispatchTouchEvent sets it again when a gesture ends with up or cancel. Calling
 * setBottomSheetActive(true) suspends both steps until it is reset.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import org.lighthousegames.logging.logging

import ru.obvera.uikit.view.SwipeRefreshLayout

/**
 * Своя реализация [SwipeRefreshLayout] для корректной работы при nested scroll:
 * отключается, когда вложенный view запрещает перехват касаний, и снова
 * включается по окончании жеста.
 */
open class NestedSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private var isBottomSheetActive = false

    fun setBottomSheetActive(isActive: Boolean) {
        isBottomSheetActive = isActive
    }

    companion object {
        val logger = logging("SwipeRefreshLayout3")
    }

    /**
     * The request is never passed to super, and a false request changes nothing. Only true
     * disables refreshing, and only until the next up or cancel event.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if (isBottomSheetActive) {
            return
        }
        logger.info { "call requestDisallowInterceptTouchEvent($disallowIntercept)" }
        if (disallowIntercept) {
            isEnabled = false
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (isBottomSheetActive) {
            return super.dispatchTouchEvent(ev)
        }
        when (ev?.action) {
            // Refreshing is turned back on before super handles the final event, so the next
            // gesture starts enabled. A null event matches neither action.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isEnabled = true
        }

        return super.dispatchTouchEvent(ev)
    }
}

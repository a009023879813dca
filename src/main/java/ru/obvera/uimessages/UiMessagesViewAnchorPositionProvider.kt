/*
 * While active, listens to a container's global layout passes and publishes the smallest
 * window-relative top among the configured anchor views that are shown, or null when none is.
 * setActive(true) must come before values update, and views are held weakly and looked up again
 * when cached ones detach.
 */
package ru.obvera.uimessages

import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.UiThread
import androidx.core.util.forEach
import java.lang.ref.WeakReference
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Provides [UiMessagesAnchorPosition] if view's ids was found on provided container view.
 */
public class UiMessagesViewAnchorPositionProvider(
    private val anchorConfig: UiMessagesViewAnchorInfo
) : UiMessagesAnchorPositionProvider {

    override fun create(container: View): UiMessagesAnchorPosition = Impl(container, anchorConfig)

    @UiThread
    private class Impl(
        container: View,
        anchorConfig: UiMessagesViewAnchorInfo
    ) : UiMessagesAnchorPosition, ViewTreeObserver.OnGlobalLayoutListener {

        private var isActive = false

        override val topPosition: StateFlow<Int?> get() = position.asStateFlow()
        private val position = MutableStateFlow<Int?>(null)

        private val containerRef = WeakReference(container)

        // Every configured id starts with a null entry so each layout pass visits all ids and
        // looks them up on first use.
        private val viewsById: SparseArray<WeakReference<View>?> =
            SparseArray<WeakReference<View>?>().apply {
                anchorConfig.anchorViewIds.forEach { viewId -> put(viewId, null) }
            }

        // Reused buffer for getLocationInWindow, avoiding an allocation on every layout pass;
        // index 1 receives the y coordinate.
        private val tmpLocation: IntArray = intArrayOf(0, 0)

        @Synchronized
        override fun setActive(active: Boolean) {
            // Returns early on an unchanged state so the listener is registered at most once per
            // activation.
            if (isActive == active) return

            if (active) {
                viewTreeObserver?.addOnGlobalLayoutListener(this)
            } else {
                viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }

            isActive = active
        }

        // If the container has been collected this is null, so adding or removing the listener
        // becomes a no-op.
        private val viewTreeObserver: ViewTreeObserver?
            get() = containerRef.get()?.viewTreeObserver

        override fun onGlobalLayout() {
            if (!isActive) {
                viewTreeObserver?.removeOnGlobalLayoutListener(this)
                return
            }

            var view: View? = null
            // MAX_VALUE marks that no shown anchor was found yet; for example anchors at y 1200
            // and 900 leave 900, and no shown anchor leaves null.
            var globalTopPosition: Int = Int.MAX_VALUE

            viewsById.forEach { viewId, viewReference ->
                val maybeView = viewReference?.get()?.takeIf { it.isAttachedToWindow }

                // cached view is gone or detached, look it up again in the container
                view = maybeView
                    ?: containerRef.get()?.findViewById<View>(viewId)
                        ?.also { foundView ->
                            viewsById.put(viewId, WeakReference(foundView))
                        }

                view?.takeIf { it.isShown }?.let { anchorView ->
                    anchorView.getLocationInWindow(tmpLocation)
                    globalTopPosition = min(globalTopPosition, tmpLocation[1])
                }
            }

            position.value = if (globalTopPosition != Int.MAX_VALUE) globalTopPosition else null
        }
    }
}

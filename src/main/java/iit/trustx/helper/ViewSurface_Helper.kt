/*
 * Extensions on ViewSurface. changeSurfacedView swaps the surfaced view and animates only when the
 * surface is actually visible on screen. currentFrontView falls back to placeholderView when no
 * view is surfaced.
 */
package iit.trustx.helper

import android.view.View
import androidx.lifecycle.Lifecycle
import iit.trustx.view.ViewSurface

public fun ViewSurface.changeSurfacedView(view: View?) {
    setSurfacedView(value = view, animated = needsAnimateSurfaceChange)
}

public val ViewSurface.currentFrontView: View?
    get() {
        return surfacedView ?: placeholderView
    }

/**
 * Animation is skipped when the surface is detached, hidden or fully transparent, or when no
 * fragment's view lifecycle has reached RESUMED.
 */
private val ViewSurface.needsAnimateSurfaceChange: Boolean
    get() = if (!isAttachedToWindow) {
        false
    } else if (!isShown || alpha == 0.0f) {
        false
    } else if (fragment?.viewLifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) != true) {
        false
    } else {
        true
    }

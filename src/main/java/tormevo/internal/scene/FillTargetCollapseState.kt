package tormevo.internal.scene

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT

/**
 * Seen from the TARGET(=to) state, the COLLAPSED state has following properties:
 * - A view to be removed is leaved in order to perform nice transition animation
 * - A view to be added is placed at the position where it's successor is located
 */
internal fun ConstraintSet.fillTargetCollapseState(sceneContext: SceneContext) {
    fillTargetCollapseStateRemoveAll(sceneContext)
}

private fun ConstraintSet.fillTargetCollapseStateRemoveAll(sceneContext: SceneContext) {
    // Removed views stay in the set so they animate out instead of vanishing.
    sceneContext.viewState.iterateRemovedViews { _, view, _, nextView ->
        val viewId = view.id
        placeInParent(viewId)
        // The last removed view shrinks to half size at the parent's bottom edge while fading.
        if (nextView == null) { // The very last
            setAlpha(viewId, 0f)
            setScaleX(viewId, 0.5f)
            setScaleY(viewId, 0.5f)
            backgroundColor(viewId, sceneContext.resources.colorExpanded)
            // At a top:
            connect(viewId, TOP, PARENT_ID, BOTTOM)
        } else {
            setAlpha(viewId, 0f)
            setScaleX(viewId, 0.9f)
            backgroundColor(viewId, sceneContext.resources.colorCollapsed)
            // Other removed views collapse onto their successor's bounds while hidden.
            connect(viewId, TOP, nextView.id, TOP)
            connect(viewId, BOTTOM, nextView.id, BOTTOM)
        }
    }
    sceneContext.viewState.iterateViews { _, view, prevView, nextView ->
        val viewId = view.id
        placeInParent(viewId)
        connect(viewId, BOTTOM, PARENT_ID, BOTTOM)
        if (nextView == null) { // The last view
            backgroundColor(viewId, sceneContext.resources.colorExpanded)
            // When views sit behind it, the front view is lifted so they show beneath it. For
            // example, with bottomPosition 32 and collapsedStateMargin 16, the front view's bottom
            // is 48 px up and the others' bottoms are 32 px up, leaving a 16 px strip.
            val marginSafeZone = if (prevView != null) {
                sceneContext.resources.collapsedStateMargin
            } else {
                0
            }
            setMargin(viewId, BOTTOM, sceneContext.bottomPosition + marginSafeZone)
            view.isEnabled = true
        } else {
            backgroundColor(viewId, sceneContext.resources.colorCollapsed)
            setScaleX(viewId, 0.9f)
            setMargin(viewId, BOTTOM, sceneContext.bottomPosition)
            connect(viewId, TOP, nextView.id, TOP)
            // Bias 1 with constrainedHeight keeps a WRAP_CONTENT view bottom-aligned and limited
            // to the span between its successor's top and the bottom margin.
            setVerticalBias(viewId, 1f)
            constrainHeight(viewId, WRAP_CONTENT)
            constrainedHeight(viewId, true)
            // Only the last view stays enabled in the collapsed stack.
            view.isEnabled = false
        }
    }
}

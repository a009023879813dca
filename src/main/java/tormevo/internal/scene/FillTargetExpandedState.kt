package tormevo.internal.scene

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP

/**
 * Seen from the TARGET(=to) state, the EXPANDED state has following properties:
 * - A view to be removed fades out and shrinks in order to perform nice transition animation
 * - A view is placed immediately above of it's previous sibling
 * - The last view in a stack gets fixed height WRAP_CONTENT
 */
internal fun ConstraintSet.fillTargetExpandedState(sceneContext: SceneContext) {
    // Removed views fade and shrink to half size at the parent's bottom edge.
    sceneContext.viewState.iterateRemovedViews { _, view, _, _ ->
        val viewId = view.id
        setAlpha(viewId, 0f)
        setScaleX(viewId, 0.5f)
        setScaleY(viewId, 0.5f)
        placeInParent(viewId)
        connect(viewId, TOP, PARENT_ID, BOTTOM)
    }
    sceneContext.viewState.iterateViews { _, view, prevView, _ ->
        val viewId = view.id
        // The first view sits bottomPosition above the parent's bottom. Each later view's bottom
        // sits expandedStateItemSpacing above its predecessor's top.
        if (prevView == null) {
            connect(viewId, BOTTOM, PARENT_ID, BOTTOM)
            setMargin(viewId, BOTTOM, sceneContext.bottomPosition)
        } else {
            connect(viewId, BOTTOM, prevView.id, TOP)
            setMargin(viewId, BOTTOM, sceneContext.resources.expandedStateItemSpacing)
        }
        placeInParent(viewId)
        backgroundColor(viewId, sceneContext.resources.colorExpanded)
        // Every remaining view is enabled here, unlike the collapsed state.
        view.isEnabled = true
    }
}

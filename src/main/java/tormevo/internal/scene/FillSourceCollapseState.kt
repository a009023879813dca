package tormevo.internal.scene

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT

/**
 * Seen from the SOURCE(=origin) state, the COLLAPSED state has following properties:
 * - A view to be removed is leaved in order to perform nice transition animation
 * - A view to be added is placed in a vertical stack with first item on bottom
 * - The last view in a stack is expanded to MATCH_CONSTRAINT
 */
internal fun ConstraintSet.fillSourceCollapseState(sceneContext: SceneContext) {
    fillSourceCollapseStateForFullReplace(sceneContext)
}

/**
 * Seen from the SOURCE(=from) state, the COLLAPSED state has following properties:
 * - A view to be removed is leaved in order to perform nice transition animation
 * - A view to be added is placed in a vertical stack with first item on bottom
 * - The last view in a stack is expanded to MATCH_CONSTRAINT
 */
private fun ConstraintSet.fillSourceCollapseStateForFullReplace(sceneContext: SceneContext) {
    // Added views begin hidden and narrowed (alpha 0, scaleX 0.9), so the transition fades and
    // widens them in.
    sceneContext.viewState.iterateAddedViews { _, view, prevView, nextView ->
        val viewId = view.id
        placeInParent(viewId)
        // The last added view starts with its top on the parent's bottom edge, so it rises into
        // place.
        if (nextView == null) {
            // Source of very LAST ITEM
            backgroundColor(viewId, sceneContext.resources.colorExpanded)
            setAlpha(viewId, 0f)
            setScaleX(viewId, 0.9f)
            // Place view at a top
            connect(viewId, TOP, PARENT_ID, BOTTOM)
            setMargin(viewId, BOTTOM, sceneContext.bottomPosition)
            // Previous view has expanded background now:
            if (prevView != null) {
                // The predecessor starts with the expanded colour. The removed-view pass below may
                // override this.
                backgroundColor(prevView.id, sceneContext.resources.colorExpanded)
            }
        } else {
            backgroundColor(viewId, sceneContext.resources.colorCollapsed)
            setAlpha(viewId, 0f)
            setScaleX(viewId, 0.9f)
            setMargin(viewId, BOTTOM, sceneContext.bottomPosition)
            // An added successor is itself parked at the parent's bottom edge, so this view is
            // parked there too rather than stacked on it.
            if (sceneContext.viewState.isAddedView(nextView)) {
                // At a top with fixed height
                constrainHeight(viewId, WRAP_CONTENT)
                connect(viewId, TOP, PARENT_ID, BOTTOM)
            } else {
                // In a stack on top of it's successor
                constrainHeight(viewId, MATCH_CONSTRAINT)
                connect(viewId, TOP, nextView.id, TOP)
                connect(viewId, BOTTOM, PARENT_ID, BOTTOM)
            }
        }
    }

    // This runs after the added-view pass. For a shared predecessor, the collapsed colour set here
    // replaces the expanded one set above.
    sceneContext.viewState.iterateRemovedViews { _, _, prevView, nextView ->
        if (nextView == null) { // The very last view
            if (prevView != null) {
                backgroundColor(prevView.id, sceneContext.resources.colorCollapsed)
            }
        }
    }
}

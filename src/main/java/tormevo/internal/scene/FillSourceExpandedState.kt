package tormevo.internal.scene

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP

/**
 * Seen from the SOURCE(=from) state, the EXPANDED state has following properties:
 * - A view to be removed is leaved in order to perform nice transition animation
 * - A view to be added is placed at the top of it's previous sibling
 * - The last view in a stack gets fixed height WRAP_CONTENT
 */
internal fun ConstraintSet.fillSourceExpandedState(sceneContext: SceneContext) {
    // Only added views are configured here.
    sceneContext.viewState.iterateAddedViews { _, view, prevView, _ ->
        val viewId = view.id
        if (prevView == null) {
            // The first added view starts at the parent's bottom edge. Each later one starts at
            // its predecessor's top, so it emerges from that view.
            connect(viewId, TOP, PARENT_ID, BOTTOM)
        } else {
            connect(viewId, TOP, prevView.id, TOP)
        }
        // Starts invisible and at 90% width, so it can fade and widen in.
        setAlpha(viewId, 0f)
        setScaleX(viewId, 0.9f)
        placeInParent(viewId)
        backgroundColor(viewId, sceneContext.resources.colorExpanded)
    }
}

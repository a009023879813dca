/*
 * Bundles the view state, colors, spacing and bottom offset for the fill functions.
 */
package tormevo.internal.scene

import tormevo.internal.MotionLayoutViewState

internal class SceneContext(
    val viewState: MotionLayoutViewState,
    val resources: SceneResources,
    val bottomPosition: Int
)

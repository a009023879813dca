package idpoint.impl_window.common.root_fragment.scene

/**
 * Lets an implementer answer true or false for whether moving to a given ScenePanel should go
 * ahead.
 */
interface SceneNavigationDelegate {
    fun shouldNavigateToScenePanel(panel: ScenePanel): Boolean
}

package idpoint.impl_window.common.root_fragment.scene

/**
 * Names the two panels a scene switches between, each backed by its own fragment container.
 */
enum class ScenePanel {
    FIRST,
    SECOND
}

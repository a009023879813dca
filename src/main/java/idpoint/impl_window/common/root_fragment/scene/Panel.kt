/*
 * Contract for a panel: its icon and its scene-add action.
 */
package idpoint.impl_window.common.root_fragment.scene

import idpoint.impl_window.common.common.PanelIcon

interface Panel {
    val panelIcon: PanelIcon

    fun handleSceneAddAction()
}

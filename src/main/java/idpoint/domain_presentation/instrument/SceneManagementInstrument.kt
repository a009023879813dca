/*
 * Declares paired methods that register and unregister a UserInterfaceScene.
 */
package idpoint.domain_presentation.instrument

import idpoint.domain_presentation.common.UserInterfaceScene

interface SceneManagementInstrument {
    fun registerUserInterfaceScene(scene: UserInterfaceScene)
    fun unregisterUserInterfaceScene(scene: UserInterfaceScene)
}

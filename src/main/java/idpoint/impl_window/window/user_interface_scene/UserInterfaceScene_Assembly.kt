/*
 * Builds the scene fragment, passing the optional cancel request key through.
 */
package idpoint.impl_window.window.user_interface_scene

import androidx.fragment.app.Fragment

fun assembleUserInterfaceSceneFragment(cancelRequestKey: String? = null): Fragment =
    UserInterfaceSceneFragment.build(cancelRequestKey)

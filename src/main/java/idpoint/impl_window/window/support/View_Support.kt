/*
 * Pushes a support screen with log sending enabled onto the hierarchy controller, if there is one.
 */
package idpoint.impl_window.window.support

import android.view.View

import idpoint.impl_window.common.root_fragment.helper.getHierarchyController

fun View.presentSupportFragment() =
    SupportFragment.build(withLogSending = true).let { fragment ->
        getHierarchyController()?.pushToHierachy(fragment, true)
    }

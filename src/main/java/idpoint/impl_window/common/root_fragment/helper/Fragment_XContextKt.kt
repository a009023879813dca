/*
 * Exposes the XContext held by the nearest RootFragment. The require variant throws
 * NullPointerException if no root or context exists.
 */
package idpoint.impl_window.common.root_fragment.helper

import androidx.fragment.app.Fragment
import idpoint.impl_window.common.common.XContext
import idpoint.impl_window.common.root_fragment.getRootFragment

fun Fragment.getXContext(): XContext? = this.getRootFragment()
    ?.xContext

fun Fragment.requireXContext(): XContext {
    return this.getXContext()!!
}

/*
 * Contract for pushing fragments onto a hierarchy and popping them off it, backed by a
 * FragmentManager, with optional animation.
 */
package iit.trustx.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

interface HierarchyController {
    val hierarchyFragmentManager: FragmentManager
    fun pushToHierachy(fragment: Fragment, animated: Boolean)
    fun popHierarchy(toFragment: Fragment? = null, animated: Boolean)
}

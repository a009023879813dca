/*
 * Serves a ViewPager2 from a list of fragment instances supplied by the caller. The page count is
 * the list size, and each page returns the instance already at that index.
 */
package ru.ixberix.migrant.ui_components.common.adapters.displayphoto

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ImagePagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val imageFragments: List<Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = imageFragments.size
    override fun createFragment(position: Int) = imageFragments[position]
}

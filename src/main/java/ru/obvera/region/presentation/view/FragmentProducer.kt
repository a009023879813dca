/*
 * Every call returns the same fragment instance passed to the constructor.
 */
package ru.obvera.region.presentation.view

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

/*
 * Function object that always returns the fragment it was built with.
 */
package ru.ixberix.migrant.feature.main.ui.main

import androidx.fragment.app.Fragment

internal class ViewModelFragmentProducer(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}

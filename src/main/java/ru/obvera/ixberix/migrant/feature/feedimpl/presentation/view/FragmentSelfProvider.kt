/*
 * Wraps a fragment as a function that returns that same fragment.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.fragment.app.Fragment

private class FragmentSelfProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}

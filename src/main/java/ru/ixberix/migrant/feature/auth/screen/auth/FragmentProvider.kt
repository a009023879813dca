/*
 * Wraps a fragment as a function that returns that same fragment on each call.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import androidx.fragment.app.Fragment

private class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke() = fragment
}

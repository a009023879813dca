/*
 * Wraps one fixed Fragment as a no-argument function that returns that same instance on every
 * call.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import androidx.fragment.app.Fragment

internal class FragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}

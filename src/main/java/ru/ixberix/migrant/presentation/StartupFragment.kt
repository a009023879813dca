/*
 * A Hilt-injected fragment whose only job is to call the coordinator's startup each time the
 * fragment starts.
 */
package ru.ixberix.migrant.presentation

import androidx.fragment.app.Fragment

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import ru.ixberix.migrant.MainActivityCoordinator

@AndroidEntryPoint
class StartupFragment : Hilt_StartupFragment() {
    @Inject
    lateinit var mainActivityCoordinator: MainActivityCoordinator

    override fun onStart() {
        super.onStart()
        mainActivityCoordinator.startup()
    }
}

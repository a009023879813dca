/*
 * Built by constructor injection with shared base dependencies and a router, this view model
 * exposes a read-only name flow and hands navigation to the router.
 */
package ru.ixberix.migrant.feature.profile.ui.main

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.feature.profile.ProfileRouter

class ProfileMainViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: ProfileRouter
) : BaseViewModel(baseDependencies) {

    /**
     * Starts as null, meaning no name is known; only this class can change it.
     */
    private val _fullName = MutableStateFlow<String?>(null)
    val fullName: StateFlow<String?> = _fullName.asStateFlow()

    fun goToUserInfo() {
        router.toUserInfo()
    }
}

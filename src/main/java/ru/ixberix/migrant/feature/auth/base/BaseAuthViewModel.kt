/*
 * Base class for auth view models that adds a private loading flag on top of BaseViewModel and
 * Dialogable; startLoading sets it to true and stopLoading sets it back to false.
 */
package ru.ixberix.migrant.feature.auth.base

import kotlinx.coroutines.flow.MutableStateFlow

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.dialogs.Dialogable

abstract class BaseAuthViewModel(
    baseDependencies: BaseDependencies
) : BaseViewModel(baseDependencies), Dialogable {

    private val _loading = MutableStateFlow(false)

    protected fun startLoading() {
        _loading.value = true
    }

    protected fun stopLoading() {
        _loading.value = false
    }
}

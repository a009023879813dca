/*
 * Marks a holder of a mutable loading state whose value selects the loading view.
 */
package ru.ixberix.migrant.core.common.uiConfigs

import kotlinx.coroutines.flow.MutableStateFlow

interface Loadable {
    /**
     * The helper extensions write null here to hide loading and a config to show it.
     */
    val loading : MutableStateFlow<LoadingConfig?>
}

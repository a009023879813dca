/*
 * Contract for components that publish snackbar events and tag-based removals as shared flows,
 * with show helpers on events and configs.
 */
package ru.ixberix.migrant.core.common.snackbar

import kotlinx.coroutines.flow.SharedFlow
import ru.ixberix.migrant.core.common.BaseViewModel

interface BaseSnackbarInterface {
    val snackBar: SharedFlow<SnackBarEvent>
    val removeSnackBar: SharedFlow<String?>

    fun BaseViewModel.hideSnackBarByTag(tag: String)

    fun SnackBarEvent.show()

    fun SnackBarConfig.show()
}

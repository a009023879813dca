/*
 * Declares one callback that receives an ElapWidgetViewModel UI state whenever it changes.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget

interface ElapWidgetStateListener {
    fun onElapWidgetStateChanged(state: ElapWidgetViewModel.ElapWidgetUIState)
}

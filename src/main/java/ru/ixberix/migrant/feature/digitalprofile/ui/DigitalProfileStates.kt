/*
 * Contract for a holder exposing a mutable screen-state flow and an update call.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui

import kotlinx.coroutines.flow.MutableStateFlow

interface DigitalProfileStates {

    var currentState: MutableStateFlow<InfoState>
    fun updateState(state: InfoState)
}

/*
 * Holds the screen state in a MutableStateFlow that starts at Loading. updateState replaces the
 * value, and setting an equal value emits nothing.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow

class DigitalProfileStatesContractImpl @Inject constructor() : DigitalProfileStates {

    override var currentState = MutableStateFlow<InfoState>(InfoState.Loading)

    override fun updateState(state: InfoState) {
        currentState.value = state
    }
}

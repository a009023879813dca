/*
 * Contract for holding screen state as a StateFlow; currentState reads its latest value.
 */
package ru.ixberix.migrant.utils.udf

import kotlinx.coroutines.flow.StateFlow

interface UDFDelegate<UIStateType : UIStateBase> {
  val uiState: StateFlow<UIStateType>
  val currentState: UIStateType get() = uiState.value

  fun emitState(newState: UIStateType)
  fun UIStateType.emit()
}

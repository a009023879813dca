/*
 * Keeps the state in a private MutableStateFlow and hands out a read-only view, so only emitState
 * changes it. The emit() extension forwards to emitState, and each change is logged first.
 */
package ru.ixberix.migrant.utils.udf

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.lighthousegames.logging.logging

/**
 * Реализация UDF паттерна.
 */
class UDFDelegateImpl<UIStateType : UIStateBase>(
  initialState: UIStateType
) : UDFDelegate<UIStateType> {

  companion object {
    val logger = logging("UDF")
  }

  private val _uiState: MutableStateFlow<UIStateType> = MutableStateFlow(initialState)
  override val uiState: StateFlow<UIStateType> get() = _uiState.asStateFlow()

  override fun emitState(newState: UIStateType) {
    logger.info { "emit state: $newState" }
    // StateFlow skips values equal to the current one, so collectors see no update even though the
    // log line was written.
    _uiState.value = newState
  }

  override fun UIStateType.emit() {
    emitState(this)
  }
}

/*
 * PinInputHelper keeps the PIN entry as a StateFlow of a sealed State, and every input method
 * derives the next state from the current one. Digit entry and deletion only change Normal, Empty,
 * Error or Success, while Disabled ignores all input until reset, error or success replace the
 * state directly.
 */
package ru.ixberix.migrant.feature.auth.utils

import kotlin.ranges.coerceAtLeast

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import ru.ixberix.migrant.data.auth.Pin

class PinInputHelper(private val pinLength: Int) {

    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Empty)
    val state: StateFlow<State> = _state.asStateFlow()

    fun inputPin(pin: Pin, biometricsInput: Boolean = false) = update {
        if (this !is State.Disabled)
            // Extra characters are cut from the end to fit pinLength: with pinLength 4, "123456"
            // loses 2 and becomes "1234". Shorter PINs stay whole because the drop count is
            // clamped at 0.
            State.Normal(Pin(pin.data.dropLast((pin.data.length - pinLength).coerceAtLeast(0))), biometricsInput)
        else this
    }

    /**
     * Typing after Error, Success or Empty starts a new one-digit PIN. A full PIN ignores further
     * digits, and each typed digit sets biometricsInput back to false.
     */
    fun inputDigit(digit: Char) = update {
        when (this) {
            is State.Disabled -> this
            is State.Normal ->
                if (pin.data.length < pinLength) State.Normal(Pin(pin.data + digit))
                else this

            State.Error,
            State.Success,
            State.Empty -> State.Normal(Pin(digit.toString()))
        }
    }

    /**
     * Deleting after Error or Success clears to Empty, and deleting from an empty Normal PIN keeps
     * the state as it is.
     */
    fun deleteDigit() = update {
        when (this) {
            is State.Normal -> if (pin.data.isNotEmpty()) State.Normal(Pin(pin.data.dropLast(1))) else this
            State.Error,
            State.Success -> State.Empty

            else -> this
        }
    }

    fun reset() {
        _state.value = State.Empty
    }

    fun disable(showProgress: Boolean) {
        _state.value = State.Disabled(showProgress)
    }

    fun error() {
        _state.value = State.Error
    }

    fun success() {
        _state.value = State.Success
    }

    // Atomically replaces the current state with the one built from it
    private inline fun update(transform: State.() -> State) {
        _state.update { it.transform() }
    }

    sealed interface State {
        data object Empty : State
        class Normal(val pin: Pin, val biometricsInput: Boolean = false) : State
        data object Error : State
        data object Success : State
        class Disabled(val showProgress: Boolean) : State
    }
}

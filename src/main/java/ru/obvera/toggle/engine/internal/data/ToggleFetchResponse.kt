/*
 * Sealed fetch result: a toggle list, a data-less NotModified marker, or the error.
 */
package ru.obvera.toggle.engine.internal.data

internal sealed interface ToggleFetchResponse {
    data class Fetched(val toggles: List<Toggle>) : ToggleFetchResponse

    data object NotModified : ToggleFetchResponse

    data class Failed(val error: Throwable) : ToggleFetchResponse
}

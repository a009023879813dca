/*
 * Sealed Error types that tell data-collection failures from hashing failures, each keeping the
 * underlying cause.
 */
package iit.trustlib.kotlin

sealed class HashCalculatorError: Error() {
    data class DataCollectingFailed(val underlyingError: Throwable): HashCalculatorError()
    data class HashCalculatingFailed(val underlyingError: Throwable): HashCalculatorError()
}

/*
 * Unwraps or transforms a Result. valueOrThrow returns the success value or throws the stored
 * error. map applies transform to a success value and passes a failure's error through unchanged.
 */
package iit.trustlib.helper

import iit.trustlib.kotlin.Result
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind.EXACTLY_ONCE
import kotlin.contracts.contract

@Suppress("NOTHING_TO_INLINE")
internal inline val <V: Any, T: Throwable> Result<V, T>.valueOrThrow: V get() = when(this) {
	is Result.Success -> value
	is Result.Failure -> throw error
}

@OptIn(ExperimentalContracts::class)
internal inline fun <V: Any, U: Any, T: Throwable> Result<V, T>.map(transform: (V) -> U): Result<U, T> {
	contract {callsInPlace(transform, EXACTLY_ONCE)}
	return when(this) {
		is Result.Success -> Result.Success(transform(value))
		is Result.Failure -> Result.Failure(error)
	}
}

/*
 * Chaining helpers for kotlin.Result: each passes a failure on unchanged and runs its action only
 * in the case it handles, so calls can be strung into one pipeline.
 */
package ru.ixberix.migrant.utils

inline fun <T, R> Result<T>.bind(action: (T) -> Result<R>): Result<R> {
    return if (isSuccess) {
        action(getOrThrow())
    } else {
        // A failure always carries an exception, so this fallback is only a guard for the nullable
        // API.
        Result.failure(exceptionOrNull() ?: Exception("null exception in bind method"))
    }
}

inline fun <T : Any> Result<T>.tee(action: (T) -> Result<Unit>): Result<T> {
    return if (isSuccess) {
        // The action's returned Result is discarded, so the original value is passed on even when
        // the action fails.
        action(getOrNull()!!)
        getOrNull()!!.asSuccess()
    } else {
        Result.failure(exceptionOrNull() ?: Exception("null exception in bind method"))
    }
}

inline fun <T, R> Result<T>.andThen(action: (Unit) -> Result<R>): Result<R> {
    return if (isSuccess) {
        // The success value is dropped; only the fact of success is passed on, as Unit.
        action(Unit)
    } else {
        Result.failure(exceptionOrNull() ?: Exception("null exception in bind method"))
    }
}

/**
 * Runs the action on the success value and passes that value on; a failure of either side stops
 * the chain.
 */
inline fun <T, R> Result<T>.andThenSuspend(action: (T) -> Result<R>): Result<T> {
    return if (isSuccess) {
        val value = getOrThrow()
        val result = action(value)
        // For example, success(5) with an action returning success gives success(5); with an
        // action returning failure(e) it gives failure(e).
        if (result.isSuccess) value.asSuccess()
        else Result.failure(result.exceptionOrNull() ?: Exception("null exception in andThenSuspend method"))
    } else {
        Result.failure(exceptionOrNull() ?: Exception("null exception in andThenSuspend method"))
    }
}

inline fun <T, R> Result<T>.andThenIgnoreErrors(action: (Unit) -> Result<R>): Result<T> {
    return if (isSuccess) {
        // the result of the action is ignored
        action(Unit)
        // Returning this means a failed action never turns the chain into a failure.
        this
    } else {
        Result.failure(exceptionOrNull() ?: Exception("null exception in andThenIgnoreErrors method"))
    }
}

fun <T> T.asSuccess(): Result<T> = Result.success(this)
fun <T> Throwable.asError(): Result<T> = Result.failure(this)

inline fun <R> Result<R>.recoveryBind(action: (Throwable) -> Result<R>): Result<R> {
    // Only a failure is replaced, by whatever the action returns; a success skips the action.
    return if (!isSuccess) action(exceptionOrNull()!!) else this
}

inline fun <reified R> Result<List<R>>.bindIfEmpty(action: () -> Result<List<R>>): Result<List<R>> {
    return if (isSuccess) {
        val list = getOrNull()!!
        // For example, success(emptyList()) yields the action's result, while success(listOf(1))
        // is returned unchanged.
        if (list.isEmpty()) action() else list.asSuccess()
    } else {
        Result.failure(exceptionOrNull() ?: Exception("null exception in bind method"))
    }
}

inline fun <T : Any> Result<T>.mapError(crossinline mapAction: (Throwable) -> Throwable): Result<T> {
    // Only the throwable is transformed; a success passes through untouched.
    return if (!isSuccess) mapAction(exceptionOrNull()!!).asError() else this
}

inline fun <R> Result<R>.log(logAction: (String) -> Unit): Result<R> {
    // Logs the outcome and returns the same Result, so it can sit anywhere in a chain.
    if (isSuccess) {
        logAction("Success: ${getOrNull()}")
    } else {
        logAction("Failure: ${exceptionOrNull()}")
    }
    return this
}

/*
 * Wraps an operation in a suspend call that returns a Result. Invoke runs execute on the given
 * dispatcher, or in the caller's context when the dispatcher is null, and runCatching turns any
 * thrown exception into a failure. Nested variants fix the parameter or the result to Unit.
 */
package ru.ixberix.migrant.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class UseCase<in TParam, out TResult>(private val dispatcher: CoroutineDispatcher?) {

    suspend operator fun invoke(param: TParam): Result<TResult> {
        return runCatching {
            if (dispatcher == null) {
                execute(param)
            } else {
                withContext(dispatcher) { execute(param) }
            }
        }
    }

    protected abstract suspend fun execute(param: TParam): TResult

    abstract class EmptyResult<in TParam>(dispatcher: CoroutineDispatcher?) : UseCase<TParam, Unit>(dispatcher)

    abstract class NoParam<out TResult>(dispatcher: CoroutineDispatcher?) : UseCase<Unit, TResult>(dispatcher) {

        @Suppress("SuspendFunctionOnCoroutineScope")
        suspend operator fun invoke(): Result<TResult> {
            return invoke(Unit)
        }

        /**
         * Final, so subclasses implement only the no-argument execute, and this bridges the Unit
         * parameter to it.
         */
        protected final override suspend fun execute(param: Unit): TResult {
            return execute()
        }

        abstract suspend fun execute(): TResult

        abstract class EmptyResult(dispatcher: CoroutineDispatcher) : NoParam<Unit>(dispatcher)

    }
}

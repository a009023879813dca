/*
 * Interface forms of the UseCase shapes, so callers can depend on an invoke that returns Result.
 * The no-parameter form adds a default invoke that passes Unit.
 */
package ru.ixberix.migrant.utils

interface UseCaseApi<in TParam, out TResult> {

    suspend operator fun invoke(param: TParam): Result<TResult>

    interface EmptyResult<in TParam> : UseCaseApi<TParam, Unit>

    interface NoParam<out TResult> : UseCaseApi<Unit, TResult> {

        @Suppress("SuspendFunctionOnCoroutineScope")
        suspend operator fun invoke(): Result<TResult> {
            return invoke(Unit)
        }

        interface EmptyResult : NoParam<Unit>

    }

}

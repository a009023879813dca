/*
 * Maps any failure to a SaveElapError. Only a server error with code "1", "3" or "4" gets a
 * specific case, and every other code or exception becomes AnotherError.
 */
@file:JvmName("SaveElapInteractorKt")

package ru.ixberix.migrant.feature.elapdata.domain.interactor

import ru.ixberix.migrant.core.network.error.ApiException

fun Throwable.toElapSaveError(): SaveElapError = when(this) {
    is ApiException.ServerError ->
        when(this.errorCode) {
            "1" -> SaveElapError.WrongDates
            "3" -> SaveElapError.MaxNumberElaps
            "4" -> SaveElapError.IntervalIntersection
            else -> SaveElapError.AnotherError
        }
    else -> SaveElapError.AnotherError
}

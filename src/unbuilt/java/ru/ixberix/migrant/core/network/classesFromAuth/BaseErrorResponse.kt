package ru.ixberix.migrant.core.network.classesFromAuth

interface BaseErrorResponse {
    fun getError(): ApiError?

    val hasError: Boolean
        get() = getError()?.hasError == true
}

/*
 * Data-class implementation of ApiError in which the error code is required.
 */
package ru.ixberix.migrant.core.network.error

data class ApiErrorImpl(
    override val errorCode: String,
    override val errorMessage: String?
) : ApiError

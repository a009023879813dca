/*
 * Auth-package ApiError restating the core error code and optional message.
 */
package ru.ixberix.migrant.feature.auth.network.response

interface ApiError : ru.ixberix.migrant.core.network.error.ApiError {
    override val errorCode: String
    override val errorMessage: String?
}

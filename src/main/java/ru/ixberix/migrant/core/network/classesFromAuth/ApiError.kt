/*
 * Package-level API error that restates errorCode and errorMessage from the core ApiError it
 * extends.
 */
package ru.ixberix.migrant.core.network.classesFromAuth

interface ApiError: ru.ixberix.migrant.core.network.error.ApiError {
    override val errorCode: String
    override val errorMessage: String?
}

/*
 * Thrown when a JSON field holds an unexpected token type.
 */
package ru.ixberix.migrant.feature.auth.utils

class InvalidFieldTypeException(message: String) : Exception(message)

/*
 * Wraps a single orderId as the argument of a quiz use case.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams

data class QuizParam(
    val orderId: Long
)

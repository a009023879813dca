/*
 * Groups numeric status ids into named sets, each held as an array.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models

/**
 * Набор статусов
 */
enum class FeedStatusSet( val statuses: Array<Long>) {

    STA_NOT_FOR_QUIZ(arrayOf(
        4L, 5L, 10L, 30L, 22L, 24L, 52L, 53L
    ))
}

package ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList

/**
 * Общий интерфейс элементов ленты
 */
sealed interface FeedListContent

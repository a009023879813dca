package ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList

/**
 *  Класс для ошибки загрузки
 */
data object FeedError : FeedListContent

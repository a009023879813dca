package ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList

/**
 * Класс баннера в списке
 */
data class FeedBanner(
    val url : String,
    val image : String,
    val title : String,
    val mnemonic : String
) : FeedListContent

package ru.obvera.ixberix.migrant.feature.feedimpl.network.models

/**
 * Связь между статусом в комменте и статусом на сервере по его id
 */
enum class FeedStatusId(val id: Long) {
    /**
     * Ids are server status codes with gaps (0, 14, 15, 25, 50), so look a status up by id, never
     * by ordinal.
     */
    DRAFT(0L),
    WAITING_INFORMATION(14L),
    NOT_USE_DRAFT(15L),
    FEED_STATUS_25(25L),
    ORDER_IM_CHANGE(50L)
}

/*
 * Holds one status entry of an order as read from a response, with every field nullable, so
 * callers must handle absent values. The companion constants are status identifiers with no
 * behavior of their own.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

data class CurrentStatusHistory(
    val cancelAllowed: Boolean?,
    val date: String?,
    val id: Long?,
    val orderId: Long?,
    val sendMessageAllowed: Boolean?,
    val statusId: Long?,
    val title: String?,
    val comment: String?,
    val deliveryCancelAllowed: Boolean?,
    val stateOrgStatusCode: String?
) {
    /**
     * The identifiers are typed Long so they compare directly with the Long? id fields without
     * conversion.
     */
    companion object {
        const val CURRENT_STATUS_HISTORY_ID_0 = 0L
        const val CURRENT_STATUS_HISTORY_ID_4 = 4L
        const val CURRENT_STATUS_HISTORY_ID_5 = 5L
        const val CURRENT_STATUS_HISTORY_ID_10 = 10L
        const val CURRENT_STATUS_HISTORY_ID_14 = 14L
        const val CURRENT_STATUS_HISTORY_ID_15 = 15L
        const val CURRENT_STATUS_HISTORY_ID_22 = 22L
        const val CURRENT_STATUS_HISTORY_ID_17 = 17L
        const val CURRENT_STATUS_HISTORY_ID_24 = 24L
        const val CURRENT_STATUS_HISTORY_ID_30 = 30L
        const val CURRENT_STATUS_HISTORY_ID_50 = 50L
        const val CURRENT_STATUS_HISTORY_ID_52 = 52L
        const val CURRENT_STATUS_HISTORY_ID_53 = 53L
        const val CURRENT_STATUS_HISTORY_ID_115 = 115L
    }
}

/*
 * Carries one order status from the network, together with mutable UI fields that are set after
 * parsing, such as expansion state, icon, invitation data and an appointment click callback.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import java.util.Date

data class Statuses(
    val date: Date?,
    val id: Long?,
    val orderId: Long?,
    val sender: String?,
    val statusId: Long?,
    val title: String?,
    val comment: String?,
    val epguComment: EpguComment?,
    var files: List<OrderResponseFile>?,
    var preliminaryStatus: PreliminaryStatus? = null
) {
    var isExpanded = false
    var fileTitle: String? = null
    var first: Boolean = false
    var icon: Int? = 0
    var lastInvitation: LastInvitation? = null
    var hasInviteToEqueue: Boolean = false
    var onAppointmentBtnClick: (() -> Unit)? = null
    var nameStructure: String? = null
    var paymentData: Any? = null

    // Clickable when there is a comment, an EPGU comment available on mobile, or attached files
    fun isClickable(): Boolean {
        // An epguComment that has text counts only when availableMpFl is true; false or null does
        // not make the status clickable, and neither does an empty files list.
        return comment?.isNotEmpty() == true ||
            (!epguComment?.comment.isNullOrEmpty() && epguComment?.availableMpFl == true) ||
            !files.isNullOrEmpty()
    }
}

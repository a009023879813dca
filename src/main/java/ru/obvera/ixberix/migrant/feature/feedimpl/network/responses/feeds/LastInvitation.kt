package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import java.util.Date

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.InvitationStatus

/**
 * [data-class] Выводит данные о последнем приглашении в начальном экране с блоком о приглашении.
 *
 * @param status [InvitationStatus] статус приглашения.
 *
 * @param updatedDate [Date] дата обновления приглашения.
 *
 * @param comment [String] комментарий.
 *
 * @param id [Long] ид приглашения.
 *
 * @param address [String] адрес приглашения.
 *
 * @param orderId [Long] идентификатор заказа.
 *
 * @param orgName [String] название организации.
 *
 * @param startDate [Date] дата приглашения.
 *
 * @param type [String] тип приглашения.
 *
 * @param userId [Long] идентификатор пользователя.
 *
 * @param code [String] код бронирования.
 *
 * @param preliminaryReservation [String] признак предварительного бронирования.
 *
 * */
data class LastInvitation(
    val address: String?,
    val code: String?,
    val comment: String?,
    val id: Long?,
    val orderId: Long?,
    val orgName: String?,
    val startDate: Date?,
    val status: InvitationStatus?,
    val type: String?,
    val updatedDate: Date?,
    val userId: Long?,
    val preliminaryReservation: String?
) {

    /**
     * Declared in the body, so these display fields are left out of equals, hashCode, toString and
     * copy.
     */
    var startDateFormatted: String? = ""

    var updatedDateFormatted: String? = ""

    /**
     * Starts at 0, not null, until an icon is assigned.
     */
    var statusIcon: Int? = 0

    /**
     * Колбэк при нажатии на блок с приглашением.
     * */
    var onInvitationBlockClick: (() -> Unit)? = null

    /**
     * A null flag counts as no preliminary reservation; any non-null text is parsed by
     * parseBooleanPreliminary.
     */
    fun isPreliminaryReservation(): Boolean {
        return preliminaryReservation?.parseBooleanPreliminary() ?: false
    }

}

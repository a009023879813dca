/*
 * Groups an order id, a status id and file-sending details into one immutable value.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.SendingFilesInformation

data class SendFilesToEmailParam(
    val orderId: Long,
    val statusId: Long,
    val sendingFilesInformation: SendingFilesInformation,
)

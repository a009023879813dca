/*
 * Maps the domain disclaimer to its parcelable DTO, copying fields positionally in constructor
 * order.
 */
@file:JvmName("DisclaimerDTOKt")

package ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer

import ru.ixberix.migrant.core.disclaimers.domain.interactors.CheckDisclaimersResult

fun CheckDisclaimersResult.Disclaimer.toDTO() =
    DisclaimerDTO(id, title, description, img, buttonText, buttonLink, closable)

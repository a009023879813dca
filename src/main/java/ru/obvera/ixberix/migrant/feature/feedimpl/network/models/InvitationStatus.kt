package ru.obvera.ixberix.migrant.feature.feedimpl.network.models

import ru.ixberix.migrant.feature.feedimpl.R

/**
 * Класс возможных значений текста в статусе адреса
 */
enum class InvitationStatus(val description: Int) {
    /**
     * description is a string resource id, not text, and must be resolved through resources.
     */
    ERROR(R.string.invitation_error),
    CONFIRMED(R.string.equeue_preliminary_wait_confirm)
}

package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.base

/**
 * Which action buttons are shown. No constant covers reject alone or disagreement plus reject
 * without approve.
 */
enum class OrderDetailsViewStateButtons {

    /** Nothing visible */
    INVISIBLE,

    /** Only approve button visible */
    ONLY_APPROVE_VISIBLE,

    /** Only disagreement send button visible */
    ONLY_DISAGREEMENTS_VISIBLE,

    /** Approve button + disagreement send button + reject button visible */
    ALL_BUTTON_VISIBLE,

    /** Approve button + send disagreements */
    APPROVE_AND_SEND_DISAGREEMENTS_VISIBLE,

    /** Approve button + reject button visible */
    APPROVE_AND_REJECT_VISIBLE

}

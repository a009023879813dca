/*
 * Known status-history mnemonics, parcelled by name in StatusHistory.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

enum class StatusMnemonic {
    HAND_TO_USER
}

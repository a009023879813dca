/*
 * Enumerates a single preliminary status value, WAIT_CONFIRM, for feed responses.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

enum class PreliminaryStatus {
    WAIT_CONFIRM
}

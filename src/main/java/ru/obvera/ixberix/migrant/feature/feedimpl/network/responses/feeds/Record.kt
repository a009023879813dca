/*
 * Enumerates the five Record kinds used by feed response models.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

enum class Record {
    EPGU, INFOMAT, DOCTOR, REG, OTHER_WEB
}

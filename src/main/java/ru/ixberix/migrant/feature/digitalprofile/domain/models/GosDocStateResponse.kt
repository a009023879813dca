/*
 * Fixed set of three states; declaration order sets ordinals, LOADING being 0.
 */
package ru.ixberix.migrant.feature.digitalprofile.domain.models

enum class GosDocStateResponse {
    LOADING,
    SUCCESS,
    DELETED
}

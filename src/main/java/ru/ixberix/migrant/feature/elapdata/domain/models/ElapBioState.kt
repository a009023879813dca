/*
 * Tracks a bio step through four states: None, Started, Passed and Failed.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

enum class ElapBioState {
    None,
    Started,
    Passed,
    Failed
}

/*
 * Closed set of screen states: Loading, Error with a flag defaulting to false, or Data wrapping
 * the loaded DocsInfo.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui

import ru.ixberix.migrant.feature.digitalprofile.domain.models.DocsInfo

sealed interface InfoState {

    data object Loading : InfoState
    data class Error(val isGetRequestError: Boolean = false) : InfoState
    data class Data(val data: DocsInfo) : InfoState
}

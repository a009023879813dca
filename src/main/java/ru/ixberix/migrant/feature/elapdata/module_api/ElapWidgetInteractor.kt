package ru.ixberix.migrant.feature.elapdata.module_api

import ru.ixberix.migrant.data.prefs.model.UserProfileDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapDomainModel

interface ElapWidgetInteractor {

    companion object {
        const val PRNS_ERROR_TAG = "PRNS_ERROR_TAG"
        const val MAX_WIDGET_ITEMS_COUNT = 3
    }

    /**
     * hardRefresh defaults to false. The returned pair holds the trips and the loaded profile.
     */
    suspend fun loadWidgetState(
        hardRefresh: Boolean = false,
    ): Result<Pair<List<ElapDomainModel>, UserProfileDomainModel>>


}

/*
 * Passes ELAP create, save, list, archive and delete calls straight through to ElapDataRestApi. It
 * does no caching, mapping or error handling, so network and parsing exceptions from the API reach
 * callers unchanged.
 */
package ru.ixberix.migrant.feature.elapdata.data.repository

import javax.inject.Inject
import ru.ixberix.migrant.feature.elapdata.data.network.ElapDataRestApi
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ArchivedElapsApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapListApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapPostApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapPostResponseApiModel

class ElapDataRepository @Inject constructor(
    private val remoteApiService: ElapDataRestApi
) {

    /**
     * Asks the server for a fresh ELAP id; the response model is returned as is.
     */
    suspend fun createNewId(): ElapPostResponseApiModel {
        return remoteApiService.getNewId()
    }

    suspend fun saveElap(data: ElapPostApiModel): ElapPostResponseApiModel {
        return remoteApiService.postElap(data)
    }

    suspend fun loadElap(): ElapListApiModel {
        return remoteApiService.getElaps()
    }

    /**
     * pageNum and pageSize are forwarded unchanged, so their numbering base and limits are
     * whatever the API defines.
     */
    suspend fun loadArchivedElap(pageNum: Int, pageSize: Int): ArchivedElapsApiModel {
        return remoteApiService.getArchivedElaps(pageNum, pageSize)
    }

    /**
     * Whatever the API call returns is discarded; only a thrown exception tells the caller that
     * deletion failed.
     */
    suspend fun deleteElap(elapId: String) {
        remoteApiService.deleteElap(elapId)
    }
}

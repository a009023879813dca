/*
 * kotlinx.serialization model holding a list of ElapPostApiModel entries with total, totalLimit
 * and a nullable commonTimeLimit.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.serialization.Serializable

@Serializable
data class ElapListApiModel(
    val total: Int,
    val totalLimit: Int,
    val etas: List<ElapPostApiModel>,
    val commonTimeLimit: Int?,
)

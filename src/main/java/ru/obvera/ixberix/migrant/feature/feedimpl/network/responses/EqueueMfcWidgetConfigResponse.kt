/*
 * Gson reads the available service and organization id lists; each stays null when its key is
 * absent.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

import com.google.gson.annotations.SerializedName

data class EqueueMfcWidgetConfigResponse(
    @SerializedName("availableEServiceIdList")
    val eServiceIdsEnabled: List<Long>? = null,
    @SerializedName("availableOrgIdList")
    val orgIdsEnabled: List<Long>? = null,
)

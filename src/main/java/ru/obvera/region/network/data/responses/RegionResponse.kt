package ru.obvera.region.network.data.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse

/**
 * Ответ с данными региона
 *
 * @property code ОКАТО
 * @property name Название
 */
@Serializable
data class RegionResponse(
    @SerialName("code") val code: String?,
    @SerialName("name") val name: String?,
    @SerialName("path") val path: String?,
    @SerialName("codes") val codes: List<String>?,
    @SerialName("timeZone") val timeZone: String?,
    @SerialName("detectedBy") val detectedBy: String?,
) : BaseResponse()

/*
 * Describes one attribute value as decoded by kotlinx.serialization from snake_case JSON keys: a
 * display name for each of seven language codes, a top flag and a priority, each of which may be
 * null.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable, so an instance can go through Java object serialization as
 * well as JSON.
 */
@Serializable
data class AttributeValues(
    @SerialName("name_ky")
    val nameKy: String?,
    @SerialName("name_ru")
    val nameRu: String?,
    @SerialName("name_tg")
    val nameTg: String?,
    @SerialName("name_kk")
    val nameKk: String?,
    @SerialName("name_hy")
    val nameHy: String?,
    @SerialName("name_uz")
    val nameUz: String?,
    @SerialName("name_en")
    val nameEn: String?,
    @SerialName("is_top")
    val isTop: Boolean?,
    @SerialName("priority")
    val priority: Int?
) : java.io.Serializable

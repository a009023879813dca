/*
 * Pairs an id with Russian and English names for JSON; the Builder starts every field as an empty
 * string, and EMPTY is one instance built that way.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.archived_elaps

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class IdNameApiModelUpper(
    @SerialName("id")
    val id: String,
    @SerialName("nameRu")
    @JsonNames("nameRu", "name_ru")
    val name: String,
    @SerialName("nameEn")
    @JsonNames("nameEn", "name_en")
    val nameEn: String
) {
    companion object {
        class Builder() {
            var id: String = ""
            var name: String = ""
            var nameEn: String = ""
            fun build() = IdNameApiModelUpper(id, name, nameEn)
        }

        val EMPTY = Builder().build()
    }
}

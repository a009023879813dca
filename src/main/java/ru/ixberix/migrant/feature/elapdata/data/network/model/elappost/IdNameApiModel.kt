/*
 * Serializable id-and-name pair whose name is written to JSON as nameRu; when decoding, the key
 * name_ru is also accepted for it, and name_en for nameEn. The companion holds preset instances
 * and a mutable Builder that the top-level builder function fills.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class IdNameApiModel(
    val id: String,
    @SerialName("nameRu")
    @JsonNames("nameRu", "name_ru")
    val name: String,
    @JsonNames("nameEn", "name_en")
    val nameEn: String
) {

    companion object {
        /**
         * Every field is the empty string, matching what a Builder yields when no setter is
         * called.
         */
        val EMPTY = IdNameApiModel("", "", "")

        val BIRTH_CERT = IdNameApiModel(
            id = "2704454252524210000",
            name = "Свидетельство о рождении",
            nameEn = "birth certificate"
        )
        val FOREIGN_PASSPORT = IdNameApiModel(
            id = "2398686962773920000",
            name = "Иностранный паспорт",
            nameEn = "foreign passport"
        )

        val OTHER_DUL = IdNameApiModel(
            id = "2973338809153880000",
            name = "Другой документ удостоверяющий личность",
            nameEn = "Another document"
        )

        /**
         * Setters overwrite fields in place, and each build call returns a new immutable instance
         * holding the current values.
         */
        class Builder {
            private var id: String = ""
            private var name: String = ""
            private var nameEn: String = ""

            fun build(): IdNameApiModel = IdNameApiModel(id, name, nameEn)

            fun setId(value: String) {
                id = value
            }
            fun setName(value: String) {
                name = value
            }
            fun setNameEn(value: String) {
                nameEn = value
            }
        }
    }

}

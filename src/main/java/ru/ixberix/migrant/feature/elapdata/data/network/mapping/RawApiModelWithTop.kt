/*
 * Models one record decoded from a flat map of string fields: an id, a top flag, a three-letter
 * code and titles keyed by language. The companion holds the field names that the mapper matches
 * on, plus a mutable Builder that the mapper fills one field at a time before calling build once.
 * The build call returns null whenever no id was set, so callers must handle a missing record.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.mapping

import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.core.localization.domain.lang

data class RawApiModelWithTop(
    val id: String,
    val top: Boolean = false,
    val code3: String,
    val titles: Map<LangCode, String>
) {
    companion object {

        const val ID_FIELD = "id"
        const val TOP_FIELD = "is_top"
        const val TITLE_FIELD = "name_"
        const val CODEALPHA3_FIELD = "codeAlpha3"


        class Builder {
            private var regionId: String? = null
            private var code3: String? = null
            private var top: Boolean = false
            private val titles: MutableMap<LangCode, String> = mutableMapOf()

            fun setId(id: String) {
                this.regionId = id
            }

            /**
             * Only "true" in any letter case sets the flag; values such as "1" or "yes" leave it
             * false.
             */
            fun setTop(value: String) {
                top = try {
                    java.lang.Boolean.parseBoolean(value)
                } catch (e: Exception) {
                    false
                }
            }

            // Fields like "name_xx" carry a title for the two-letter language code "xx"
            fun addTitle(fieldName: String, title: String) {
                // The prefix is stripped and only a two-letter remainder is kept, so "name_ru"
                // stores a title under "ru", while "name_eng" or "name_" are silently dropped.
                if (fieldName.startsWith(TITLE_FIELD)) {
                    fieldName.replace(TITLE_FIELD, "").let {
                        if (it.length == 2) {
                            titles[it.lang()] = title
                        }
                    }
                }
            }

            fun setCode(value: String) {
                code3 = value
            }

            fun build(): RawApiModelWithTop? {
                val code = regionId
                if (code != null) {
                    // A missing code becomes an empty string rather than failing the build.
                    return RawApiModelWithTop(code, top, code3 ?: "", titles)
                }
                return null
            }
        }
    }
}

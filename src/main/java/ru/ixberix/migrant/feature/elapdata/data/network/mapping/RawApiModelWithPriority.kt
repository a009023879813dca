/*
 * Holds a dictionary record's id, priority and titles keyed by language. The nested Builder
 * collects raw field values one by one and builds nothing when no id was set.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.mapping

import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.core.localization.domain.lang

data class RawApiModelWithPriority(
    val id: String,
    val priority: Int = Int.MAX_VALUE,
    val titles: Map<LangCode, String>,
) {
    companion object {

        const val ID_FIELD = "id"
        const val TITLE_FIELD = "name_"
        const val PRIORITY_FIELD = "priority"

        class Builder() {
            private var regionId: String? = null
            private var priority: Int = Int.MAX_VALUE
            private val titles: MutableMap<LangCode, String> = mutableMapOf()

            fun setId(id: String) {
                regionId = id
            }

            /**
             * Any parse failure, for example "abc", leaves Int.MAX_VALUE, the same value as never
             * calling this method.
             */
            fun setPriority(priority: String) {
                this.priority = try {
                    priority.toInt()
                } catch (e: Exception) {
                    Int.MAX_VALUE
                }
            }

            // Title fields are named "name_" followed by a two-letter language code
            fun addTitle(fieldName: String, title: String) {
                if (fieldName.startsWith(TITLE_FIELD)) {
                    // For example, "name_en" gives "en" and is kept, while "name_en_x" gives
                    // "en_x", whose length is 4, so it is dropped.
                    val langCode = fieldName.replace(TITLE_FIELD, "")
                    if (langCode.length == 2) {
                        titles[langCode.lang()] = title
                    }
                }
            }

            fun build(): RawApiModelWithPriority? {
                // build returns null until setId has been called.
                return regionId?.let { RawApiModelWithPriority(regionId!!, priority, titles) }
            }
        }
    }
}

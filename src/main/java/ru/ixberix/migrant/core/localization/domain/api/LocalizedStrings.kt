package ru.ixberix.migrant.core.localization.domain.api

import ru.ixberix.migrant.core.localization.Plural

interface LocalizedStrings {

    /**
     * Return type is non-null, so a missing key must still yield some fallback text.
     */
    operator fun get(key: String): String

    fun getWithPlurals(key: String, settingsForPlurals: List<Plural>): String

    /**
     * Creates string with link texts matching [linkKeys] in [key] string
     */
    fun replaceWithLink(key: String, linkKeys: List<String>): String
}

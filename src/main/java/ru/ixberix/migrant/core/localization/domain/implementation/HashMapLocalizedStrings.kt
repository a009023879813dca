/*
 * Resolves text from the three maps of one LocalizationTriple in order: actual, default, then
 * local default, ending with the key itself. Plural words and link texts go through get, so they
 * follow the same order.
 */
package ru.ixberix.migrant.core.localization.domain.implementation

import ru.ixberix.migrant.core.localization.Plural
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.localization.domain.interfaces.LocalizationTriple
import ru.ixberix.migrant.utils.extensions.handleNewLine

class HashMapLocalizedStrings(val data: LocalizationTriple) : LocalizedStrings {

    /**
     * Blank values count as missing, so an actual value of spaces with a default of "Hi" gives
     * "Hi"; a key absent everywhere comes back unchanged.
     */
    override fun get(key: String): String {
        val actualTranslate = data.actualLocalization[key]
        val defaultTranslate = data.defaultLocalization[key]
        val defaultLocalTranslate = data.defaultLocalLocalization.getOrDefault(key, key)
        return when {
            !actualTranslate.isNullOrBlank() -> {
                actualTranslate.handleNewLine()
            }

            !defaultTranslate.isNullOrBlank() -> {
                defaultTranslate.handleNewLine()
            }

            else -> {
                defaultLocalTranslate.handleNewLine()
            }
        }
    }

    override fun getWithPlurals(key: String, settingsForPlurals: List<Plural>): String {
        // Unlike get, the template skips the local map and keeps a blank actual value, because
        // getOrDefault falls back only when the key is absent.
        val text = data.actualLocalization.getOrDefault(
            key,
            data.defaultLocalization.getOrDefault(key, key)
        )
        // A count of 1 picks one, 2 to 4 picks few, and anything else, such as 0, 5 or 21, picks
        // many; 3 with a few form "files" gives "3 files".
        val words = settingsForPlurals.map { (countOfPlurals, plural) ->
            "$countOfPlurals ${
                this@HashMapLocalizedStrings.get(
                    when (countOfPlurals) {
                        1 -> plural.one
                        in 2..4 -> plural.few
                        else -> plural.many
                    }

                )
            }"
        }
        // The words fill the format specifiers in order, and a template that needs more arguments
        // than there are settings throws.
        return String.format(text, *words.toTypedArray())
    }

    override fun replaceWithLink(key: String, linkKeys: List<String>): String {
        var validText = get(key)
        // Longer link texts are replaced first so that a short text inside a longer one doesn't
        // split it; blank link texts are skipped.
        linkKeys.sortedByDescending { this[it].length }.forEach {
            val linkText = get(it)

            if (linkText.isNotBlank()) {
                validText = validText.replace(
                    linkText, "<a href=\"$linkText\">$linkText</a>"
                )
            }
        }

        return validText.handleNewLine()
    }
}

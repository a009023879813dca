/*
 * Wraps a language code string as a value class and defines seven lowercase code constants.
 */
package ru.ixberix.migrant.core.localization.domain

/**
 * Inline wrapper for language codes
 */
@JvmInline
value class LangCode(val code: String) {
    companion object {
        const val HY = "hy"
        const val KK = "kk"
        const val KY = "ky"
        const val RU = "ru"
        const val TG = "tg"
        const val UZ = "uz"
        const val EN = "en"
    }
}

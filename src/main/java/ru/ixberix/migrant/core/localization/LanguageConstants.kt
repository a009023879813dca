/*
 * Groups the string constants for language selection: uppercase two-letter language codes, display
 * texts for each language, full and short language titles, lowercase keys, a default version
 * string and one string whose value matches its name. Every value is a compile-time const, so it
 * is inlined where it is used, and callers must be recompiled when one changes.
 */
package ru.ixberix.migrant.core.localization

object LanguageConstants {
    /**
     * These codes are uppercase, but getLocalTranslations matches only lowercase codes, so passing
     * one of these unchanged opens the Russian fallback resource.
     */
    const val LANG_KK = "KK"
    const val LANG_UZ = "UZ"

    const val LANG_TG = "TG"
    const val LANG_HY = "HY"
    const val LANG_KY = "KY"
    const val LANG_EN = "EN"
    const val LANG_RU = "RU"

    /**
     * For KK, UZ, TG and HY, the entries in this group and the next two equal the matching TITLE_
     * constants; EN and RU hold separate words.
     */
    const val TEXT_CONTINUE_KK = "Қазақша"
    const val TEXT_CONTINUE_UZ = "Ўзбек"
    const val TEXT_CONTINUE_TG = "Тоҷикӣ"
    const val TEXT_CONTINUE_HY = "հայկական"
    const val TEXT_CONTINUE_KY = "Кыргыз тили"
    const val TEXT_CONTINUE_EN = "Continue"
    const val TEXT_CONTINUE_RU = "Продолжить"

    const val TEXT_SELECT_LANGUAGE_KK = "Қазақша"
    const val TEXT_SELECT_LANGUAGE_UZ = "Ўзбек"
    const val TEXT_SELECT_LANGUAGE_TG = "Тоҷикӣ"
    const val TEXT_SELECT_LANGUAGE_HY = "հայկական"
    const val TEXT_SELECT_LANGUAGE_KY = "Кыргыз тили"
    const val TEXT_SELECT_LANGUAGE_EN = "Select language"
    const val TEXT_SELECT_LANGUAGE_RU = "Выберите язык"

    const val TEXT_CLOSE_KK = "Қазақша"
    const val TEXT_CLOSE_UZ = "Ўзбек"
    const val TEXT_CLOSE_TG = "Тоҷикӣ"
    const val TEXT_CLOSE_HY = "հայկական"
    const val TEXT_CLOSE_KY = "Кыргыз"
    const val TEXT_CLOSE_EN = "close"
    const val TEXT_CLOSE_RU = "закрыть"

    const val TITLE_KAZAKH = "Қазақша"
    const val TITLE_UZBEK = "Ўзбек"
    const val TITLE_TAJIK = "Тоҷикӣ"
    const val TITLE_KYRGYZ = "Кыргыз тили"
    const val TITLE_ARMENIAN = "հայկական"
    const val TITLE_ENGLISH = "English"
    const val TITLE_RUSSIAN = "Русский"

    const val SHORT_TITLE_KAZAKH = "KAZ"
    const val SHORT_TITLE_UZBEK = "UZB"
    const val SHORT_TITLE_TAJIK = "TGK"
    const val SHORT_TITLE_KYRGYZ = "KIR"
    const val SHORT_TITLE_ARMENIAN = "ARM"
    const val SHORT_TITLE_ENGLISH = "ENG"
    /**
     * This is the only short title in Cyrillic; the others are three Latin capitals.
     */
    const val SHORT_TITLE_RUSSIAN = "Рус"

    const val CONTINUE = "continue"
    const val SELECT_LANGUAGE = "select_language"
    const val CLOSE = "close"

    const val DEFAULT_TRANSLATIONS_VERSION = "1.0"

    const val USER_SELECTED_LANGUAGE = "USER_SELECTED_LANGUAGE"
}

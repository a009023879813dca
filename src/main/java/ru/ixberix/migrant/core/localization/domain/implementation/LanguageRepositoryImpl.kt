/*
 * Holds the app's language state: a fixed list of seven supported languages with sort weights, the
 * built-in language-screen strings for each, a persisted user choice and an in-memory reported
 * flag. currentLanguage resolves the choice, falling back first to the device locale and then to
 * the first list entry, and getAvailableLanguages and isCurrentLangRussian build on that result.
 * As a singleton, one instance's flag and state are shared by everything injected within its
 * scope.
 */
package ru.ixberix.migrant.core.localization.domain.implementation

import android.content.SharedPreferences

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.core.localization.domain.LanguageDomainModel
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.localization.domain.lang
import ru.ixberix.migrant.utils.PreferencesDelegate

@Singleton
class LanguageRepositoryImpl @Inject constructor(
    private val preferences: SharedPreferences
) : LanguageRepository {

    /**
     * Kept only in memory, so unlike the selected language it starts false again whenever a new
     * instance is created.
     */
    private var isReportCondition: Boolean = false

    /**
     * An empty string means the user has made no choice; userHasSelectedLanguage, currentLanguage
     * and clearSelectedLanguage all rely on that value.
     */
    private var userSelectedLangCode: String by PreferencesDelegate(
        preferences,
        "USER_SELECTED_LANGUAGE",
        ""
    )

    /**
     * The second value of each pair is a sort weight used by getAvailableLanguages; the first pair
     * (RU) is also the fallback in currentLanguage.
     */
    private val defaultLangs = listOf(
        LanguageDomainModel(
            "RU".lang(), "", "Русский", "Рус", false
        ) to 10,
        LanguageDomainModel(
            "EN".lang(), "", "English", "ENG", false
        ) to 20,
        LanguageDomainModel(
            "HY".lang(), "", "հայկական", "ARM", false
        ) to 30,
        LanguageDomainModel(
            "KK".lang(), "", "Қазақша", "KAZ", false
        ) to 40,
        LanguageDomainModel(
            "KY".lang(), "", "Кыргыз тили", "KIR", false
        ) to 50,
        LanguageDomainModel(
            "TG".lang(), "", "Тоҷикӣ", "TGK", false
        ) to 60,
        LanguageDomainModel(
            "UZ".lang(), "", "Ўзбек", "UZB", false
        ) to 70
    )

    private val defaultLangsText = mapOf(
        "RU".lang() to mapOf(
            Pair("select_language", "Выберите язык"),
            Pair("continue", "Продолжить"),
            Pair("close", "закрыть")
        ),
        "EN".lang() to mapOf(
            Pair("select_language", "Select language"),
            Pair("continue", "Continue"),
            Pair("close", "close")
        ),
        "HY".lang() to mapOf(
            Pair("select_language", "հայկական"),
            Pair("continue", "հայկական"),
            Pair("close", "հայկական")
        ),
        "KK".lang() to mapOf(
            Pair("select_language", "Қазақша"),
            Pair("continue", "Қазақша"),
            Pair("close", "Қазақша")
        ),
        "KY".lang() to mapOf(
            Pair("select_language", "Кыргыз тили"),
            Pair("continue", "Кыргыз тили"),
            Pair("close", "Кыргыз")
        ),
        "TG".lang() to mapOf(
            Pair("select_language", "Тоҷикӣ"),
            Pair("continue", "Тоҷикӣ"),
            Pair("close", "Тоҷикӣ")
        ),
        "UZ".lang() to mapOf(
            Pair("select_language", "Ўзбек"),
            Pair("continue", "Ўзбек"),
            Pair("close", "Ўзбек")
        )
    )

    override fun isConditionReported(): Boolean = isReportCondition

    override fun setConditionIsReported(value: Boolean) {
        isReportCondition = value
    }


    override fun userHasSelectedLanguage(): Boolean = userSelectedLangCode.isNotEmpty()
    override fun clearSelectedLanguage() {
        userSelectedLangCode = ""
    }

    override fun currentLanguage(): LanguageDomainModel {
        val selected = if (userSelectedLangCode.isNotEmpty()) {
            userSelectedLangCode.lang()
        } else {
            Locale.getDefault().language.lang()
        }
        // Example: a stored code or device language with no matching entry, such as one outside
        // these seven, yields the RU entry.
        return defaultLangs.find { it.first.langCode == selected }?.first ?: defaultLangs.first().first
    }

    override suspend fun updateCurrentLanguage(langCode: LangCode) {
        userSelectedLangCode = langCode.code
    }

    override suspend fun getAvailableLanguages(): List<LanguageDomainModel> {
        // The final sortedBy is stable and puts the entry with current = true first, because false
        // sorts before true. With KK current the result is KK, RU, EN, HY, KY, TG, UZ.
        // currentLanguage() is resolved again for every element.
        return defaultLangs.sortedBy { it.second }
            .map { if (it.first.langCode == currentLanguage().langCode) it.first.copy(current = true) else it.first }
            .sortedBy { !it.current }
    }

    override suspend fun getInitialTranslationsForLanguageScreen(): Map<LangCode, Map<String, String>> {
        return defaultLangsText
    }

    override fun isCurrentLangRussian(): Boolean {
        // Checks the resolved language, so it is true whether Russian was chosen or reached by
        // fallback, provided its code string is "ru".
        return currentLanguage().langCode.code == "ru"
    }
}

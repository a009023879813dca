/*
 * Loads password rules in the language that LanguageRepository reports as current and converts the
 * valid ones into RuleItemModel entries. Incomplete rules are filtered out.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.data.profile.model.responses.PassRuleType
import ru.ixberix.migrant.feature.profile.domain.models.RuleItemModel
import ru.ixberix.migrant.feature.profile.domain.models.RuleType
import ru.ixberix.migrant.utils.UseCase

class LoadPasswordRulesUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    private val localizationRepository: LanguageRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.NoParam<List<RuleItemModel>>(dispatcher) {

    override suspend fun execute(): List<RuleItemModel> {
        val lang = localizationRepository.currentLanguage()
        // The rule texts come back in the language whose code is passed here.
        return profileRepository.getPasswordRules(lang.langCode.code).mapNotNull {
            // These values are copied into locals so that the null checks below smart-cast them to
            // non-null for the constructor.
            val description = it.description
            val regexp = it.regexp

            // A rule with no type, or with a null or blank description or regexp, becomes null and
            // is dropped by mapNotNull rather than failing the list. For example, three rules with
            // one blank regexp yield two items.
            if (it.type != null && !description.isNullOrBlank() && !regexp.isNullOrBlank()) {
                // Any non-null type other than MUST_CONTAIN maps to MustNotContain.
                RuleItemModel(
                    regexp = regexp,
                    type = if (it.type == PassRuleType.MUST_CONTAIN) RuleType.MustContain else RuleType.MustNotContain,
                    description = description
                )
            }
            else {
                null
            }
        }
    }
}

/*
 * Translates the API disclaimer level into the domain level one to one, with Warn renamed to
 * Warning. The returned when has no else branch, so a new API level stops compilation until a
 * branch is added.
 */
@file:JvmName("DisclaimerLevelDomainModelMapperKt")

package ru.ixberix.migrant.core.disclaimers.domain.mappers

import ru.ixberix.migrant.core.disclaimers.domain.models.DisclaimerLevelDomainModel
import ru.obvera.disclaimer_api.data.models.DisclaimerLevelApiModel

/**
 * Mapper: [DisclaimerLevelApiModel] -> [DisclaimerLevelDomainModel].
 */
internal fun DisclaimerLevelApiModel.toDomainModel(): DisclaimerLevelDomainModel {
    return when (this) {
        DisclaimerLevelApiModel.Error -> DisclaimerLevelDomainModel.Error
        DisclaimerLevelApiModel.Warn -> DisclaimerLevelDomainModel.Warning
        DisclaimerLevelApiModel.Info -> DisclaimerLevelDomainModel.Info
    }
}

package ru.ixberix.migrant.feature.elapdata.domain.usecase

import ru.ixberix.migrant.feature.elapdata.data.network.mapping.ApiModelWithPriority
import ru.ixberix.migrant.feature.elapdata.data.network.mapping.ApiModelWithTop

/**
 * Country-like dictionaries (departure, issuing and birth countries): one row per country and
 * language, with the top flag and the alpha-3 code.
 */
typealias ElapCountriesResponse = List<ApiModelWithTop>

/**
 * Citizenship dictionaries have the same rows as the country ones.
 */
typealias ElapCitizenshipResponse = List<ApiModelWithTop>

/**
 * Priority-ordered dictionaries (trip goals and regions): one row per item and language.
 */
typealias ElapGoalsResponse = List<ApiModelWithPriority>

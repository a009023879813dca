/*
 * Use case that returns an Int feed counter. Its Boolean overload wraps isArchive in Param and
 * calls the base invoke.
 */
package ru.obvera.ixberix.migrant.feature.feeddomain.usecases

import ru.ixberix.migrant.utils.UseCaseApi

interface GetFeedsCountersUseCase : UseCaseApi<GetFeedsCountersUseCase.Param, Int> {

    suspend operator fun invoke(isArchive: Boolean) = invoke(Param(isArchive))

    class Param(val isArchive: Boolean)
}

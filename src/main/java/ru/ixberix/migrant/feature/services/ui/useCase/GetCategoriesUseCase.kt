/*
 * Loads service categories from the repository and maps them to domain categories. Each mapping is
 * tagged with the icon cache signature stored in services prefs, read at call time.
 */
package ru.ixberix.migrant.feature.services.ui.useCase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.ServicesPrefs
import ru.ixberix.migrant.feature.services.domain.Category
import ru.ixberix.migrant.feature.services.network.ServicesRepository
import ru.ixberix.migrant.feature.services.utils.extensions.toCategoryList
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.prefs.region.RegionPrefs

class GetCategoriesUseCase @Inject constructor(
    private val servicesRepository: ServicesRepository,
    private val regionPrefs: RegionPrefs,
    private val servicesPrefs: ServicesPrefs,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Boolean, List<Category>>(dispatcher) {

    override suspend fun execute(param: Boolean): List<Category> {
        val categories = servicesRepository.getCategories("00000000000").categories
        // A null categories field in the response yields an empty list instead of an error.
        return if(categories != null) categories.toCategoryList(
            cacheTag = servicesPrefs.cacheSignatureIconMain
        ) else listOf()
    }
}

/*
 * Loads the services for one category code in the user's region and turns them into a flat list of
 * UI items. execute chooses the source by code: two fixed codes go to the popular-services and
 * department requests, and any other code is fetched as subcategories. Each branch maps categories
 * to item lists, then flattens them in order. A missing category list gives an empty result.
 */
package ru.ixberix.migrant.feature.services.ui.useCase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.ServicesPrefs
import ru.ixberix.migrant.feature.services.domain.ServiceCheckLicense
import ru.ixberix.migrant.feature.services.domain.ServiceHeader
import ru.ixberix.migrant.feature.services.domain.ServiceItem
import ru.ixberix.migrant.feature.services.network.ServicesRepository
import ru.ixberix.migrant.feature.services.utils.extensions.toServiceItem
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.prefs.region.RegionPrefs
import ru.obvera.utils.holders.StringHolder

/**
 * Получить список услуг. Сервисная модель преобразована в UI-модель.
 */
class GetServicesUseCase @Inject constructor(
    private val servicesRepository: ServicesRepository,
    private val regionPrefs: RegionPrefs,
    private val servicesPrefs: ServicesPrefs,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<String, List<ServiceItem>>(dispatcher) {
    private var codeCategoryForCache = ""

    override suspend fun execute(param: String): List<ServiceItem> {
        codeCategoryForCache = param + regionPrefs.userOkato
        return when (param) {
            "pop_foreign_popular" -> getPopularService()
            "pop_foreign_departments" -> getDepartments()
            else -> getService(param)
        }
    }

    private suspend fun getService(
        code: String
    ) = servicesRepository.getServices(code, regionPrefs.userOkatoOrDefault)
        .subCategories
        ?.map { category ->
            if (code == "another") {
                // For the "another" code, the whole category is converted in one call rather than
                // element by element.
                val services = category.toServiceItem()
                // The isNotEmpty check keeps first() from failing; services [A, B, C] become [A,
                // ServiceCheckLicense, B, C].
                if (category.code == "licensing" && services.isNotEmpty()) {
                    buildList {
                        add(services.first())
                        add(ServiceCheckLicense)
                        addAll(services.subList(1, services.size))
                    }
                } else {
                    services
                }
            } else {
                // Elements that convert to null are dropped, and a missing element list adds
                // nothing.
                category.elements
                    ?.mapNotNull { it.toServiceItem() }
                    .orEmpty()
            }
        }?.flatten().orEmpty()

    private suspend fun getPopularService() = servicesRepository
        .getPopularService(regionPrefs.userOkatoOrDefault)
        .categories
        ?.map { category ->
            val service = category.elements.orEmpty()
                .mapNotNull { it.toServiceItem() }
            // A category with no convertible elements adds nothing, not even its header.
            if (service.isNotEmpty()) {
                buildList {
                    // пропускаем заголовок, если он пустой
                    if (!category.name.isNullOrEmpty()) {
                        add(ServiceHeader(StringHolder(category.name.orEmpty())))
                    }
                    addAll(service)
                }
            } else {
                listOf()
            }
        }?.flatten().orEmpty()

    /**
     * Each department converts to a list of items, and flatten joins these lists in response
     * order.
     */
    private suspend fun getDepartments() = servicesRepository
        .getDepartmentService(regionPrefs.userOkatoOrDefault)
        .map { service -> service.toServiceItem() }
        .flatten()
}

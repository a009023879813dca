/*
 * Turns stored and network category and service responses into domain models for the services
 * screens, and sorts categories by a fixed app ranking. Categories get icon and background
 * drawables chosen by their code. Services without a name or URL are dropped. A department or
 * subcategory becomes a header followed by its services, or nothing when none remain.
 */
package ru.ixberix.migrant.feature.services.utils.extensions

import ru.ixberix.migrant.data.prefs.model.Categories
import ru.ixberix.migrant.feature.services.domain.Category
import ru.ixberix.migrant.feature.services.domain.Service
import ru.ixberix.migrant.feature.services.domain.ServiceHeader
import ru.ixberix.migrant.feature.services.domain.ServiceImage
import ru.ixberix.migrant.feature.services.domain.ServiceItem
import ru.ixberix.migrant.feature.services.network.responses.DepartmentCategory
import ru.ixberix.migrant.feature.services.network.responses.ServiceElement
import ru.ixberix.migrant.feature.services.network.responses.SubCategory
import ru.obvera.utils.holders.StringHolder

private const val HTTP_SCHEME = "https://"

private val servicesOrder = mapOf(
    "fines" to 1,
    "references" to 2,
    "pensions" to 3,
    "health" to 4,
    "family" to 5,
    "transport" to 6,
    "education" to 7,
    "passport" to 8,
    "home" to 9,
    "another" to 10
)

/**
 * Codes absent from servicesOrder, including pop_foreign_departments and empty codes, rank as
 * Int.MAX_VALUE and go last. Because sortedWith is stable, they keep their input order: [another,
 * x, fines] becomes [fines, another, x].
 */
fun List<Category>.sortByAppOrder() = sortedWith(
    Comparator { o1, o2 ->
        compareValues(
            servicesOrder.getOrDefault(o1.code, Int.MAX_VALUE),
            servicesOrder.getOrDefault(o2.code, Int.MAX_VALUE)
        )
    }
)

/**
 * take(limit) runs before incomplete entries are dropped, so fewer than limit categories can come
 * back. A negative limit throws.
 */
fun List<Categories>.toCategoryList(
    limit: Int = size,
    cacheTag: String
) = take(limit).mapNotNull { category ->
    if (!category.isMissingRequiredData) {
        // A null title or code becomes an empty string, and the image exists only when ico is
        // non-null. The icon and background stay null for unknown codes.
        Category(
            title = category.title ?: "",
            code = category.code ?: "",
            image = category.ico?.let { ServiceImage(url = it, cacheSignature = cacheTag) },
            iconRes = category.code.getIconByCategory(),
            primaryBackgroundRes = category.code.getPrimaryBackgroundByCategory()
        )
    } else {
        null
    }
}

/**
 * The nullable return is for filtering: a service whose name or url ends up empty is discarded,
 * while an empty code is kept.
 */
fun ServiceElement.toServiceItem(): Service? {
    return Service(
        code = code ?: "",
        name = name ?: "",
        url = url ?: "",
        isLink = url?.startsWith(HTTP_SCHEME) == true
    ).takeIf {
        it.name.isNotEmpty() && it.url.isNotEmpty()
    }
}

/**
 * If no valid services remain, the result is an empty list rather than a lone header. Otherwise
 * the header comes first, then the services in source order.
 */
fun DepartmentCategory.toServiceItem(): List<ServiceItem> {
    val services = objects.orEmpty().mapNotNull { it.toServiceItem() }
    return buildList {
        if (services.isNotEmpty()) {
            add(ServiceHeader(name = StringHolder(name.orEmpty())))
            addAll(services)
        }
    }
}

/**
 * Has the same shape as the department mapping but reads elements instead of objects.
 */
fun SubCategory.toServiceItem(): List<ServiceItem> {
    val services = elements.orEmpty().mapNotNull { it.toServiceItem() }
    return buildList {
        if (services.isNotEmpty()) {
            add(ServiceHeader(name = StringHolder(name.orEmpty())))
            addAll(services)
        }
    }
}

/**
 * Gives a uikit drawable for each known category code and null for a null or unknown code.
 */
private fun String?.getIconByCategory() =
    when (this) {
        "pop_foreign_departments" -> ru.obvera.uikit.R.drawable.ic_gerb_rf_2
        "fines" -> ru.obvera.uikit.R.drawable.ic_fine
        "references" -> ru.obvera.uikit.R.drawable.ic_folder
        "pensions" -> ru.obvera.uikit.R.drawable.ic_retirement
        "health" -> ru.obvera.uikit.R.drawable.ic_health
        "family" -> ru.obvera.uikit.R.drawable.ic_baby_stroller
        "transport" -> ru.obvera.uikit.R.drawable.ic_auto
        "education" -> ru.obvera.uikit.R.drawable.ic_children
        "passport" -> ru.obvera.uikit.R.drawable.ic_registration
        "home" -> ru.obvera.uikit.R.drawable.ic_building
        "another" -> ru.obvera.uikit.R.drawable.ic_other
        else -> null
    }

/**
 * Covers the same codes as getIconByCategory and returns the feature's background drawable, or
 * null.
 */
private fun String?.getPrimaryBackgroundByCategory() =
    when (this) {
        "pop_foreign_departments" -> ru.ixberix.migrant.feature.services.R.drawable.background_category_primary_ministries
        "fines" -> ru.ixberix.migrant.feature.services.R.drawable.background_category_primary_debts
        "references" -> ru.ixberix.migrant.feature.services.R.drawable.background_category_primary_information
        "pensions" -> ru.ixberix.migrant.feature.services.R.drawable.background_category_primary_benefits
        "health" -> ru.ixberix.migrant.feature.services.R.drawable.background_category_primary_wellness
        "family" -> ru.ixberix.migrant.feature.services.R.drawable.background_category_primary_household
        "transport" -> ru.ixberix.migrant.feature.services.R.drawable.background_category_primary_auto
        "education" -> ru.ixberix.migrant.feature.services.R.drawable.background_category_primary_children
        "passport" -> ru.ixberix.migrant.feature.services.R.drawable.background_category_primary_registration
        "home" -> ru.ixberix.migrant.feature.services.R.drawable.background_category_primary_realty
        "another" -> ru.ixberix.migrant.feature.services.R.drawable.background_category_primary_other
        else -> null
    }

/**
 * Every replace ignores case, so both cases of each listed escaped character become the uppercase
 * Latin letter, and two different escapes both map to B.
 */
fun String.normalizeDriverLicenseCode() = this
    .replace("\u0410", "A", true)
    .replace("\u0411", "B", true)
    .replace("\u0412", "B", true)
    .replace("\u0415", "E", true)
    .replace("\u0421", "C", true)
    .replace("\u0414", "D", true)
    .replace("\u041c", "M", true)
    .replace("\u0422", "T", true)

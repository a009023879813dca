/*
 * Pairs a Long extId with a LinkBody as a use-case argument.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams

import ru.obvera.ixberix.migrant.feature.feedimpl.data.LinkBody

data class OrderParam(
    val extId: Long,
    val link: LinkBody
)

/*
 * Maps region responses to display regions. It keeps the first limit items and flags those whose
 * path matches selectedRegion.
 */
@file:JvmName("RegionKt")

package ru.obvera.region.domain

import ru.obvera.region.network.data.responses.RegionResponse

fun List<RegionResponse>.toRegionList(
    limit: Int = this.size,
    selectedRegion: String? = null
): MutableList<Region> {
    val regions = mutableListOf<Region>()

    // take keeps every item when limit exceeds the size and throws when limit is negative.
    // Matching ignores case, and a null selectedRegion flags only entries whose path is null.
    this.take(limit)
        .forEach { region ->
            regions.add(
                Region(
                    nameRegion = region.name,
                    title = region.path,
                    okato = region.code,
                    selected = region.path?.lowercase() == selectedRegion?.lowercase()
                )
            )
        }

    return regions
}

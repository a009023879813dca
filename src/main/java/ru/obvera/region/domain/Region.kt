/*
 * One region for display: its name, its path as title, its OKATO code and a selected flag.
 */
package ru.obvera.region.domain

data class Region(
    val nameRegion: String?,
    val title: String?,
    val okato: String?,
    val selected: Boolean = false
)

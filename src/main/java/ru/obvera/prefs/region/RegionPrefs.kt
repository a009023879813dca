/*
 * Declares the stored region settings (code, path and name) that setRegion writes, plus whether
 * the region was set automatically or by hand.
 */
package ru.obvera.prefs.region

interface RegionPrefs {
    val userOkato: String
    val userOkatoOrDefault: String
    val userRegion: String
    val userRegionName: String
    val regionMode: RegionMode
    /**
     * isManual defaults to false, and every other argument may be null.
     */
    fun setRegion(okato: String?, path: String?, nameRegion: String?, isManual: Boolean = false)

    enum class RegionMode {
        Auto, Manual
    }

    companion object {
        const val DEFAULT_REGION = "00000000000"
    }
}

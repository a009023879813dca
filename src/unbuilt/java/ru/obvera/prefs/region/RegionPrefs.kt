package ru.obvera.prefs.region

interface RegionPrefs {
    fun getUserOkato(): String?
    fun getUserOkatoOrDefault(): String
    fun getUserRegion(): String?
    fun getUserRegionName(): String?
    fun getRegionMode(): RegionMode
    /**
     * When isManual is omitted, it defaults to false.
     */
    fun setRegion(okato: String?, path: String?, nameRegion: String?, isManual: Boolean = false)

    enum class RegionMode {
        Auto, Manual
    }

    companion object {
        /**
         * Eleven-character all-zero code kept as a constant.
         */
        const val DEFAULT_REGION = "00000000000"
    }
}

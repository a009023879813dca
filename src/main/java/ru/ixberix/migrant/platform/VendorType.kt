package ru.ixberix.migrant.platform

/**
 * vendorName is the string exposed as AppEnvironmentInfo.vendorName. Its letter case differs per
 * entry.
 */
enum class VendorType(val vendorName: String) {

    /**
     * @constructor OS Google (Android)
     */
    Google("Android"),

    /**
     * @constructor OS Huawei (HMS)
     */
    Huawei("HMS"),

    /**
     * @constructor OS Rustore (rustore)
     */
    RuStore("rustore")
}

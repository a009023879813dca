package ru.ixberix.migrant.platform

/**
 * Unknown is returned whenever Google Play services are not reported as available.
 */
enum class MobileServicesSource {

    /**
     * Сервисы Google
     */
    Google,

    /**
     * Сервисы Huawei
     */
    Huawei,

    /**
     * Сервисы RuStore
     */
    RuStore,

    /**
     * Сервисы неизвестны
     */
    Unknown,
}

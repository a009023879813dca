package ru.ixberix.migrant.data.prefs

/**
 * Хранилище данных об оффлайн режиме приложения.
 */
interface OfflinePrefs {

    /** True, если включен оффлайн режим приложения */
    var isOfflineModeEnabled: Boolean

}

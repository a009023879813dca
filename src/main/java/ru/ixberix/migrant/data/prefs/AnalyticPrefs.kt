package ru.ixberix.migrant.data.prefs

/**
 * Holds analytics identifiers; only the AppMetrica device ID, which callers can both read and
 * replace.
 */
interface AnalyticPrefs {

    /** ID устройства для AppMetrica */
    var appMetricaDeviceId: String

}

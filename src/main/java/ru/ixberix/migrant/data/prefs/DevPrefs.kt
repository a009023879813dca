package ru.ixberix.migrant.data.prefs

/**
 * Developer-only switches for showing metrics, sorting feature toggles and enabling СКЗИ.
 */
interface DevPrefs {

    /** True, если есть прилеплять к сообщения инфу о неуспешной метрике */
    var showFailureMetric: Boolean

    /** True, если есть прилеплять к сообщения инфу об успешной метрике */
    var showSuccessMetric: Boolean

    /** название патча сортировки feature toggle */
    var sortFeatureName: String

    /** True, если включено СКЗИ */
    var isSkziEnabled: Boolean

}

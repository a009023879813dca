/*
 * Supplies network endpoints and the server contour, backed by the sensitive prefs store. Each URL
 * getter returns a fixed address, and its setter writes to the store through a string delegate.
 * The contour is read from the store only in TEST builds and is Prod otherwise. The feature-toggle
 * key and the ping URL are derived from these values.
 */
package ru.ixberix.migrant.data.prefs.impl

import android.net.Uri
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.ixberix.migrant.data.prefs.BuildConfig
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.di.SensitiveDataStore
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore
import ru.ixberix.migrant.data.prefs.internal.string
import ru.ixberix.migrant.data.prefs.model.Contour

class NetworkPrefsImpl @Inject constructor(
    @SensitiveDataStore private val store: PrefsDataStore
) : NetworkPrefs {

    private var _epguUrl: String by store.string("custom_epgu_url")
    private var _esiaUrl: String by store.string("esiaUrl")
    private var _translationsUrl: String by store.string("translationsUrl")
    private var _epguLkUrl: String by store.string("epguLkUrl")

    /**
     * The url argument is not consulted, so every request gets TimeUnit.DAYS.toSeconds(1), which
     * is 86400.
     */
    override fun getDefaultCacheTime(url: Uri): Int =
        TimeUnit.DAYS.toSeconds(1).toInt() // 1 день в секундах

    // Контур хранится по имени enum; неизвестное имя даёт Devfed
    private var _contour: Contour by object : ReadWriteProperty<Any, Contour> {
        // When no name is stored, the default lambda supplies Devfed's name.
        private var key: String by store.string("contour", true) { Contour.Devfed.name }
        override fun getValue(thisRef: Any, property: KProperty<*>): Contour {
            // Compares each enum constant's name with the stored string, so a stored "Prod" maps
            // to Contour.Prod.
            return Contour::class.java.enumConstants.firstOrNull { it.name == key } ?: Contour.Devfed
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Contour) {
            key = value.name
        }
    }

    override var contour: Contour
        get() = if (!BuildConfig.TEST) {
            Contour.Prod
        } else {
            _contour
        }
        set(value) {
            _contour = value
        }

    override var epguUrl: String
        get() = "https://www.ixberix.ru/"
        set(value) {
            _epguUrl = value
        }

    override var esiaUrl: String
        get() = "https://esia.ixberix.ru/"
        set(value) {
            _esiaUrl = value
        }

    override var translationsUrl: String
        get() = "https://gu-st.ru/content/mobile/mp_ruid/v1/"
        set(value) {
            _translationsUrl = value
        }
    override var epguLkUrl: String
        get() = "https://lk.ixberix.ru/"
        set(value) {
            _epguLkUrl = value
        }

    override val epguHost: String
        get() = super.epguHost

    override val epguPingUrl: String
        get() = Uri.parse(epguUrl).buildUpon()
            .path("/api/ping")
            .build().toString()

    override val featureToggleProxyUrl: String
        get() = "https://www.ixberix.ru/api/feature-toggle"

    override val featureToggleProxyKey: String
        get() = when (contour) {
            Contour.Prod -> "YOUR_FEATURE_TOGGLE_PROXY_KEY"
            else -> "proxy-client-key"
        }

    override val gustUrl: String
        get() = "https://gu-st.ru/"
}

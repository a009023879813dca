/*
 * A property delegate that stores a RegionMode as its enum name through the store's string
 * delegate. On each read it turns the saved name back into a mode. A read looks for a constant
 * with a matching name. If none matches, it passes the raw string to fallbackValueProducer.
 * Nothing is cached, so every get reads the stored string again.
 */
package ru.ixberix.migrant.data.prefs.region

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore
import ru.ixberix.migrant.data.prefs.internal.string
import ru.obvera.prefs.region.RegionPrefs

/**
 * Хранит режим региона по его имени; неизвестное имя заменяется значением из [fallbackValueProducer].
 */
internal class RegionModePrefDelegate(
    store: PrefsDataStore,
    key: String,
    flushOnSave: Boolean,
    defaultValueProducer: () -> RegionPrefs.RegionMode,
    private val fallbackValueProducer: (String) -> RegionPrefs.RegionMode,
) : ReadWriteProperty<Any, RegionPrefs.RegionMode> {
    /**
     * The default is the name of the mode from defaultValueProducer. flushOnSave is passed through
     * as storeDefValue.
     */
    private var storedName by store.string(
        key = key,
        storeDefValue = flushOnSave,
        defValueProducer = { defaultValueProducer().name },
    )

    /**
     * storedName may be read twice: once for the search and again for the fallback.
     */
    override fun getValue(
        thisRef: Any,
        property: KProperty<*>,
    ): RegionPrefs.RegionMode =
        RegionPrefs.RegionMode.values().find { it.name == storedName }
            ?: fallbackValueProducer(storedName)

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: RegionPrefs.RegionMode,
    ) {
        // Only the name is saved. Renaming an enum constant therefore sends names saved earlier to
        // the fallback.
        storedName = value.name
    }
}

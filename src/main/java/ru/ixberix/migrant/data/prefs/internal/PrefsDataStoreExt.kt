/*
 * Maps string keys to Kotlin property delegates backed by PrefsDataStore. There are read-write
 * delegates for booleans, ints, longs, floats, doubles, strings, string sets and enums, and
 * read-only delegates that expose each type as a Flow. Each type follows one pattern: a
 * constant-default overload wraps the value in a lambda and forwards to a producer overload. The
 * producer overload builds the typed key and calls getData and saveData, or getDataAsFlow. Enums
 * reuse the string key type, so only a constant's name is stored, and reads match it back.
 */
package ru.ixberix.migrant.data.prefs.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Wraps defValue in a lambda so the producer overload below does all the work; storeDefValue
 * defaults to true and is only forwarded to getData.
 */
fun PrefsDataStore.boolean(
    key: String,
    defValue: Boolean = false,
    storeDefValue: Boolean = true
) = boolean(key, storeDefValue) { defValue }

fun PrefsDataStore.boolean(
    key: String,
    storeDefValue: Boolean,
    defValueProducer: suspend () -> Boolean
) = object : ReadWriteProperty<Any, Boolean> {

    // The typed key is built once, when the delegate object is created, and reused for every get
    // and set on this property.
    private val dataKey = booleanKey(key)

    // Reads pass the lazy producer to getData, so the default is computed only if getData invokes
    // it; storeDefValue is handed over unchanged.
    override fun getValue(thisRef: Any, property: KProperty<*>) =
        getData(dataKey, defValueProducer, storeDefValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
        saveData(value, dataKey)
}

fun PrefsDataStore.booleanFlow(
    key: String,
    defValue: Boolean = false
) = booleanFlow(key) { defValue }

/**
 * Unlike the read-write delegates, the key is built inside the lambda, so every access to the
 * property builds it again and returns a new Flow from getDataAsFlow; the producer here is a
 * plain, non-suspending function.
 */
fun PrefsDataStore.booleanFlow(
    key: String,
    defValueProducer: () -> Boolean
) = ReadOnlyProperty<Any, Flow<Boolean>> { _, _ ->
    getDataAsFlow(booleanKey(key), defValueProducer)
}

fun PrefsDataStore.int(
    key: String,
    defValue: Int = 0,
    storeDefValue: Boolean = true
) = int(key, storeDefValue) { defValue }

fun PrefsDataStore.int(
    key: String,
    storeDefValue: Boolean,
    defValueProducer: suspend () -> Int
) = object : ReadWriteProperty<Any, Int> {

    private val dataKey = intKey(key)

    override fun getValue(thisRef: Any, property: KProperty<*>) =
        getData(dataKey, defValueProducer, storeDefValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) =
        saveData(value, dataKey)
}

fun PrefsDataStore.intFlow(
    key: String,
    defValue: Int = 0
) = intFlow(key) { defValue }

fun PrefsDataStore.intFlow(
    key: String,
    defValueProducer: () -> Int
) = ReadOnlyProperty<Any, Flow<Int>> { _, _ ->
    getDataAsFlow(intKey(key), defValueProducer)
}

fun PrefsDataStore.long(
    key: String,
    defValue: Long = 0L,
    storeDefValue: Boolean = true
) = long(key, storeDefValue) { defValue }

fun PrefsDataStore.long(
    key: String,
    storeDefValue: Boolean,
    defValueProducer: suspend () -> Long
) = object : ReadWriteProperty<Any, Long> {

    private val dataKey = longKey(key)

    override fun getValue(thisRef: Any, property: KProperty<*>) =
        getData(dataKey, defValueProducer, storeDefValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) =
        saveData(value, dataKey)
}

fun PrefsDataStore.longFlow(
    key: String,
    defValue: Long = 0L
) = longFlow(key) { defValue }

fun PrefsDataStore.longFlow(
    key: String,
    defValueProducer: () -> Long
) = ReadOnlyProperty<Any, Flow<Long>> { _, _ ->
    getDataAsFlow(longKey(key), defValueProducer)
}

fun PrefsDataStore.float(
    key: String,
    defValue: Float = 0f,
    storeDefValue: Boolean = true
) = float(key, storeDefValue) { defValue }

fun PrefsDataStore.float(
    key: String,
    storeDefValue: Boolean,
    defValueProducer: suspend () -> Float
) = object : ReadWriteProperty<Any, Float> {

    private val dataKey = floatKey(key)

    override fun getValue(thisRef: Any, property: KProperty<*>) =
        getData(dataKey, defValueProducer, storeDefValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Float) =
        saveData(value, dataKey)
}

fun PrefsDataStore.floatFlow(
    key: String,
    defValue: Float = 1f
) = floatFlow(key) { defValue }

fun PrefsDataStore.floatFlow(
    key: String,
    defValueProducer: () -> Float
) = ReadOnlyProperty<Any, Flow<Float>> { _, _ ->
    getDataAsFlow(floatKey(key), defValueProducer)
}

fun PrefsDataStore.double(
    key: String,
    defValue: Double = 0.0,
    storeDefValue: Boolean = true
) = double(key, storeDefValue) { defValue }

fun PrefsDataStore.double(
    key: String,
    storeDefValue: Boolean,
    defValueProducer: suspend () -> Double
) = object : ReadWriteProperty<Any, Double> {

    private val dataKey = doubleKey(key)

    override fun getValue(thisRef: Any, property: KProperty<*>) =
        getData(dataKey, defValueProducer, storeDefValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Double) =
        saveData(value, dataKey)
}

fun PrefsDataStore.doubleFlow(
    key: String,
    defValue: Double = 0.0
) = doubleFlow(key) { defValue }

fun PrefsDataStore.doubleFlow(
    key: String,
    defValueProducer: () -> Double
) = ReadOnlyProperty<Any, Flow<Double>> { _, _ ->
    getDataAsFlow(doubleKey(key), defValueProducer)
}

fun PrefsDataStore.string(
    key: String,
    defValue: String = "",
    storeDefValue: Boolean = true
) = string(key, storeDefValue) { defValue }

fun PrefsDataStore.string(
    key: String,
    storeDefValue: Boolean,
    defValueProducer: suspend () -> String
) = object : ReadWriteProperty<Any, String> {

    private val dataKey = stringKey(key)

    override fun getValue(thisRef: Any, property: KProperty<*>) =
        getData(dataKey, defValueProducer, storeDefValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) =
        saveData(value, dataKey)
}

fun PrefsDataStore.stringFlow(
    key: String,
    defValue: String = ""
) = stringFlow(key) { defValue }

fun PrefsDataStore.stringFlow(
    key: String,
    defValueProducer: () -> String
) = ReadOnlyProperty<Any, Flow<String>> { _, _ ->
    getDataAsFlow(stringKey(key), defValueProducer)
}

fun PrefsDataStore.stringSet(
    key: String,
    defValue: Set<String> = emptySet(),
    storeDefValue: Boolean = true
) = stringSet(key, storeDefValue) { defValue }

fun PrefsDataStore.stringSet(
    key: String,
    storeDefValue: Boolean,
    defValueProducer: suspend () -> Set<String>
) = object : ReadWriteProperty<Any, Set<String>> {

    private val dataKey = stringSetKey(key)

    override fun getValue(thisRef: Any, property: KProperty<*>) =
        getData(dataKey, defValueProducer, storeDefValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Set<String>) =
        saveData(value, dataKey)
}

fun PrefsDataStore.stringSetFlow(
    key: String,
    defValue: Set<String> = emptySet()
) = stringSetFlow(key) { defValue }

fun PrefsDataStore.stringSetFlow(
    key: String,
    defValueProducer: () -> Set<String>
) = ReadOnlyProperty<Any, Flow<Set<String>>> { _, _ ->
    getDataAsFlow(stringSetKey(key), defValueProducer)
}

/**
 * Builds both producers from defValue: unless a fallback is passed, a stored name that matches no
 * constant also yields defValue, and a given fallback receives the raw stored name.
 */
inline fun <reified T : Enum<*>> PrefsDataStore.enum(
    key: String,
    defValue: T,
    storeDefValue: Boolean = true,
    noinline fallback: ((String) -> T) = { defValue }
) = enum(
    key = key,
    storeDefValue = storeDefValue,
    defValueProducer = { defValue },
    fallbackValueProducer = fallback
)

// The constant is stored by name; a stored name with no matching constant goes through the fallback.
inline fun <reified T : Enum<*>> PrefsDataStore.enum(
    key: String,
    storeDefValue: Boolean,
    noinline defValueProducer: () -> T,
    noinline fallbackValueProducer: (String) -> T = { defValueProducer() }
) = object : ReadWriteProperty<Any, T> {

    // No enum-specific key exists; the enum shares the string key type and only the constant's
    // name is written under it.
    private val dataKey = stringKey(key)

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // The default is turned into its name before it reaches getData, so getData only ever sees
        // strings; for example, a default Mode.DARK is handled as the string DARK.
        val name = getData(dataKey, { defValueProducer().name }, storeDefValue)
        // The constants come from the reified class at runtime; the ?. means a null constant array
        // also ends in the fallback. Example: with constants LIGHT and DARK, a stored DARK returns
        // DARK, while a stored OLD matches nothing and returns fallbackValueProducer(OLD).
        return T::class.java.enumConstants?.firstOrNull { it.name == name } ?: fallbackValueProducer(name)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) =
        saveData(value.name, dataKey)
}

/**
 * Both enumFlow overloads forward to enumFlowInternal, carrying the reified T through inline calls
 * so the constants can be looked up.
 */
inline fun <reified T : Enum<*>> PrefsDataStore.enumFlow(
    key: String,
    defValue: T,
    noinline fallback: ((String) -> T) = { defValue }
) = enumFlowInternal(
    key = key,
    defValueProducer = { defValue },
    fallback = fallback
)

inline fun <reified T : Enum<*>> PrefsDataStore.enumFlow(
    key: String,
    noinline defValueProducer: () -> T,
    noinline fallback: ((String) -> T) = { defValueProducer() }
) = enumFlowInternal(
    key = key,
    defValueProducer = defValueProducer,
    fallback = fallback
)

/**
 * Maps each stored name emitted by the flow to a constant, with the same name-matching rule as
 * enum(); every emission is mapped again, so a name that stops matching goes to fallback on that
 * emission.
 */
inline fun <reified T : Enum<*>> PrefsDataStore.enumFlowInternal(
    key: String,
    noinline defValueProducer: () -> T,
    noinline fallback: ((String) -> T) = { defValueProducer() }
) = ReadOnlyProperty<Any, Flow<T>> { _, _ ->
    getDataAsFlow(stringKey(key)) { defValueProducer().name }
        .map { name -> T::class.java.enumConstants?.firstOrNull { it.name == name } ?: fallback(name) }
}

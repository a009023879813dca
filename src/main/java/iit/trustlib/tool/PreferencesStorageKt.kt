/*
 * Typed wrappers over PreferencesStorage: getters return the stored value only when its runtime
 * type matches exactly, operator get falls back to a default, and operator set stores non-null
 * values or removes the key for null. They let callers write storage["k", 0] and storage["k"] = 5
 * instead of casting Any? themselves.
 */
@file:JvmName("PreferencesStorageKt")

package iit.trustlib.tool

/**
 * An absent key and a value of another type both yield null, since only an is-check is done.
 */
fun PreferencesStorage.getBoolean(key: String): Boolean? {
  val value = this.getValue(key)
  return if (value is Boolean) value else null
}

fun PreferencesStorage.getDouble(key: String): Double? {
  val value = this.getValue(key)
  return if (value is Double) value else null
}

fun PreferencesStorage.getInt(key: String): Int? {
  val value = this.getValue(key)
  return if (value is Int) value else null
}

/**
 * No widening: a stored Int 5 fails the Long check, so getLong returns null rather than 5L.
 */
fun PreferencesStorage.getLong(key: String): Long? {
  val value = this.getValue(key)
  return if (value is Long) value else null
}

fun PreferencesStorage.getString(key: String): String? {
  val value = this.getValue(key)
  return if (value is String) value else null
}

/**
 * Operator form storage[key, default]: a stored String "x" read with default false gives false.
 */
operator fun PreferencesStorage.get(key: String, defaultValue: Boolean): Boolean {
  val value: Any? = this.getValue(key)
  return (if (value is Boolean) value else null) ?: defaultValue
}

operator fun PreferencesStorage.get(key: String, defaultValue: Double): Double {
  val value: Any? = this.getValue(key)
  return (if (value is Double) value else null) ?: defaultValue
}

operator fun PreferencesStorage.get(key: String, defaultValue: Int): Int {
  val value: Any? = this.getValue(key)
  return (if (value is Int) value else null) ?: defaultValue
}

operator fun PreferencesStorage.get(key: String, defaultValue: Long): Long {
  val value: Any? = this.getValue(key)
  return (if (value is Long) value else null) ?: defaultValue
}

operator fun PreferencesStorage.get(key: String, defaultValue: String): String {
  val value: Any? = this.getValue(key)
  return (if (value is String) value else null) ?: defaultValue
}

/**
 * storage[key] = null deletes the entry, so null is never passed to setValue.
 */
operator fun PreferencesStorage.set(key: String, value: Boolean?): Unit {
  if (value != null) {
    this.setValue(value, key)
  } else {
    this.removeValue(key)
  }
}

operator fun PreferencesStorage.set(key: String, value: Double?): Unit {
  if (value != null) {
    this.setValue(value, key)
  } else {
    this.removeValue(key)
  }
}

operator fun PreferencesStorage.set(key: String, value: Int?): Unit {
  if (value != null) {
    this.setValue(value, key)
  } else {
    this.removeValue(key)
  }
}

operator fun PreferencesStorage.set(key: String, value: Long?): Unit {
  if (value != null) {
    this.setValue(value, key)
  } else {
    this.removeValue(key)
  }
}

operator fun PreferencesStorage.set(key: String, value: String?): Unit {
  if (value != null) {
    this.setValue(value, key)
  } else {
    this.removeValue(key)
  }
}

/*
 * Declares an untyped key-value store; note setValue takes the value before the key.
 */
package iit.trustlib.tool

interface PreferencesStorage {
  fun getValue(key: String): Any?

  fun removeValue(key: String): Unit

  fun setValue(value: Any, key: String): Unit
}

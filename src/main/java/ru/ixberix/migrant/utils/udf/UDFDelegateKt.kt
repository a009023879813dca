/*
 * Casts a state to T; a wrong T throws ClassCastException.
 */
package ru.ixberix.migrant.utils.udf

inline fun <reified T : UIStateBase> UIStateBase.data(): T {
  return this as T
}

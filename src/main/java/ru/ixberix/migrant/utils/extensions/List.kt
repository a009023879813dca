/*
 * Replaces the first element matching a predicate or appends the value, and tests whether two
 * lists share any element.
 */
package ru.ixberix.migrant.utils.extensions

fun <T> MutableList<T>.replaceFirstMatchOrAdd(newValue: T, block: (T) -> Boolean): MutableList<T> {
  val index = indexOfFirst(block)
  // indexOfFirst gives -1 when nothing matches, so with [1, 2] and 3 the result is [1, 2, 3].
  if (index in indices) set(index, newValue) else add(newValue)
  return this
}

infix fun <T> List<T>.isMatchSomeOneElement(secondList: List<T>): Boolean {
  if (this.isEmpty() || secondList.isEmpty()) return false
  forEach {
    if (it in secondList) return true
  }
  return false
}

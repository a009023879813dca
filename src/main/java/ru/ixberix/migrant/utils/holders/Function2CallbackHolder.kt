/*
 * Stores two values and passes both, in declared order, to the callback on invoke().
 */
package ru.ixberix.migrant.utils.holders

internal data class Function2CallbackHolder<T1, T2>(
  private val data1: T1,
  private val data2: T2,
  private val callback: (T1, T2) -> Unit,
) : CallbackHolder {
  override fun invoke() = callback.invoke(data1, data2)
}

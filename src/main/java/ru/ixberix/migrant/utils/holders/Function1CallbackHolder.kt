/*
 * Captures one value so invoke() later passes it to the callback.
 */
package ru.ixberix.migrant.utils.holders

internal data class Function1CallbackHolder<T>(
  private val data: T,
  private val callback: (T) -> Unit,
): CallbackHolder {
  override fun invoke() = callback.invoke(data)
}

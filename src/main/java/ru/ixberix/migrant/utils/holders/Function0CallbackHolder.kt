/*
 * CallbackHolder adapter that runs a stored no-argument lambda on invoke().
 */
package ru.ixberix.migrant.utils.holders

internal data class Function0CallbackHolder(
    private val callback: (() -> Unit)
) : CallbackHolder {
    override fun invoke() = callback.invoke()
}

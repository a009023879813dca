/*
 * True only for Ready holding an empty list, never for Loading or Error.
 */
package ru.ixberix.migrant.utils.data

import ru.ixberix.migrant.utils.data.DataHolder.Ready

fun DataHolder<List<*>>.isEmpty() = this is Ready && data.isEmpty()

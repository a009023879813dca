/*
 * Pairs the two ints u and d, which DG.kt turns into a two-byte file handle.
 */
package idpoint.datasource_authentication.passport_reader.bac

data class DGHandle(val u: Int, val d: Int)

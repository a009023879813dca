/*
 * A fun interface that maps an x, y event to a Float, so a lambda can implement it.
 */
package idpoint.domain_presentation.instrument

fun interface EntropyGenerator {
    fun registerEvent(x: Float, y: Float): Float
}

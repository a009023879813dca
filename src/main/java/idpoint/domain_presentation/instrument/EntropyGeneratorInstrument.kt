/*
 * Declares one method that hands out an EntropyGenerator.
 */
package idpoint.domain_presentation.instrument

interface EntropyGeneratorInstrument {
    fun requestEntropyGenerator(): EntropyGenerator
}

/*
 * Lets a generator be called as generator(x, y), which forwards to registerEvent.
 */
@file:JvmName("EntropyGeneratorInstrumentKt")

package idpoint.domain_presentation.instrument

operator fun EntropyGenerator.invoke(x: Float, y: Float): Float = registerEvent(x, y)

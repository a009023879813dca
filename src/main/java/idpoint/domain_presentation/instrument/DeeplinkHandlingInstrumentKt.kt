/*
 * Lets a handler be called as handler(url), which forwards to deeplink.
 */
@file:JvmName("DeeplinkHandlingInstrumentKt")

package idpoint.domain_presentation.instrument

operator fun DeeplinkHandlingInstrument.invoke(deeplinkUrl: String) = deeplink(deeplinkUrl)

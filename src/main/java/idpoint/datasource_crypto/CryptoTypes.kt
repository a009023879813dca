package idpoint.datasource_crypto

import iit.trustlib.kotlin.LogLevel

/**
 * Entropy input handler: it is given the function that registers one normalized touch point
 * (x, y in 0..1) and returns the collection progress, which passes 1 once enough entropy is
 * gathered, or null when registering the point failed. Same shape as the rngCallback of
 * [CryptoController.build].
 */
typealias CryptoRngCallback = (getRandomValue: (x: Float, y: Float) -> Float?) -> Unit

/**
 * Log sink of the crypto dispatcher, called with the level and the message text.
 */
typealias CryptoLog = (logLevel: LogLevel, message: String) -> Unit

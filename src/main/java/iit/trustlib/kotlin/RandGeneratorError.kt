package iit.trustlib.kotlin

/**
 * Error that carries the throwable behind a random generator failure; only code in this module can
 * create it.
 */
data class RandGeneratorError internal constructor(val underlying: Throwable) : Error()

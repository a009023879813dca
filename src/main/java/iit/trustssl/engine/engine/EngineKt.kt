/*
 * Native lifecycle hooks; initializeITP11Engine returns the handle later passed to
 * finalizeITP11Engine.
 */
@file:JvmName("EngineKt")

package iit.trustssl.engine.engine

internal external fun initializeOpenSSL()
internal external fun finalizeOpenSSL()
internal external fun initializeITP11Engine(): Long
internal external fun finalizeITP11Engine(engine: Long)

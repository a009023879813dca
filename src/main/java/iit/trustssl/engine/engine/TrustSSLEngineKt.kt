/*
 * Native setup and teardown of the global context for a crypto folder path.
 */
@file:JvmName("TrustSSLEngineKt")

package iit.trustssl.engine.engine

internal external fun InitializeGlobalContext(cryptoFolderPath: String)
internal external fun FinalizeGlobalContext()

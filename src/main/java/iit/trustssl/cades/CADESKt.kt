/*
 * Native entry points behind CADES.initialize and CADES.finalize, each taking an engine handle.
 */
@file:JvmName("CADESKt")

package iit.trustssl.cades

internal external fun CADES_Initialize(engine: Long)
internal external fun CADES_Finalize(engine: Long)

/*
 * Loads the cades native library on first use, then forwards engine setup and teardown.
 */
package iit.trustssl.cades

object CADES {
    init {
        System.loadLibrary("cades")
    }

    fun initialize(engine: Long) {
        CADES_Initialize(engine)
    }

    fun finalize(engine: Long) {
        CADES_Finalize(engine)
    }
}

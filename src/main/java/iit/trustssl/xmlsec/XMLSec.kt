/*
 * The xmlsec native library loads on first access to the object, before initialize or finalize
 * run.
 */
package iit.trustssl.xmlsec

object XMLSec {
    init {
        System.loadLibrary("xmlsec")
    }

    fun initialize() = IXS_Initialize()
    fun finalize() = IXS_Finalize()
}

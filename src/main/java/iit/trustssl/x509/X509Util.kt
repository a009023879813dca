/*
 * Singleton whose initialization loads the native x509 library these extensions call into.
 */
package iit.trustssl.x509

public object X509Util {
    init {
        System.loadLibrary("x509")
    }
}

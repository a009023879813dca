/*
 * Exposes the X509Dispatcher for this object, which may be null.
 */
package iit.trustssl

interface X509DispatcherAccess {
    val x509Dispatcher: X509Dispatcher?
}

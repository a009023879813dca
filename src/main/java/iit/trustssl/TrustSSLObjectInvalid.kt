/*
 * Singleton error raised when a TrustSSL object is invalid.
 */
package iit.trustssl

data object TrustSSLObjectInvalid : Error("TrustSSL-object is invalid")

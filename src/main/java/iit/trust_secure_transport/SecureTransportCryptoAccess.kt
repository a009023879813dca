package iit.trust_secure_transport

import iit.trustlib.kotlin.CryptoSupportAccess
import iit.trustssl.PKeyStorage
import iit.trustssl.X509DispatcherAccess

/**
 * Криптопровайдер + X509 dispatcher + PKey storage.
 */
interface SecureTransportCryptoAccess : CryptoSupportAccess, X509DispatcherAccess, PKeyStorage

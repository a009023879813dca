/*
 * Combines crypto support, X509 dispatcher access and private-key storage into one interface.
 */
package iit.trust_crypto

import iit.trustlib.kotlin.CryptoSupportAccess
import iit.trustssl.PKeyStorage
import iit.trustssl.X509DispatcherAccess

interface TrustCryptoAccess : CryptoSupportAccess,
  X509DispatcherAccess,
  PKeyStorage

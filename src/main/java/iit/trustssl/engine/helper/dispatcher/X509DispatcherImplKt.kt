/*
 * Native free calls, one per pointer kind, used by X509ImplRef.close().
 */
@file:JvmName("X509DispatcherImplKt")

package iit.trustssl.engine.helper.dispatcher

internal external fun X509_free(x509Ptr: Long)

internal external fun X509CRL_free(x509CRLPtr: Long)

internal external fun X509REQ_free(x509REQPtr: Long)

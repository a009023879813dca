/*
 * Stand-in for the native crypto library (libengine/libx509/libconnect/libcades/libxmlsec of the
 * TrustSSL SDK): shared declarations of the one C implementation behind the five library names.
 *
 * The real libraries wrap a GOST crypto module (GOST R 34.10/34.11 keys and hashes, GOST TLS). This
 * machine's OpenSSL has no GOST, so the stand-in uses standard algorithms in their place:
 *   GOST R 34.11-2012 (256) and 34.11-94 -> SHA-256, GOST R 34.11-2012 (512) -> SHA-512,
 *   GOST R 34.10-2001 / 2012-256 keys -> ECDSA P-256, GOST R 34.10-2012-512 keys -> ECDSA P-521,
 *   GOST 28147/Kuznyechik key wrap -> AES-256 key wrap (RFC 5649), GOST TLS -> plain TCP.
 * The JNI code lives in libtrustnative.so (the five names); all mutable state lives in the one
 * struct TS in libtrustcore.so (state.c), which every copy of libtrustnative.so links against, so
 * the five names share one state: tokens, sessions, key objects, entropy generator.
 */
#ifndef TRUST_H
#define TRUST_H

#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <openssl/evp.h>
#include <openssl/x509.h>

#define P(x) ((void *)(intptr_t)(x))
#define J(p) ((jlong)(intptr_t)(p))
#define EXPORT JNIEXPORT

/* The shared state (state.c, libtrustcore.so). */
typedef struct {
    pthread_mutex_t mu;      /* recursive; guards the engine state below */
    char *root;              /* crypto folder given to InitializeGlobalContext */
    void *obj;               /* key/secret object table (obj_t[], engine.c) */
    int nobj;
    void *rng;               /* current entropy generator (rng_t, engine.c) */
    void **sess;             /* open sessions (sess_t *[], engine.c) */
    int nsess;
    pthread_mutex_t last_mu; /* guards last */
    void *last;              /* STACK_OF(X509) of the last file-variant CMS verify (cms.c) */
    jlong cades_engine;      /* engine CAdES is registered with (cms.c) */
    int xs_ready;            /* xmlsec initialized (xmlsec.c) */
} trust_state_t;
extern trust_state_t TS;

/* Errors thrown into Kotlin (jni.c). */
void throw_tssl(JNIEnv *env, const char *fn, const char *domain, long code, const char *desc);
void throw_ossl(JNIEnv *env, const char *fn); /* TrustSSLError, domain "SSL", OpenSSL error queue */
void throw_x509err(JNIEnv *env, const char *name); /* X509UtilError.<name> singleton */
void throw_unverified(JNIEnv *env, int code, int depth, const char *desc);

/* JNI value helpers (jni.c). The get* functions return malloc'd copies (NULL for null input). */
jbyteArray mkbytes(JNIEnv *env, const void *p, long n);
unsigned char *getbytes(JNIEnv *env, jbyteArray a, int *n);
char *getstr(JNIEnv *env, jstring s);
jobjectArray mkstrarr(JNIEnv *env, char **v, int n);
jstring mkstr(JNIEnv *env, const char *s);
void plog(JNIEnv *env, const char *fmt, ...); /* TrustSSLEngine.globalPKCS11Logging up-call */

/* Mapping of the GOST names the Kotlin passes to the stand-in algorithms (x509.c). */
const EVP_MD *md_for(const char *name, EVP_PKEY *key);
jbyteArray der_of(JNIEnv *env, void *obj, int (*i2d)(void *, unsigned char **));

#endif

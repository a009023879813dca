/*
 * Stand-in for the native crypto library (TrustSSL SDK, all five names): JNI helpers. Builds the
 * error objects the Kotlin catches (TrustSSLError, X509UtilError.*) with the constructors the
 * Kotlin classes declare, converts arrays and strings, and makes the PKCS#11 log up-call.
 * No GOST here: see trust.h for the standard algorithms that stand in for GOST.
 */
#include "trust.h"
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/err.h>

void throw_tssl(JNIEnv *env, const char *fn, const char *domain, long code, const char *desc)
{
    if ((*env)->ExceptionCheck(env)) return;
    jclass c = (*env)->FindClass(env, "iit/trustssl/TrustSSLError");
    if (!c) return;
    jmethodID m = (*env)->GetMethodID(env, c, "<init>",
        "(Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;)V");
    if (!m) return;
    jobject e = (*env)->NewObject(env, c, m, mkstr(env, fn), mkstr(env, domain), (jlong)code,
                                  desc ? mkstr(env, desc) : NULL);
    if (e) (*env)->Throw(env, (jthrowable)e);
}

void throw_ossl(JNIEnv *env, const char *fn)
{
    unsigned long e = ERR_peek_last_error();
    char buf[256];
    ERR_error_string_n(e, buf, sizeof buf);
    ERR_clear_error();
    throw_tssl(env, fn, "SSL", (long)ERR_GET_REASON(e), e ? buf : "failed");
}

void throw_x509err(JNIEnv *env, const char *name)
{
    char cls[128], sig[136];
    if ((*env)->ExceptionCheck(env)) return;
    ERR_clear_error();
    snprintf(cls, sizeof cls, "iit/trustssl/x509/X509UtilError$%s", name);
    snprintf(sig, sizeof sig, "L%s;", cls);
    jclass c = (*env)->FindClass(env, cls);
    if (!c) return;
    jfieldID f = (*env)->GetStaticFieldID(env, c, "INSTANCE", sig);
    if (!f) return;
    jobject o = (*env)->GetStaticObjectField(env, c, f);
    if (o) (*env)->Throw(env, (jthrowable)o);
}

void throw_unverified(JNIEnv *env, int code, int depth, const char *desc)
{
    if ((*env)->ExceptionCheck(env)) return;
    jclass c = (*env)->FindClass(env, "iit/trustssl/x509/X509UtilError$UnverifiedCertificate");
    if (!c) return;
    jmethodID m = (*env)->GetMethodID(env, c, "<init>", "(IILjava/lang/String;)V");
    if (!m) return;
    jobject e = (*env)->NewObject(env, c, m, code, depth, desc ? mkstr(env, desc) : NULL);
    if (e) (*env)->Throw(env, (jthrowable)e);
}

jbyteArray mkbytes(JNIEnv *env, const void *p, long n)
{
    if ((*env)->ExceptionCheck(env)) return NULL;
    jbyteArray a = (*env)->NewByteArray(env, (jsize)n);
    if (a && n > 0) (*env)->SetByteArrayRegion(env, a, 0, (jsize)n, (const jbyte *)p);
    return a;
}

unsigned char *getbytes(JNIEnv *env, jbyteArray a, int *n)
{
    *n = 0;
    if (!a) return NULL;
    *n = (*env)->GetArrayLength(env, a);
    unsigned char *p = malloc(*n + 1);
    (*env)->GetByteArrayRegion(env, a, 0, *n, (jbyte *)p);
    return p;
}

char *getstr(JNIEnv *env, jstring s)
{
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c ? c : "");
    if (c) (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

/* Java's NewStringUTF wants modified UTF-8; build from UTF-16 so any UTF-8 input works. */
jstring mkstr(JNIEnv *env, const char *s)
{
    size_t n = strlen(s), k = 0;
    jchar *u = malloc((n + 1) * 2 * sizeof(jchar));
    const unsigned char *p = (const unsigned char *)s;
    while (*p) {
        unsigned cp = *p++;
        int more = cp >= 0xF0 ? 3 : cp >= 0xE0 ? 2 : cp >= 0xC0 ? 1 : 0;
        if (more) cp &= 0x3F >> more;
        while (more-- && (*p & 0xC0) == 0x80) cp = (cp << 6) | (*p++ & 0x3F);
        if (cp >= 0x10000) {
            cp -= 0x10000;
            u[k++] = 0xD800 | (cp >> 10);
            u[k++] = 0xDC00 | (cp & 0x3FF);
        } else u[k++] = (jchar)cp;
    }
    jstring r = (*env)->NewString(env, u, (jsize)k);
    free(u);
    return r;
}

jobjectArray mkstrarr(JNIEnv *env, char **v, int n)
{
    jclass sc = (*env)->FindClass(env, "java/lang/String");
    jobjectArray a = (*env)->NewObjectArray(env, n, sc, NULL);
    for (int i = 0; a && i < n; i++) {
        jstring s = mkstr(env, v[i]);
        (*env)->SetObjectArrayElement(env, a, i, s);
        (*env)->DeleteLocalRef(env, s);
    }
    return a;
}

void plog(JNIEnv *env, const char *fmt, ...)
{
    char buf[512];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(buf, sizeof buf, fmt, ap);
    va_end(ap);
    jthrowable pending = (*env)->ExceptionOccurred(env);
    if (pending) (*env)->ExceptionClear(env);
    jclass c = (*env)->FindClass(env, "iit/trustssl/engine/engine/TrustSSLEngine");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "globalPKCS11Logging", "(Ljava/lang/String;)V") : NULL;
    if (m) (*env)->CallStaticVoidMethod(env, c, m, mkstr(env, buf));
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env); /* logging never fails a call */
    if (c) (*env)->DeleteLocalRef(env, c);
    if (pending) (*env)->Throw(env, pending);
}

jbyteArray der_of(JNIEnv *env, void *obj, int (*i2d)(void *, unsigned char **))
{
    unsigned char *der = NULL;
    int n = obj ? i2d(obj, &der) : -1;
    if (n < 0) { throw_x509err(env, "OperationFailed"); return NULL; }
    jbyteArray r = mkbytes(env, der, n);
    OPENSSL_free(der);
    return r;
}

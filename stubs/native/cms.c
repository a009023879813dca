/*
 * Stand-in for the native crypto library libx509.so (CMS part) and libcades.so (TrustSSL SDK):
 * CMS SignedData create/verify, EnvelopedData encrypt/decrypt, and CAdES-BES (SignedData with the
 * ESS signing-certificate-v2 attribute) with OpenSSL. Built into libtrustcore.so.
 *
 * No GOST on this machine: signatures use the key's standard digest (SHA-256 for P-256 keys, see
 * engine.c), envelopes use AES-256-CBC in place of GOST 28147/Kuznyechik.
 */
#include "trust.h"
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <openssl/pem.h>
#include <openssl/cms.h>
#include <openssl/err.h>
#include <openssl/ess.h>

#define CMSF(n) Java_iit_trustssl_x509_X509Util_1CMSKt_##n

static jbyteArray cms_der(JNIEnv *env, CMS_ContentInfo *cms)
{
    return der_of(env, cms, (int (*)(void *, unsigned char **))i2d_CMS_ContentInfo);
}

static BIO *bytes_bio(JNIEnv *env, jbyteArray a, unsigned char **keep)
{
    int n;
    *keep = getbytes(env, a, &n);
    return BIO_new_mem_buf(*keep ? *keep : (unsigned char *)"", n);
}

/* A file named by path or by an open descriptor (left open, read from its current position). */
static BIO *file_bio(JNIEnv *env, jstring path, int fd)
{
    if (!path) return fd >= 0 ? BIO_new_fd(fd, BIO_NOCLOSE) : NULL;
    char *p = getstr(env, path);
    BIO *b = BIO_new_file(p, "rb");
    free(p);
    return b;
}

static jbyteArray sign(JNIEnv *env, BIO *in, int detached, jlong x, jlong pk, int cades)
{
    if (!in || !x || !pk) { BIO_free(in); throw_x509err(env, "InvalidParameters"); return NULL; }
    int fl = CMS_BINARY | CMS_NOSMIMECAP | (detached ? CMS_DETACHED : 0);
    CMS_ContentInfo *cms = CMS_sign(NULL, NULL, NULL, NULL, fl | CMS_PARTIAL);
    CMS_SignerInfo *si = cms ? CMS_add1_signer(cms, P(x), P(pk), md_for(NULL, P(pk)), fl) : NULL;
    int ok = si != NULL;
    if (ok && cades) { /* CAdES-BES: signed attribute signingCertificateV2 over the signer certificate */
        ESS_SIGNING_CERT_V2 *sc = OSSL_ESS_signing_cert_v2_new_init(EVP_sha256(), P(x), NULL, 0);
        unsigned char *der = NULL;
        int n = sc ? i2d_ESS_SIGNING_CERT_V2(sc, &der) : -1;
        ok = n > 0 && CMS_signed_add1_attr_by_NID(si, NID_id_smime_aa_signingCertificateV2, V_ASN1_SEQUENCE, der, n);
        OPENSSL_free(der);
        ESS_SIGNING_CERT_V2_free(sc);
    }
    ok = ok && CMS_final(cms, in, NULL, fl);
    jbyteArray r = ok ? cms_der(env, cms) : NULL;
    if (!ok) throw_x509err(env, "OperationFailed");
    CMS_ContentInfo_free(cms);
    BIO_free(in);
    return r;
}

EXPORT jbyteArray JNICALL CMSF(X509_1createCMSForData)(JNIEnv *env, jclass c, jbyteArray data, jboolean det, jlong x, jlong pk)
{
    unsigned char *k;
    jbyteArray r = sign(env, bytes_bio(env, data, &k), det, x, pk, 0);
    free(k);
    return r;
}

EXPORT jbyteArray JNICALL CMSF(X509_1createDetachedCMSForFile)(JNIEnv *env, jclass c, jstring path, jlong x, jlong pk)
{
    return sign(env, file_bio(env, path, -1), 1, x, pk, 0);
}

EXPORT jbyteArray JNICALL CMSF(X509_1createDetachedCMSForFileFd)(JNIEnv *env, jclass c, jint fd, jlong x, jlong pk)
{
    return sign(env, file_bio(env, NULL, fd), 1, x, pk, 0);
}

/* Whether the data given is the content an attached CMS signed (a: memory BIO with that content). */
static int same_content(BIO *a, BIO *data)
{
    char *p;
    unsigned char buf[4096];
    long n = BIO_get_mem_data(a, &p), i = 0;
    for (int k; (k = BIO_read(data, buf, sizeof buf)) > 0; i += k)
        if (i + k > n || memcmp(p + i, buf, k)) return 0;
    return i == n;
}

/* A signer info without signed attributes that names GOST R 34.11-2012 (as the app's CMSUtils.build writes
 * for QR signatures) is checked by hand with what the stand-in uses in place of GOST: SHA-256/512 of the
 * data and the signer key's own algorithm (OpenSSL knows no GOST digest, so CMS_verify cannot).
 * 1: every signer verified, 0: a signature failed, -1: not such a CMS (CMS_verify checks it). */
static int verify_gost_signers(CMS_ContentInfo *cms, BIO *data)
{
    STACK_OF(CMS_SignerInfo) *sis = CMS_get0_SignerInfos(cms);
    int n = sk_CMS_SignerInfo_num(sis), ok = n > 0;
    for (int i = 0; i < n; i++) {
        X509_ALGOR *dig;
        char oid[80];
        CMS_SignerInfo_get0_algs(sk_CMS_SignerInfo_value(sis, i), NULL, NULL, &dig, NULL);
        OBJ_obj2txt(oid, sizeof oid, dig->algorithm, 1);
        if (CMS_signed_get_attr_count(sk_CMS_SignerInfo_value(sis, i)) >= 0
            || (strcmp(oid, "1.2.643.7.1.1.2.2") && strcmp(oid, "1.2.643.7.1.1.2.3"))) return -1;
    }
    if (CMS_set1_signers_certs(cms, NULL, 0) < n) return 0;
    BIO *mem = BIO_new(BIO_s_mem());
    unsigned char buf[4096], md[EVP_MAX_MD_SIZE];
    char *p;
    for (int k; (k = BIO_read(data, buf, sizeof buf)) > 0;) BIO_write(mem, buf, k);
    long len = BIO_get_mem_data(mem, &p);
    for (int i = 0; ok && i < n; i++) {
        CMS_SignerInfo *si = sk_CMS_SignerInfo_value(sis, i);
        X509_ALGOR *dig;
        EVP_PKEY *pk;
        unsigned int mdlen = 0;
        char oid[80];
        CMS_SignerInfo_get0_algs(si, &pk, NULL, &dig, NULL);
        OBJ_obj2txt(oid, sizeof oid, dig->algorithm, 1);
        const EVP_MD *type = strcmp(oid, "1.2.643.7.1.1.2.2") ? EVP_sha512() : EVP_sha256();
        ASN1_OCTET_STRING *sig = CMS_SignerInfo_get0_signature(si);
        EVP_PKEY_CTX *c = pk ? EVP_PKEY_CTX_new(pk, NULL) : NULL;
        ok = c && EVP_Digest(p, len, md, &mdlen, type, NULL) && EVP_PKEY_verify_init(c) > 0
             && EVP_PKEY_CTX_set_signature_md(c, type) > 0
             && EVP_PKEY_verify(c, ASN1_STRING_get0_data(sig), ASN1_STRING_length(sig), md, mdlen) == 1;
        EVP_PKEY_CTX_free(c);
    }
    BIO_free(mem);
    return ok;
}

/* Verifies the signature(s) over the data given (for an attached CMS: that the data is the signed
 * content); the signer chain is checked by the Kotlin (X509_verify_cert).
 * Returns the signer certificates, each with one reference owned by the caller. */
static STACK_OF(X509) *verify(JNIEnv *env, jbyteArray jcms, BIO *data)
{
    int n;
    unsigned char *der = getbytes(env, jcms, &n);
    const unsigned char *p = der;
    CMS_ContentInfo *cms = n > 0 ? d2i_CMS_ContentInfo(NULL, &p, n) : NULL;
    if (!cms && n > 0) { BIO *b = BIO_new_mem_buf(der, n); cms = PEM_read_bio_CMS(b, NULL, NULL, NULL); BIO_free(b); }
    free(der);
    STACK_OF(X509) *signers = NULL;
    BIO *content = cms && !CMS_is_detached(cms) ? BIO_new(BIO_s_mem()) : NULL;
    int gost = cms && data && CMS_is_detached(cms) ? verify_gost_signers(cms, data) : -1;
    if (!cms || !data) throw_x509err(env, "InvalidParameters");
    else if (gost == 0 || (gost < 0 && CMS_verify(cms, NULL, NULL, content ? NULL : data, content, CMS_BINARY | CMS_NO_SIGNER_CERT_VERIFY) != 1)
             || (content && !same_content(content, data)))
        throw_x509err(env, "UnverifiedCMS");
    else {
        signers = CMS_get0_signers(cms);
        for (int i = 0; signers && i < sk_X509_num(signers); i++) X509_up_ref(sk_X509_value(signers, i));
        if (!signers) throw_x509err(env, "OperationFailed");
    }
    CMS_ContentInfo_free(cms);
    BIO_free(content);
    BIO_free(data);
    ERR_clear_error();
    return signers;
}

static jlongArray ptrs(JNIEnv *env, STACK_OF(X509) *s)
{
    int n = sk_X509_num(s);
    jlong *v = calloc(n + 1, sizeof *v);
    for (int i = 0; i < n; i++) v[i] = J(sk_X509_value(s, i));
    jlongArray r = (*env)->NewLongArray(env, n);
    if (r) (*env)->SetLongArrayRegion(env, r, 0, n, v);
    free(v);
    return r;
}

EXPORT jlongArray JNICALL CMSF(X509_1verifySignCMSForData)(JNIEnv *env, jclass c, jbyteArray jcms, jbyteArray data)
{
    /* The Kotlin takes these pointers without X509_upref: ownership passes with the result. */
    unsigned char *k;
    STACK_OF(X509) *s = verify(env, jcms, bytes_bio(env, data, &k));
    free(k);
    if (!s) return NULL;
    jlongArray r = ptrs(env, s);
    sk_X509_free(s);
    return r;
}

/* The file variants' Kotlin calls X509_upref on each pointer before taking it, so the library
 * keeps its own reference to the last result and drops it on the next call. */

static jlongArray keep_last(JNIEnv *env, STACK_OF(X509) *s)
{
    if (!s) return NULL;
    jlongArray r = ptrs(env, s);
    pthread_mutex_lock(&TS.last_mu);
    sk_X509_pop_free(TS.last, X509_free);
    TS.last = s;
    pthread_mutex_unlock(&TS.last_mu);
    return r;
}

EXPORT jlongArray JNICALL CMSF(X509_1verifySignCMSForFile)(JNIEnv *env, jclass c, jbyteArray jcms, jstring path)
{
    return keep_last(env, verify(env, jcms, file_bio(env, path, -1)));
}

EXPORT jlongArray JNICALL CMSF(X509_1verifySignCMSForFileFd)(JNIEnv *env, jclass c, jbyteArray jcms, jint fd)
{
    return keep_last(env, verify(env, jcms, file_bio(env, NULL, fd)));
}

static jbyteArray encrypt(JNIEnv *env, BIO *in, jlong x)
{
    if (!in || !x) { BIO_free(in); throw_x509err(env, "InvalidParameters"); return NULL; }
    STACK_OF(X509) *to = sk_X509_new_null();
    sk_X509_push(to, P(x));
    CMS_ContentInfo *cms = CMS_encrypt(to, in, EVP_aes_256_cbc(), CMS_BINARY);
    jbyteArray r = cms ? cms_der(env, cms) : NULL;
    if (!cms) throw_x509err(env, "OperationFailed");
    CMS_ContentInfo_free(cms);
    sk_X509_free(to);
    BIO_free(in);
    return r;
}

EXPORT jbyteArray JNICALL CMSF(X509_1createEncryptedCMSForData)(JNIEnv *env, jclass c, jbyteArray data, jlong x)
{
    unsigned char *k;
    jbyteArray r = encrypt(env, bytes_bio(env, data, &k), x);
    free(k);
    return r;
}

EXPORT jbyteArray JNICALL CMSF(X509_1createEncryptedCMSForFile)(JNIEnv *env, jclass c, jstring path, jlong x)
{
    return encrypt(env, file_bio(env, path, -1), x);
}

EXPORT jbyteArray JNICALL CMSF(X509_1decryptCMSFile)(JNIEnv *env, jclass c, jstring path, jlong x, jlong pk)
{
    BIO *in = file_bio(env, path, -1);
    CMS_ContentInfo *cms = in ? d2i_CMS_bio(in, NULL) : NULL;
    if (!cms && in) { BIO_reset(in); cms = PEM_read_bio_CMS(in, NULL, NULL, NULL); }
    BIO_free(in);
    if (!cms || !pk) { CMS_ContentInfo_free(cms); throw_x509err(env, "InvalidParameters"); return NULL; }
    BIO *out = BIO_new(BIO_s_mem());
    char *d;
    jbyteArray r = NULL;
    if (CMS_decrypt(cms, P(pk), P(x), NULL, out, CMS_BINARY) == 1) { long n = BIO_get_mem_data(out, &d); r = mkbytes(env, d, n); }
    else throw_x509err(env, "OperationFailed");
    BIO_free(out);
    CMS_ContentInfo_free(cms);
    return r;
}

EXPORT void JNICALL CMSF(X509_1upref)(JNIEnv *env, jclass c, jlong x) { if (x) X509_up_ref(P(x)); }

/* ---------- libcades ---------- */

/* CAdES needs nothing from the engine here; the registration is only recorded (TS.cades_engine). */

EXPORT void JNICALL Java_iit_trustssl_cades_CADESKt_CADES_1Initialize(JNIEnv *env, jclass c, jlong engine) { TS.cades_engine = engine; }
EXPORT void JNICALL Java_iit_trustssl_cades_CADESKt_CADES_1Finalize(JNIEnv *env, jclass c, jlong engine) { if (TS.cades_engine == engine) TS.cades_engine = 0; }

EXPORT jbyteArray JNICALL Java_iit_trustssl_cades_CADES_1SignKt_CADES_1createCAdES_1BESForData(JNIEnv *env, jclass c, jbyteArray data,
                                                                                            jboolean det, jlong x, jlong pk)
{
    unsigned char *k;
    jbyteArray r = sign(env, bytes_bio(env, data, &k), det, x, pk, 1);
    free(k);
    return r;
}

EXPORT jbyteArray JNICALL Java_iit_trustssl_cades_CADES_1SignKt_CADES_1createDetachedCAdES_1BESForFile(JNIEnv *env, jclass c, jstring path,
                                                                                                    jlong x, jlong pk)
{
    return sign(env, file_bio(env, path, -1), 1, x, pk, 1);
}

/*
 * Stand-in for the native crypto library libx509.so (TrustSSL SDK): X.509 certificates, CRLs and
 * requests with OpenSSL: DER/PEM parsing and encoding, comparison, names, extensions and fields,
 * chain verification with CRLs (throwing X509UtilError.*), public key info (X509PublicKeyInfo),
 * request creation from the Kotlin ASN.1 object graph, and certificate issuing.
 * The CMS functions of the same library are in cms.c. Built into libtrustcore.so.
 *
 * No GOST on this machine: GOST hash names map to SHA-256/SHA-512 (md_for), and ECDSA keys report
 * the GOST R 34.10-2012 OIDs they stand for (P-256 -> 2012-256, P-384/P-521 -> 2012-512), so the
 * Kotlin that maps key OIDs to TrustSSLKeyAlgorithm accepts the stand-in keys. GOST certificates
 * still parse; their signatures cannot be verified here.
 */
#include "trust.h"
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <openssl/asn1.h>
#include <openssl/bn.h>
#include <openssl/ec.h>
#include <openssl/err.h>
#include <openssl/pem.h>
#include <openssl/rand.h>
#include <openssl/x509v3.h>

#define X(n) Java_iit_trustssl_x509_##n

/* ---------- helpers ---------- */

const EVP_MD *md_for(const char *name, EVP_PKEY *key)
{
    static const char *s256[] = { "1.2.643.7.1.1.2.2", "md_gost12_256", "streebog256", "1.2.643.2.2.9", "md_gost94", "GOST R 34.11-2012 with 256 bit hash", 0 };
    static const char *s512[] = { "1.2.643.7.1.1.2.3", "md_gost12_512", "streebog512", "GOST R 34.11-2012 with 512 bit hash", 0 };
    for (int i = 0; name && s256[i]; i++) if (!strcasecmp(name, s256[i])) return EVP_sha256();
    for (int i = 0; name && s512[i]; i++) if (!strcasecmp(name, s512[i])) return EVP_sha512();
    const EVP_MD *md = NULL;
    if (name && *name) {
        md = EVP_get_digestbyname(name);
        ASN1_OBJECT *o = md ? NULL : OBJ_txt2obj(name, 1);
        if (o) { md = EVP_get_digestbyobj(o); ASN1_OBJECT_free(o); }
    }
    ERR_clear_error();
    return md ? md : key && EVP_PKEY_get_bits(key) > 256 ? EVP_sha512() : EVP_sha256();
}

static jlong tm_secs(const ASN1_TIME *t)
{
    struct tm tm;
    if (!t || !ASN1_TIME_to_tm(t, &tm)) return -1;
    return (jlong)timegm(&tm);
}

static void oidtxt(const ASN1_OBJECT *o, char *buf, int n) { if (OBJ_obj2txt(buf, n, o, 1) <= 0) buf[0] = 0; }

static jobjectArray name_arr(JNIEnv *env, const X509_NAME *nm)
{
    if (!nm) return NULL;
    int n = X509_NAME_entry_count(nm);
    char **v = calloc(2 * n + 1, sizeof *v);
    for (int i = 0; i < n; i++) {
        X509_NAME_ENTRY *e = X509_NAME_get_entry(nm, i);
        ASN1_OBJECT *o = X509_NAME_ENTRY_get_object(e);
        int nid = OBJ_obj2nid(o);
        char buf[128];
        unsigned char *u = NULL;
        if (nid != NID_undef) snprintf(buf, sizeof buf, "%s", OBJ_nid2sn(nid)); else oidtxt(o, buf, sizeof buf);
        v[2 * i] = strdup(buf);
        int l = ASN1_STRING_to_UTF8(&u, X509_NAME_ENTRY_get_data(e));
        v[2 * i + 1] = strdup(l >= 0 && u ? (char *)u : "");
        OPENSSL_free(u);
    }
    jobjectArray r = mkstrarr(env, v, 2 * n);
    for (int i = 0; i < 2 * n; i++) free(v[i]);
    free(v);
    return r;
}

static jbyteArray str_bytes(JNIEnv *env, const ASN1_STRING *s)
{
    return s ? mkbytes(env, ASN1_STRING_get0_data(s), ASN1_STRING_length(s)) : NULL;
}

/* X509V3 text of an extension ("Digital Signature, Non Repudiation"), or NULL when absent. */
static jstring ext_text(JNIEnv *env, X509 *x, int nid)
{
    int i = X509_get_ext_by_NID(x, nid, -1);
    if (i < 0) return NULL;
    BIO *b = BIO_new(BIO_s_mem());
    char *p;
    jstring r = NULL;
    if (X509V3_EXT_print(b, X509_get_ext(x, i), 0, 0) > 0) {
        BIO_write(b, "", 1);
        BIO_get_mem_data(b, &p);
        r = mkstr(env, p);
    }
    BIO_free(b);
    return r;
}

static jobjectArray uri_arr(JNIEnv *env, char **v, int n)
{
    jobjectArray r = mkstrarr(env, v, n);
    for (int i = 0; i < n; i++) free(v[i]);
    free(v);
    return r;
}

static char *gen_uri(const GENERAL_NAME *g)
{
    if (g->type != GEN_URI) return NULL;
    return strndup((const char *)ASN1_STRING_get0_data(g->d.uniformResourceIdentifier), ASN1_STRING_length(g->d.uniformResourceIdentifier));
}

/* ---------- ASN1Value_HelperKt ---------- */

EXPORT jbyteArray JNICALL X(ASN1Value_1HelperKt_OBJ_1oid2der)(JNIEnv *env, jclass c, jstring joid)
{
    char *s = getstr(env, joid);
    ASN1_OBJECT *o = OBJ_txt2obj(s, 0);
    free(s);
    if (!o) { throw_x509err(env, "InvalidParameters"); return NULL; }
    jbyteArray r = der_of(env, o, (int (*)(void *, unsigned char **))i2d_ASN1_OBJECT);
    ASN1_OBJECT_free(o);
    return r;
}

EXPORT jstring JNICALL X(ASN1Value_1HelperKt_OBJ_1der2oid)(JNIEnv *env, jclass c, jbyteArray jder)
{
    int n;
    unsigned char *der = getbytes(env, jder, &n);
    const unsigned char *p = der;
    ASN1_OBJECT *o = d2i_ASN1_OBJECT(NULL, &p, n);
    char buf[256];
    free(der);
    if (!o) { throw_x509err(env, "InvalidParameters"); return NULL; }
    oidtxt(o, buf, sizeof buf);
    ASN1_OBJECT_free(o);
    return mkstr(env, buf);
}

/* ---------- X509CRLKt ---------- */

EXPORT jbyteArray JNICALL X(X509CRLKt_X509_1CRL_1get_1ext_1authority_1keyid)(JNIEnv *env, jclass c, jlong p)
{
    AUTHORITY_KEYID *a = X509_CRL_get_ext_d2i(P(p), NID_authority_key_identifier, NULL, NULL);
    jbyteArray r = a && a->keyid ? str_bytes(env, a->keyid) : NULL;
    AUTHORITY_KEYID_free(a);
    return r;
}

EXPORT jlong JNICALL X(X509CRLKt_X509_1CRL_1get0_1nextUpdate)(JNIEnv *env, jclass c, jlong p)
{
    return tm_secs(X509_CRL_get0_nextUpdate(P(p)));
}

/* ---------- X509Kt (certificate fields) ---------- */

EXPORT jboolean JNICALL X(X509Kt_X509_1issuer_1subject_1name_1cmp)(JNIEnv *env, jclass c, jlong p)
{
    return X509_NAME_cmp(X509_get_issuer_name(P(p)), X509_get_subject_name(P(p))) == 0;
}

EXPORT jint JNICALL X(X509Kt_X509_1check_1ca)(JNIEnv *env, jclass c, jlong p) { return X509_check_ca(P(p)); }
EXPORT jlong JNICALL X(X509Kt_X509_1get0_1notBefore)(JNIEnv *env, jclass c, jlong p) { return tm_secs(X509_get0_notBefore(P(p))); }
EXPORT jlong JNICALL X(X509Kt_X509_1get0_1notAfter)(JNIEnv *env, jclass c, jlong p) { return tm_secs(X509_get0_notAfter(P(p))); }

static jlong pkup(X509 *x, int to)
{
    PKEY_USAGE_PERIOD *u = X509_get_ext_d2i(x, NID_private_key_usage_period, NULL, NULL);
    jlong r = u ? tm_secs(to ? u->notAfter : u->notBefore) : -1;
    PKEY_USAGE_PERIOD_free(u);
    return r;
}

EXPORT jlong JNICALL X(X509Kt_X509_1get_1privateKeyFrom)(JNIEnv *env, jclass c, jlong p) { return pkup(P(p), 0); }
EXPORT jlong JNICALL X(X509Kt_X509_1get_1privateKeyTo)(JNIEnv *env, jclass c, jlong p) { return pkup(P(p), 1); }
EXPORT jobjectArray JNICALL X(X509Kt_X509_1get_1issuer_1name)(JNIEnv *env, jclass c, jlong p) { return name_arr(env, X509_get_issuer_name(P(p))); }
EXPORT jobjectArray JNICALL X(X509Kt_X509_1get_1subject_1name)(JNIEnv *env, jclass c, jlong p) { return name_arr(env, X509_get_subject_name(P(p))); }
EXPORT jbyteArray JNICALL X(X509Kt_X509_1get0_1serialNumber)(JNIEnv *env, jclass c, jlong p) { return str_bytes(env, X509_get0_serialNumber(P(p))); }

EXPORT jstring JNICALL X(X509Kt_X509_1get_1signatureAlgorithm)(JNIEnv *env, jclass c, jlong p)
{
    const X509_ALGOR *a;
    char buf[128];
    X509_get0_signature(NULL, &a, P(p));
    if (!a) return NULL;
    oidtxt(a->algorithm, buf, sizeof buf);
    return mkstr(env, buf);
}

EXPORT jbyteArray JNICALL X(X509Kt_X509_1get_1PUBKEY_1Value)(JNIEnv *env, jclass c, jlong p)
{
    const unsigned char *k;
    int n;
    X509_PUBKEY *pk = X509_get_X509_PUBKEY(P(p));
    return pk && X509_PUBKEY_get0_param(NULL, &k, &n, NULL, pk) ? mkbytes(env, k, n) : NULL;
}

EXPORT jbyteArray JNICALL X(X509Kt_X509_1get0_1subject_1key_1id)(JNIEnv *env, jclass c, jlong p) { return str_bytes(env, X509_get0_subject_key_id(P(p))); }
EXPORT jbyteArray JNICALL X(X509Kt_X509_1get_1ext_1authority_1keyid)(JNIEnv *env, jclass c, jlong p) { return str_bytes(env, X509_get0_authority_key_id(P(p))); }
EXPORT jbyteArray JNICALL X(X509Kt_X509_1get_1ext_1authority_1serial)(JNIEnv *env, jclass c, jlong p) { return str_bytes(env, X509_get0_authority_serial(P(p))); }

EXPORT jobjectArray JNICALL X(X509Kt_X509_1get_1ext_1cdp)(JNIEnv *env, jclass c, jlong p)
{
    STACK_OF(DIST_POINT) *d = X509_get_ext_d2i(P(p), NID_crl_distribution_points, NULL, NULL);
    if (!d) return NULL;
    char **v = calloc(64, sizeof *v);
    int n = 0;
    for (int i = 0; i < sk_DIST_POINT_num(d); i++) {
        DIST_POINT_NAME *dn = sk_DIST_POINT_value(d, i)->distpoint;
        for (int j = 0; dn && dn->type == 0 && j < sk_GENERAL_NAME_num(dn->name.fullname) && n < 64; j++)
            if ((v[n] = gen_uri(sk_GENERAL_NAME_value(dn->name.fullname, j)))) n++;
    }
    sk_DIST_POINT_pop_free(d, DIST_POINT_free);
    return uri_arr(env, v, n);
}

EXPORT jobjectArray JNICALL X(X509Kt_X509_1get_1ext_1aia)(JNIEnv *env, jclass c, jlong p)
{
    AUTHORITY_INFO_ACCESS *a = X509_get_ext_d2i(P(p), NID_info_access, NULL, NULL);
    if (!a) return NULL;
    char **v = calloc(64, sizeof *v);
    int n = 0;
    for (int i = 0; i < sk_ACCESS_DESCRIPTION_num(a) && n < 64; i++) {
        ACCESS_DESCRIPTION *ad = sk_ACCESS_DESCRIPTION_value(a, i);
        if (OBJ_obj2nid(ad->method) == NID_ad_ca_issuers && (v[n] = gen_uri(ad->location))) n++;
    }
    AUTHORITY_INFO_ACCESS_free(a);
    return uri_arr(env, v, n);
}

EXPORT jstring JNICALL X(X509Kt_X509_1get_1key_1usage)(JNIEnv *env, jclass c, jlong p) { return ext_text(env, P(p), NID_key_usage); }
EXPORT jstring JNICALL X(X509Kt_X509_1get_1ext_1key_1usage)(JNIEnv *env, jclass c, jlong p) { return ext_text(env, P(p), NID_ext_key_usage); }
EXPORT jint JNICALL X(X509Kt_X509_1get_1version)(JNIEnv *env, jclass c, jlong p) { return (jint)X509_get_version(P(p)); }

/* ---------- X509REQKt ---------- */

EXPORT jbyteArray JNICALL X(X509REQKt_X509_1REQ_1get_1publicKeyValue)(JNIEnv *env, jclass c, jlong p)
{
    const unsigned char *k;
    int n;
    X509_PUBKEY *pk = X509_REQ_get_X509_PUBKEY(P(p));
    return pk && X509_PUBKEY_get0_param(NULL, &k, &n, NULL, pk) ? mkbytes(env, k, n) : NULL;
}

EXPORT jstring JNICALL X(X509REQKt_X509_1REQ_1get_1signatureAlgorithm)(JNIEnv *env, jclass c, jlong p)
{
    const X509_ALGOR *a = NULL;
    char buf[128] = "";
    X509_REQ_get0_signature(P(p), NULL, &a);
    if (a) oidtxt(a->algorithm, buf, sizeof buf);
    return mkstr(env, buf);
}

EXPORT jobjectArray JNICALL X(X509REQKt_X509_1REQ_1get_1subjectName)(JNIEnv *env, jclass c, jlong p) { return name_arr(env, X509_REQ_get_subject_name(P(p))); }
EXPORT jint JNICALL X(X509REQKt_X509_1REQ_1get_1version)(JNIEnv *env, jclass c, jlong p) { return (jint)X509_REQ_get_version(P(p)); }

/* ---------- parse / encode / compare (X509Util_X509Kt, _X509CRLKt, _X509REQKt) ---------- */

#define PARSER(jname, T, d2i, pemread)                                                         \
    EXPORT jlong JNICALL X(jname##_der2i_1##T)(JNIEnv *env, jclass c, jbyteArray a)            \
    {                                                                                         \
        int n;                                                                                \
        unsigned char *b = getbytes(env, a, &n);                                              \
        const unsigned char *p = b;                                                           \
        void *o = n > 0 ? d2i(NULL, &p, n) : NULL;                                            \
        free(b);                                                                              \
        ERR_clear_error();                                                                    \
        return J(o);                                                                          \
    }                                                                                         \
    EXPORT jlong JNICALL X(jname##_pem2i_1##T)(JNIEnv *env, jclass c, jbyteArray a)            \
    {                                                                                         \
        int n;                                                                                \
        unsigned char *b = getbytes(env, a, &n);                                              \
        BIO *bio = BIO_new_mem_buf(b, n);                                                     \
        void *o = n > 0 ? pemread(bio, NULL, NULL, NULL) : NULL;                              \
        BIO_free(bio);                                                                        \
        free(b);                                                                              \
        ERR_clear_error();                                                                    \
        return J(o);                                                                          \
    }

PARSER(X509Util_1X509Kt, X509, d2i_X509, PEM_read_bio_X509)
PARSER(X509Util_1X509CRLKt, X509_1CRL, d2i_X509_CRL, PEM_read_bio_X509_CRL)
PARSER(X509Util_1X509REQKt, X509_1REQ, d2i_X509_REQ, PEM_read_bio_X509_REQ)

EXPORT jbyteArray JNICALL X(X509Util_1X509Kt_i2der_1X509)(JNIEnv *env, jclass c, jlong p)
{
    return der_of(env, P(p), (int (*)(void *, unsigned char **))i2d_X509);
}

EXPORT jbyteArray JNICALL X(X509Util_1X509Kt_i2pem_1X509)(JNIEnv *env, jclass c, jlong p)
{
    BIO *b = BIO_new(BIO_s_mem());
    char *d;
    jbyteArray r = NULL;
    if (p && PEM_write_bio_X509(b, P(p))) { long n = BIO_get_mem_data(b, &d); r = mkbytes(env, d, n); }
    else throw_x509err(env, "OperationFailed");
    BIO_free(b);
    return r;
}

EXPORT jint JNICALL X(X509Util_1X509Kt_X509_1cmp)(JNIEnv *env, jclass c, jlong a, jlong b) { return X509_cmp(P(a), P(b)); }
EXPORT jint JNICALL X(X509Util_1X509CRLKt_X509_1CRL_1cmp)(JNIEnv *env, jclass c, jlong a, jlong b) { return X509_CRL_match(P(a), P(b)); }

/* ---------- chain verification ---------- */

static int verify_cb(int ok, X509_STORE_CTX *ctx)
{
    /* CRLs are checked where the chain builder found one; a level without a CRL is not an error. */
    if (!ok && X509_STORE_CTX_get_error(ctx) == X509_V_ERR_UNABLE_TO_GET_CRL) return 1;
    return ok;
}

EXPORT void JNICALL X(X509Util_1CertificateKt_X509_1verify_1cert)(JNIEnv *env, jclass c, jlong xp, jlongArray jchain, jlongArray jcrls)
{
    jsize nc = jchain ? (*env)->GetArrayLength(env, jchain) : 0, nr = jcrls ? (*env)->GetArrayLength(env, jcrls) : 0;
    jlong *ch = calloc(nc + 1, sizeof *ch), *cr = calloc(nr + 1, sizeof *cr);
    if (nc) (*env)->GetLongArrayRegion(env, jchain, 0, nc, ch);
    if (nr) (*env)->GetLongArrayRegion(env, jcrls, 0, nr, cr);
    if (!xp) { free(ch); free(cr); throw_x509err(env, "InvalidParameters"); return; }
    X509_STORE *st = X509_STORE_new();
    STACK_OF(X509) *untrusted = sk_X509_new_null();
    STACK_OF(X509_CRL) *crls = sk_X509_CRL_new_null();
    /* The Kotlin chain builder ends the chain on the trusted certificate it found; the rest are
     * intermediates. A chain of only the certificate itself means it is its own trusted root. */
    for (int i = 0; i < nc; i++) {
        if (i == nc - 1) X509_STORE_add_cert(st, P(ch[i]));
        else sk_X509_push(untrusted, P(ch[i]));
    }
    for (int i = 0; i < nr; i++) sk_X509_CRL_push(crls, P(cr[i]));
    X509_STORE_set_flags(st, X509_V_FLAG_PARTIAL_CHAIN | (nr ? X509_V_FLAG_CRL_CHECK | X509_V_FLAG_CRL_CHECK_ALL : 0));
    X509_STORE_set_verify_cb(st, verify_cb);
    X509_STORE_CTX *ctx = X509_STORE_CTX_new();
    int rc = -1, err = 0, depth = 0;
    if (ctx && X509_STORE_CTX_init(ctx, st, P(xp), untrusted)) {
        X509_STORE_CTX_set0_crls(ctx, crls);
        rc = X509_verify_cert(ctx);
        err = X509_STORE_CTX_get_error(ctx);
        depth = X509_STORE_CTX_get_error_depth(ctx);
    }
    X509_STORE_CTX_free(ctx);
    X509_STORE_free(st);
    sk_X509_free(untrusted);
    sk_X509_CRL_free(crls);
    free(ch); free(cr);
    if (rc == 1) { ERR_clear_error(); return; }
    if (rc < 0) throw_x509err(env, "OperationFailed");
    else if (err == X509_V_ERR_CERT_HAS_EXPIRED) throw_x509err(env, "CertificateExpired");
    else if (err == X509_V_ERR_CERT_NOT_YET_VALID) throw_x509err(env, "CertificateNotYetValid");
    else if (err == X509_V_ERR_CERT_REVOKED) throw_x509err(env, "CertificateRevoked");
    else throw_unverified(env, err, depth, X509_verify_cert_error_string(err));
    ERR_clear_error();
}

/* ---------- public key info ---------- */

EXPORT jobject JNICALL X(X509Util_1CertificateKt_X509_1readPublicKeyInfo)(JNIEnv *env, jclass c, jlong p)
{
    X509_PUBKEY *pub = p ? X509_get_X509_PUBKEY(P(p)) : NULL;
    ASN1_OBJECT *alg;
    const void *pv;
    int pt;
    X509_ALGOR *a;
    char algs[128] = "", hash[128] = "", pset[128] = "";
    if (!pub || !X509_PUBKEY_get0_param(&alg, NULL, NULL, &a, pub)) return NULL;
    X509_ALGOR_get0(NULL, &pt, &pv, a);
    oidtxt(alg, algs, sizeof algs);
    if (!strncmp(algs, "1.2.643.", 8)) {
        /* GOST: parameters are SEQUENCE { publicKeyParamSet OID, digestParamSet OID OPTIONAL } */
        if (pt == V_ASN1_SEQUENCE) {
            const ASN1_STRING *s = pv;
            const unsigned char *q = ASN1_STRING_get0_data(s), *end = q + ASN1_STRING_length(s);
            long len;
            int tag, cls;
            if (!(ASN1_get_object(&q, &len, &tag, &cls, end - q) & 0x80) && tag == V_ASN1_SEQUENCE) {
                for (int k = 0; k < 2 && q < end; k++) {
                    const unsigned char *st = q;
                    ASN1_OBJECT *o = d2i_ASN1_OBJECT(NULL, &q, end - st);
                    if (!o) break;
                    oidtxt(o, k ? hash : pset, 128);
                    ASN1_OBJECT_free(o);
                }
            }
        }
        if (!*hash) snprintf(hash, sizeof hash, "%s", !strcmp(algs, "1.2.643.7.1.1.1.2") ? "1.2.643.7.1.1.2.3"
                                                      : !strcmp(algs, "1.2.643.7.1.1.1.1") ? "1.2.643.7.1.1.2.2" : "1.2.643.2.2.30.1");
    } else if (OBJ_obj2nid(alg) == NID_X9_62_id_ecPublicKey && pt == V_ASN1_OBJECT) {
        /* ECDSA stands in for GOST R 34.10-2012: report the GOST OIDs of the same size */
        int big = OBJ_obj2nid(pv) != NID_X9_62_prime256v1;
        snprintf(algs, sizeof algs, "%s", big ? "1.2.643.7.1.1.1.2" : "1.2.643.7.1.1.1.1");
        snprintf(hash, sizeof hash, "%s", big ? "1.2.643.7.1.1.2.3" : "1.2.643.7.1.1.2.2");
        snprintf(pset, sizeof pset, "%s", big ? "1.2.643.7.1.2.1.2.1" : "1.2.643.7.1.2.1.1.1");
    }
    ERR_clear_error();
    jclass k = (*env)->FindClass(env, "iit/trustssl/x509/X509PublicKeyInfo");
    jmethodID m = k ? (*env)->GetMethodID(env, k, "<init>", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V") : NULL;
    return m ? (*env)->NewObject(env, k, m, mkstr(env, algs), mkstr(env, hash), mkstr(env, pset)) : NULL;
}

/* ---------- Kotlin ASN.1 object graph -> DER (for X509_req_new) ---------- */

typedef struct { unsigned char *p; long n, cap; int bad; } buf_t;

static void put(buf_t *b, const void *d, long n)
{
    if (b->n + n > b->cap) b->p = realloc(b->p, b->cap = (b->n + n) * 2 + 64);
    memcpy(b->p + b->n, d, n);
    b->n += n;
}

static void tlv(buf_t *b, int tag, const unsigned char *d, long n)
{
    unsigned char h[6];
    int k = 0;
    h[k++] = (unsigned char)tag;
    if (n < 128) h[k++] = (unsigned char)n;
    else { int m = n > 0xFFFFFF ? 4 : n > 0xFFFF ? 3 : n > 0xFF ? 2 : 1; h[k++] = 0x80 | m; while (m--) h[k++] = (unsigned char)(n >> (8 * m)); }
    put(b, h, k);
    put(b, d, n);
}

/* Reflection: a declared field by name (or, with name "@T", the first field whose type ends with T).
 * Any Java exception stays pending and gives NULL/0; the callers then fail and it propagates. */
#define EXC(r) do { if ((*env)->ExceptionCheck(env)) return r; } while (0)

static jobject call_obj(JNIEnv *env, jobject o, const char *m, const char *sig)
{
    EXC(NULL);
    jmethodID id = o ? (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), m, sig) : NULL;
    jobject r = id ? (*env)->CallObjectMethod(env, o, id) : NULL;
    EXC(NULL);
    return r;
}

static jobject fld(JNIEnv *env, jobject o, const char *name)
{
    EXC(NULL);
    jobjectArray fs = o ? call_obj(env, (*env)->GetObjectClass(env, o), "getDeclaredFields", "()[Ljava/lang/reflect/Field;") : NULL;
    for (int i = 0; fs && i < (*env)->GetArrayLength(env, fs); i++) {
        jobject f = (*env)->GetObjectArrayElement(env, fs, i);
        jstring s = name[0] == '@' ? call_obj(env, call_obj(env, f, "getType", "()Ljava/lang/Class;"), "getName", "()Ljava/lang/String;")
                                   : call_obj(env, f, "getName", "()Ljava/lang/String;");
        if (!s) return NULL;
        const char *t = (*env)->GetStringUTFChars(env, s, NULL);
        size_t lt = strlen(t), ln = strlen(name + 1);
        int hit = name[0] == '@' ? lt >= ln && !strcmp(t + lt - ln, name + 1) : !strcmp(t, name);
        (*env)->ReleaseStringUTFChars(env, s, t);
        if (hit) {
            jclass fc = (*env)->GetObjectClass(env, f);
            (*env)->CallVoidMethod(env, f, (*env)->GetMethodID(env, fc, "setAccessible", "(Z)V"), JNI_TRUE);
            EXC(NULL);
            jobject r = (*env)->CallObjectMethod(env, f, (*env)->GetMethodID(env, fc, "get", "(Ljava/lang/Object;)Ljava/lang/Object;"), o);
            EXC(NULL);
            return r;
        }
        (*env)->DeleteLocalRef(env, f);
        (*env)->DeleteLocalRef(env, s);
    }
    return NULL;
}

static int call_int(JNIEnv *env, jobject o, const char *m)
{
    EXC(0);
    int r = o ? (*env)->CallIntMethod(env, o, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), m, "()I")) : 0;
    EXC(0);
    return r;
}

/* Simple class name after the last '$' or '.' */
static void kind(JNIEnv *env, jobject o, char *out, int n)
{
    jstring s = o ? call_obj(env, (*env)->GetObjectClass(env, o), "getName", "()Ljava/lang/String;") : NULL;
    out[0] = 0;
    if (!s) return;
    const char *t = (*env)->GetStringUTFChars(env, s, NULL);
    const char *d = strrchr(t, '$') ? strrchr(t, '$') + 1 : strrchr(t, '.') ? strrchr(t, '.') + 1 : t;
    snprintf(out, n, "%s", d);
    (*env)->ReleaseStringUTFChars(env, s, t);
}

static int list_size(JNIEnv *env, jobject l) { return l ? call_int(env, l, "size") : 0; }
static jobject list_get(JNIEnv *env, jobject l, int i)
{
    EXC(NULL);
    jobject r = (*env)->CallObjectMethod(env, l, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, l), "get", "(I)Ljava/lang/Object;"), i);
    EXC(NULL);
    return r;
}

static void enc_prim(JNIEnv *env, buf_t *b, jobject o);

static void enc_oid(JNIEnv *env, buf_t *b, jobject js)
{
    char *s = js ? getstr(env, js) : NULL;
    ASN1_OBJECT *o = s ? OBJ_txt2obj(s, 1) : NULL;
    unsigned char *d = NULL;
    int n = o ? i2d_ASN1_OBJECT(o, &d) : -1;
    if (n > 0) put(b, d, n); else b->bad = 1;
    OPENSSL_free(d); ASN1_OBJECT_free(o); free(s);
}

/* ASN1String (type enum ASN1StringType + text) -> ASN1_STRING of that type; order BMP, IA5,
 * NUMERIC, PRINTABLE, TELETEX, UNIVERSAL, UTF8. */
static ASN1_STRING *asn1_string(JNIEnv *env, jobject as)
{
    static const unsigned long mask[] = { B_ASN1_BMPSTRING, B_ASN1_IA5STRING, B_ASN1_NUMERICSTRING, B_ASN1_PRINTABLESTRING,
                                          B_ASN1_T61STRING, B_ASN1_UNIVERSALSTRING, B_ASN1_UTF8STRING };
    jobject t = fld(env, as, "@ASN1StringType");
    jobject v = fld(env, as, "@java.lang.String");
    int k = call_int(env, t, "ordinal");
    char *s = v ? getstr(env, v) : NULL;
    ASN1_STRING *r = NULL;
    if (s && k >= 0 && k < 7) ASN1_mbstring_copy(&r, (unsigned char *)s, -1, MBSTRING_UTF8, mask[k]);
    free(s);
    return r;
}

static void enc_prim0(JNIEnv *env, buf_t *b, jobject o)
{
    char k[64];
    if (!o) { b->bad = 1; return; }
    kind(env, o, k, sizeof k);
    jobject v = fld(env, o, "value");
    buf_t in = { 0 };
    if (!strcmp(k, "Sequence") || !strcmp(k, "Set")) {
        for (int i = 0; i < list_size(env, v); i++) enc_prim(env, &in, list_get(env, v, i));
        tlv(b, k[1] == 'e' && k[2] == 'q' ? 0x30 : 0x31, in.p, in.n);
    } else if (!strcmp(k, "BitString")) {
        /* bit i of the Int is named bit i (bit 0 = first bit, as in keyUsage digitalSignature) */
        unsigned bits = (unsigned)call_int(env, v, "intValue");
        unsigned char d[5] = { 0 };
        int hi = -1;
        for (int i = 0; i < 32; i++) if (bits >> i & 1) { hi = i; d[1 + i / 8] |= 0x80 >> (i % 8); }
        d[0] = hi < 0 ? 0 : 7 - hi % 8;
        tlv(b, 0x03, d, hi < 0 ? 1 : 2 + hi / 8);
    } else if (!strcmp(k, "OctetString")) {
        enc_prim(env, &in, v);
        tlv(b, 0x04, in.p, in.n);
    } else if (!strcmp(k, "Object")) {
        enc_oid(env, b, v);
    } else if (!strcmp(k, "String")) {
        ASN1_STRING *s = asn1_string(env, v);
        if (s) tlv(b, ASN1_STRING_type(s), ASN1_STRING_get0_data(s), ASN1_STRING_length(s)); else b->bad = 1;
        ASN1_STRING_free(s);
    } else if (!strcmp(k, "Integer")) {
        ASN1_INTEGER *i = ASN1_INTEGER_new();
        unsigned char *d = NULL;
        ASN1_INTEGER_set(i, call_int(env, v, "intValue"));
        int n = i2d_ASN1_INTEGER(i, &d);
        if (n > 0) put(b, d, n); else b->bad = 1;
        OPENSSL_free(d); ASN1_INTEGER_free(i);
    } else b->bad = 1;
    if (in.bad) b->bad = 1;
    free(in.p);
}

/* one local-reference frame per node, so deep or long graphs stay within JNI limits */
static void enc_prim(JNIEnv *env, buf_t *b, jobject o)
{
    if ((*env)->PushLocalFrame(env, 64) < 0) { b->bad = 1; return; }
    enc_prim0(env, b, o);
    (*env)->PopLocalFrame(env, NULL);
}

/* ASN1Value: Primitive(value) or X509v3GeneralNames(names: OtherName(oid, value)) */
static void enc_value0(JNIEnv *env, buf_t *b, jobject o)
{
    char k[64];
    if (!o) { b->bad = 1; return; }
    kind(env, o, k, sizeof k);
    if (!strcmp(k, "Primitive")) { enc_prim(env, b, fld(env, o, "value")); return; }
    jobject names = fld(env, o, "names");
    buf_t seq = { 0 };
    for (int i = 0; i < list_size(env, names); i++) {
        jobject on = list_get(env, names, i);
        buf_t onb = { 0 }, val = { 0 };
        enc_oid(env, &onb, fld(env, on, "oid"));
        enc_prim(env, &val, fld(env, on, "value"));
        tlv(&onb, 0xA0, val.p, val.n);      /* value [0] EXPLICIT */
        tlv(&seq, 0xA0, onb.p, onb.n);      /* otherName [0] IMPLICIT */
        seq.bad |= onb.bad | val.bad;
        free(onb.p); free(val.p);
    }
    tlv(b, 0x30, seq.p, seq.n);
    b->bad |= seq.bad;
    free(seq.p);
}

/* one local-reference frame per node, so deep or long graphs stay within JNI limits */
static void enc_value(JNIEnv *env, buf_t *b, jobject o)
{
    if ((*env)->PushLocalFrame(env, 64) < 0) { b->bad = 1; return; }
    enc_value0(env, b, o);
    (*env)->PopLocalFrame(env, NULL);
}

/* One ASN1ObjectWithValue as an Extension (ext = 1) or an Attribute (ext = 0), DER-encoded. */
static void enc_node0(JNIEnv *env, buf_t *b, jobject node, int ext)
{
    buf_t in = { 0 }, val = { 0 };
    jobject v = fld(env, node, "value");
    enc_oid(env, &in, fld(env, node, "oid"));
    if (ext) {
        jobject crit = fld(env, node, "isCritical");
        jboolean cv = crit ? (*env)->CallBooleanMethod(env, crit, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, crit), "booleanValue", "()Z")) : 0;
        if ((*env)->ExceptionCheck(env)) { b->bad = 1; free(in.p); return; }
        if (cv) put(&in, "\x01\x01\xff", 3); /* critical TRUE */
        enc_value(env, &val, v);
        tlv(&in, 0x04, val.p, val.n);
    } else {
        /* a Set value lists the attribute values; anything else is the single value */
        jobject pv = NULL;
        char k[64] = "";
        if (v) { kind(env, v, k, sizeof k); if (!strcmp(k, "Primitive")) { pv = fld(env, v, "value"); kind(env, pv, k, sizeof k); } }
        if (pv && !strcmp(k, "Set")) enc_prim(env, &val, pv);
        else { buf_t one = { 0 }; enc_value(env, &one, v); tlv(&val, 0x31, one.p, one.n); val.bad |= one.bad; free(one.p); }
        put(&in, val.p, val.n);
    }
    tlv(b, 0x30, in.p, in.n);
    b->bad |= in.bad | val.bad;
    free(in.p); free(val.p);
}

/* one local-reference frame per node, so deep or long graphs stay within JNI limits */
static void enc_node(JNIEnv *env, buf_t *b, jobject node, int ext)
{
    if ((*env)->PushLocalFrame(env, 64) < 0) { b->bad = 1; return; }
    enc_node0(env, b, node, ext);
    (*env)->PopLocalFrame(env, NULL);
}

EXPORT jbyteArray JNICALL X(X509Util_1CertificateKt_X509_1req_1new)(JNIEnv *env, jclass c, jobjectArray subject, jobjectArray attrs,
                                                                   jobjectArray exts, jlong pkp, jstring jalg)
{
    EVP_PKEY *pk = P(pkp);
    if (!pk || !subject) { throw_x509err(env, "InvalidParameters"); return NULL; }
    X509_REQ *req = X509_REQ_new();
    X509_NAME *nm = X509_NAME_new();
    STACK_OF(X509_EXTENSION) *xs = sk_X509_EXTENSION_new_null();
    int bad = 0;
    X509_REQ_set_version(req, 0);
    for (int i = 0; i < (*env)->GetArrayLength(env, subject) && !bad; i++) {
        if ((*env)->PushLocalFrame(env, 64) < 0) break;
        jobject e = (*env)->GetObjectArrayElement(env, subject, i);
        char *oid = getstr(env, fld(env, e, "oid"));
        ASN1_OBJECT *o = oid ? OBJ_txt2obj(oid, 0) : NULL;
        ASN1_STRING *s = asn1_string(env, fld(env, e, "string"));
        X509_NAME_ENTRY *ne = o && s ? X509_NAME_ENTRY_create_by_OBJ(NULL, o, ASN1_STRING_type(s), ASN1_STRING_get0_data(s), ASN1_STRING_length(s)) : NULL;
        bad = !ne || !X509_NAME_add_entry(nm, ne, -1, 0);
        X509_NAME_ENTRY_free(ne); ASN1_OBJECT_free(o); ASN1_STRING_free(s); free(oid);
        (*env)->PopLocalFrame(env, NULL);
    }
    for (int i = 0; attrs && i < (*env)->GetArrayLength(env, attrs) && !bad; i++) {
        buf_t b = { 0 };
        enc_node(env, &b, (*env)->GetObjectArrayElement(env, attrs, i), 0);
        const unsigned char *p = b.p;
        X509_ATTRIBUTE *a = b.bad ? NULL : d2i_X509_ATTRIBUTE(NULL, &p, b.n);
        bad = !a || !X509_REQ_add1_attr(req, a);
        X509_ATTRIBUTE_free(a); free(b.p);
    }
    for (int i = 0; exts && i < (*env)->GetArrayLength(env, exts) && !bad; i++) {
        buf_t b = { 0 };
        enc_node(env, &b, (*env)->GetObjectArrayElement(env, exts, i), 1);
        const unsigned char *p = b.p;
        X509_EXTENSION *x = b.bad ? NULL : d2i_X509_EXTENSION(NULL, &p, b.n);
        bad = !x || !sk_X509_EXTENSION_push(xs, x);
        free(b.p);
    }
    char *alg = getstr(env, jalg);
    if (!bad && !(*env)->ExceptionCheck(env))
        bad = !X509_REQ_set_subject_name(req, nm) || (sk_X509_EXTENSION_num(xs) && !X509_REQ_add_extensions(req, xs))
              || !X509_REQ_set_pubkey(req, pk) || X509_REQ_sign(req, pk, md_for(alg, pk)) <= 0;
    free(alg);
    jbyteArray r = NULL;
    if ((*env)->ExceptionCheck(env)) ;
    else if (bad) throw_x509err(env, "InvalidParameters");
    else r = der_of(env, req, (int (*)(void *, unsigned char **))i2d_X509_REQ);
    sk_X509_EXTENSION_pop_free(xs, X509_EXTENSION_free);
    X509_NAME_free(nm);
    X509_REQ_free(req);
    return r;
}

EXPORT jbyteArray JNICALL X(X509Util_1CertificateKt_X509_1new)(JNIEnv *env, jclass c, jlong reqp, jlong pkp, jstring jalg, jint days)
{
    /* Issues a self-signed certificate from the request (subject, key, extensions). */
    X509_REQ *req = P(reqp);
    EVP_PKEY *pk = P(pkp), *rk = req ? X509_REQ_get0_pubkey(req) : NULL;
    if (!req || !pk || !rk) { throw_x509err(env, "InvalidParameters"); return NULL; }
    X509 *x = X509_new();
    unsigned char sn[16];
    RAND_bytes(sn, sizeof sn);
    sn[0] &= 0x7F;
    BIGNUM *bn = BN_bin2bn(sn, sizeof sn, NULL);
    STACK_OF(X509_EXTENSION) *xs = X509_REQ_get_extensions(req);
    char *alg = getstr(env, jalg);
    int ok = X509_set_version(x, 2) && BN_to_ASN1_INTEGER(bn, X509_get_serialNumber(x))
             && X509_set_subject_name(x, X509_REQ_get_subject_name(req)) && X509_set_issuer_name(x, X509_REQ_get_subject_name(req))
             && X509_gmtime_adj(X509_getm_notBefore(x), 0) && X509_time_adj_ex(X509_getm_notAfter(x), days, 0, NULL)
             && X509_set_pubkey(x, rk);
    for (int i = 0; ok && i < sk_X509_EXTENSION_num(xs); i++) ok = X509_add_ext(x, sk_X509_EXTENSION_value(xs, i), -1);
    ok = ok && X509_sign(x, pk, md_for(alg, pk)) > 0;
    jbyteArray r = ok ? der_of(env, x, (int (*)(void *, unsigned char **))i2d_X509) : NULL;
    if (!ok) throw_x509err(env, "OperationFailed");
    free(alg);
    sk_X509_EXTENSION_pop_free(xs, X509_EXTENSION_free);
    BN_free(bn);
    X509_free(x);
    return r;
}

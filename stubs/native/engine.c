/*
 * Stand-in for the native crypto library libengine.so (TrustSSL SDK, "ITP11" PKCS#11 soft-token
 * engine): global context, soft tokens, sessions, key and data objects, digest, random, the UPRNG
 * entropy generator (with its up-call into EntropyGenerator.generateEntropy) and the frees of
 * native objects. Built into libtrustcore.so together with the other four libraries.
 *
 * No GOST on this machine: GOST R 34.11 digests are SHA-256, GOST R 34.10 keys are ECDSA P-256
 * (P-521 for 2012-512), GOST key wrap is AES-256 key wrap with padding (RFC 5649).
 *
 * Soft tokens live under <cryptoFolder>/soft_token/slot<ID>/ (cryptoFolder is what the Kotlin passes
 * to InitializeGlobalContext):
 *   token.ini                 label, PIN salt, PBKDF2-SHA256 of the PIN, failed-login count
 *   keys/<hex label>-<hex id>.key   header lines (alg, p10, p11) + PKCS#8 PEM encrypted with the PIN
 *   values/<hex label>/<n>.bin      data objects stored under a label
 * Session objects (saveOnToken = false, secret keys) live in memory until the session closes.
 * Handles of key objects are indexes into one object table (1-based).
 */
#ifndef _GNU_SOURCE
#define _GNU_SOURCE
#endif
#include "trust.h"
#include <dirent.h>
#include <errno.h>
#include <ftw.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>
#include <openssl/crypto.h>
#include <openssl/ec.h>
#include <openssl/err.h>
#include <openssl/hmac.h>
#include <openssl/pem.h>
#include <openssl/rand.h>
#include <openssl/ssl.h>

/* PKCS#11 return codes the Kotlin maps (EngineErrorKt) or logs. */
#define CKR_SLOT_ID_INVALID 0x03
#define CKR_ARGUMENTS_BAD 0x07
#define CKR_KEY_HANDLE_INVALID 0x60
#define CKR_OBJECT_HANDLE_INVALID 0x82
#define CKR_PIN_INCORRECT 0xA0
#define CKR_PIN_LOCKED 0xA4
#define CKR_SESSION_HANDLE_INVALID 0xB3
#define CKR_WRAPPED_KEY_INVALID 0x110
#define CKR_CRYPTOKI_NOT_INITIALIZED 0x190
#define MAX_PIN_FAILS 10

enum { O_PRIV = 1, O_PUB, O_SECRET };

typedef struct {
    int used, kind, slot, alg, token;
    void *sess;                 /* owning session for session objects */
    EVP_PKEY *pk;               /* O_PRIV / O_PUB */
    unsigned char sec[64];      /* O_SECRET */
    int seclen;
    char *label;
    unsigned char *id, *p10, *p11;
    int idn, p10n, p11n;
} obj_t;

typedef struct { int magic, slot; char *pin; EVP_MD_CTX *md; } sess_t;
typedef struct { int magic, inited, n; int slot[32]; char *pin[32]; } eng_t;
typedef struct { int magic, w, h, events, ready, lastx, lasty; EVP_MD_CTX *pool; char *seedpath; } rng_t;

#define SESS_MAGIC 0x53455353
#define ENG_MAGIC 0x454e4731
#define RNG_MAGIC 0x524e4731
#define RNG_EVENTS 64

/* the state lives in libtrustcore.so (state.c) */
#define mu TS.mu
#define g_root TS.root
#define g_obj ((obj_t *)TS.obj)
#define g_nobj TS.nobj
#define g_rng ((rng_t *)TS.rng)
#define g_sess ((sess_t **)TS.sess)
#define g_nsess TS.nsess

#define LOCK pthread_mutex_lock(&mu)
#define UNLOCK pthread_mutex_unlock(&mu)

/* ---------- small file helpers ---------- */

static void hex(const unsigned char *p, int n, char *out)
{
    for (int i = 0; i < n; i++) sprintf(out + 2 * i, "%02x", p[i]);
    out[2 * n] = 0;
}

static int unhex(const char *s, unsigned char *out, int max)
{
    int n = 0;
    while (s[0] && s[1] && n < max && s[0] != '\n') {
        unsigned v;
        if (sscanf(s, "%2x", &v) != 1) break;
        out[n++] = (unsigned char)v;
        s += 2;
    }
    return n;
}

static char *hexstr(const char *s) { char *r = malloc(2 * strlen(s) + 1); hex((const unsigned char *)s, (int)strlen(s), r); return r; }

static void mkdirs(const char *path)
{
    char tmp[4096];
    snprintf(tmp, sizeof tmp, "%s", path);
    for (char *p = tmp + 1; *p; p++)
        if (*p == '/') { *p = 0; mkdir(tmp, 0700); *p = '/'; }
    mkdir(tmp, 0700);
}

static int rm_cb(const char *p, const struct stat *s, int f, struct FTW *w) { (void)s; (void)f; (void)w; return remove(p); }
static void rmtree(const char *p) { nftw(p, rm_cb, 16, FTW_DEPTH | FTW_PHYS); }

static int write_file(const char *path, const void *data, size_t n)
{
    char tmp[4200];
    snprintf(tmp, sizeof tmp, "%s.tmp", path);
    FILE *f = fopen(tmp, "wb");
    if (!f) return -1;
    int ok = fwrite(data, 1, n, f) == n;
    ok = (fclose(f) == 0) && ok;
    return ok && rename(tmp, path) == 0 ? 0 : -1;
}

static unsigned char *read_file(const char *path, long *n)
{
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    *n = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *p = malloc(*n + 1);
    if (fread(p, 1, *n, f) != (size_t)*n) { free(p); p = NULL; }
    fclose(f);
    return p;
}

static void slot_dir(int slot, char *out, size_t n, const char *sub)
{
    snprintf(out, n, "%s/soft_token/slot%d%s%s", g_root ? g_root : ".", slot, sub ? "/" : "", sub ? sub : "");
}

/* ---------- token file (token.ini) ---------- */

typedef struct { char label[600]; unsigned char salt[16], hash[32]; int fails; } tok_t;

static void pin_hash(const char *pin, const unsigned char *salt, unsigned char *out)
{
    PKCS5_PBKDF2_HMAC(pin, (int)strlen(pin), salt, 16, 10000, EVP_sha256(), 32, out);
}

static int tok_read(int slot, tok_t *t)
{
    char path[4096], line[600];
    slot_dir(slot, path, sizeof path, "token.ini");
    FILE *f = fopen(path, "r");
    if (!f) return -1;
    memset(t, 0, sizeof *t);
    while (fgets(line, sizeof line, f)) {
        line[strcspn(line, "\n")] = 0;
        if (!strncmp(line, "label=", 6)) snprintf(t->label, sizeof t->label, "%s", line + 6);
        else if (!strncmp(line, "salt=", 5)) unhex(line + 5, t->salt, 16);
        else if (!strncmp(line, "pin=", 4)) unhex(line + 4, t->hash, 32);
        else if (!strncmp(line, "fails=", 6)) t->fails = atoi(line + 6);
    }
    fclose(f);
    return 0;
}

static int tok_write(int slot, const tok_t *t)
{
    char path[4096], buf[1400], s[40], h[72];
    slot_dir(slot, path, sizeof path, "token.ini");
    hex(t->salt, 16, s);
    hex(t->hash, 32, h);
    int n = snprintf(buf, sizeof buf, "label=%s\nsalt=%s\npin=%s\nfails=%d\n", t->label, s, h, t->fails);
    return write_file(path, buf, n);
}

/* C_Login: 0, CKR_SLOT_ID_INVALID (no token), CKR_PIN_INCORRECT or CKR_PIN_LOCKED. */
static long tok_login(int slot, const char *pin)
{
    tok_t t;
    unsigned char h[32];
    if (!g_root) return CKR_CRYPTOKI_NOT_INITIALIZED;
    if (tok_read(slot, &t)) return CKR_SLOT_ID_INVALID;
    if (t.fails >= MAX_PIN_FAILS) return CKR_PIN_LOCKED;
    pin_hash(pin, t.salt, h);
    if (CRYPTO_memcmp(h, t.hash, 32)) { t.fails++; tok_write(slot, &t); return t.fails >= MAX_PIN_FAILS ? CKR_PIN_LOCKED : CKR_PIN_INCORRECT; }
    if (t.fails) { t.fails = 0; tok_write(slot, &t); }
    return 0;
}

/* ---------- object table ---------- */

static jlong obj_add(obj_t *o)
{
    LOCK;
    int i = 0;
    while (i < g_nobj && g_obj[i].used) i++;
    if (i == g_nobj) { TS.obj = realloc(TS.obj, sizeof(obj_t) * (g_nobj = g_nobj * 2 + 16)); memset(g_obj + i, 0, sizeof(obj_t) * (g_nobj - i)); }
    o->used = 1;
    g_obj[i] = *o;
    UNLOCK;
    return i + 1;
}

static obj_t *obj_get(jlong h, int kind)
{
    obj_t *o = (h > 0 && h <= g_nobj && g_obj[h - 1].used) ? &g_obj[h - 1] : NULL;
    return o && (!kind || o->kind == kind) ? o : NULL;
}

static void obj_free(obj_t *o)
{
    EVP_PKEY_free(o->pk);
    OPENSSL_cleanse(o->sec, sizeof o->sec);
    free(o->label); free(o->id); free(o->p10); free(o->p11);
    memset(o, 0, sizeof *o);
}

static unsigned char *memdup(const void *p, int n) { unsigned char *r = malloc(n + 1); if (n) memcpy(r, p, n); return r; }

static obj_t mkobj(int kind, int slot, sess_t *s, int alg, const char *label, const void *id, int idn,
                   const void *p10, int p10n, const void *p11, int p11n)
{
    obj_t o;
    memset(&o, 0, sizeof o);
    o.kind = kind; o.slot = slot; o.sess = s; o.alg = alg;
    o.label = strdup(label ? label : "");
    o.id = memdup(id, o.idn = idn); o.p10 = memdup(p10, o.p10n = p10n); o.p11 = memdup(p11, o.p11n = p11n);
    return o;
}

/* ---------- key files ---------- */

static void key_path(int slot, const obj_t *o, char *out, size_t n)
{
    char dir[4096], *hl = hexstr(o->label), hid[200];
    hex(o->id, o->idn > 90 ? 90 : o->idn, hid);
    slot_dir(slot, dir, sizeof dir, "keys");
    snprintf(out, n, "%s/%s-%s.key", dir, hl, hid);
    free(hl);
}

static int key_save(const obj_t *o, const char *pin)
{
    char dir[4096], path[4700], tmp[4710];
    slot_dir(o->slot, dir, sizeof dir, "keys");
    mkdirs(dir);
    key_path(o->slot, o, path, sizeof path);
    snprintf(tmp, sizeof tmp, "%s.tmp", path);
    FILE *f = fopen(tmp, "w");
    if (!f) return -1;
    char *b10 = malloc(2 * o->p10n + 1), *b11 = malloc(2 * o->p11n + 1);
    hex(o->p10, o->p10n, b10); hex(o->p11, o->p11n, b11);
    fprintf(f, "alg=%d\np10=%s\np11=%s\n", o->alg, b10, b11);
    free(b10); free(b11);
    int ok = PEM_write_PKCS8PrivateKey(f, o->pk, EVP_aes_256_cbc(), (char *)pin, (int)strlen(pin), NULL, NULL);
    ok = fclose(f) == 0 && ok;
    return ok && rename(tmp, path) == 0 ? 0 : -1;
}

/* Loads a key file into a new O_PRIV object (token object); returns its handle or 0. */
static jlong key_load(int slot, const char *path, const char *pin)
{
    char line[1200], *base = strrchr(path, '/'), lbl[600] = "";
    unsigned char p10[512], p11[512], id[100];
    int alg = 1, n10 = 0, n11 = 0, idn = 0;
    FILE *f = fopen(path, "r");
    if (!f) return 0;
    for (int i = 0; i < 3 && fgets(line, sizeof line, f); i++) {
        if (!strncmp(line, "alg=", 4)) alg = atoi(line + 4);
        else if (!strncmp(line, "p10=", 4)) n10 = unhex(line + 4, p10, sizeof p10);
        else if (!strncmp(line, "p11=", 4)) n11 = unhex(line + 4, p11, sizeof p11);
    }
    EVP_PKEY *pk = PEM_read_PrivateKey(f, NULL, NULL, (void *)pin);
    fclose(f);
    if (!pk) return 0;
    base = base ? base + 1 : (char *)path;
    char *dash = strchr(base, '-');
    int ln = unhex(base, (unsigned char *)lbl, dash ? (int)(dash - base) / 2 : 0);
    lbl[ln] = 0;
    if (dash) idn = unhex(dash + 1, id, sizeof id);
    obj_t o = mkobj(O_PRIV, slot, NULL, alg, lbl, id, idn, p10, n10, p11, n11);
    o.pk = pk;
    o.token = 1;
    return obj_add(&o);
}

/* Calls fn for each key file of the slot whose label matches (NULL label = all files). */
static int key_files(int slot, const char *label, int (*fn)(const char *path, void *arg), void *arg)
{
    char dir[4096], path[4400], *hl = label ? hexstr(label) : NULL;
    slot_dir(slot, dir, sizeof dir, "keys");
    DIR *d = opendir(dir);
    int cnt = 0;
    struct dirent *e;
    while (d && (e = readdir(d))) {
        size_t L = hl ? strlen(hl) : 0;
        if (!strstr(e->d_name, ".key") || strstr(e->d_name, ".tmp")) continue;
        if (hl && (strncmp(e->d_name, hl, L) || e->d_name[L] != '-')) continue;
        snprintf(path, sizeof path, "%s/%s", dir, e->d_name);
        cnt++;
        if (fn && fn(path, arg)) break;
    }
    if (d) closedir(d);
    free(hl);
    return cnt;
}

/* ---------- global context, engine, openssl ---------- */

EXPORT void JNICALL Java_iit_trustssl_engine_engine_TrustSSLEngineKt_InitializeGlobalContext(JNIEnv *env, jclass c, jstring folder)
{
    LOCK;
    free(g_root);
    g_root = getstr(env, folder);
    char d[4096];
    snprintf(d, sizeof d, "%s/soft_token", g_root);
    mkdirs(d);
    UNLOCK;
    plog(env, "C_Initialize: soft-token stand-in rooted at %s", g_root);
}

EXPORT void JNICALL Java_iit_trustssl_engine_engine_TrustSSLEngineKt_FinalizeGlobalContext(JNIEnv *env, jclass c)
{
    /* No Kotlin caller. Drops the root; tokens on disk stay. */
    LOCK;
    free(g_root);
    g_root = NULL;
    UNLOCK;
}

EXPORT void JNICALL Java_iit_trustssl_engine_engine_EngineKt_initializeOpenSSL(JNIEnv *env, jclass c)
{
    OPENSSL_init_ssl(OPENSSL_INIT_LOAD_SSL_STRINGS | OPENSSL_INIT_LOAD_CRYPTO_STRINGS, NULL);
}

EXPORT void JNICALL Java_iit_trustssl_engine_engine_EngineKt_finalizeOpenSSL(JNIEnv *env, jclass c)
{
    /* OpenSSL 3 cleans up at process exit; an explicit cleanup would break later engines. */
    ERR_clear_error();
}

EXPORT jlong JNICALL Java_iit_trustssl_engine_engine_EngineKt_initializeITP11Engine(JNIEnv *env, jclass c)
{
    eng_t *e = calloc(1, sizeof *e);
    e->magic = ENG_MAGIC;
    return J(e);
}

static eng_t *eng_of(JNIEnv *env, jlong h, const char *fn)
{
    eng_t *e = P(h);
    if (!e || e->magic != ENG_MAGIC) { throw_tssl(env, fn, "ENGINE", CKR_ARGUMENTS_BAD, "invalid engine handle"); return NULL; }
    return e;
}

static void eng_logout(eng_t *e, int i)
{
    if (e->pin[i]) { OPENSSL_cleanse(e->pin[i], strlen(e->pin[i])); free(e->pin[i]); }
    e->slot[i] = e->slot[--e->n];
    e->pin[i] = e->pin[e->n];
}

EXPORT void JNICALL Java_iit_trustssl_engine_engine_EngineKt_finalizeITP11Engine(JNIEnv *env, jclass c, jlong h)
{
    eng_t *e = eng_of(env, h, "finalizeITP11Engine");
    if (!e) return;
    while (e->n) eng_logout(e, 0);
    e->magic = 0;
    free(e);
}

EXPORT void JNICALL Java_iit_trustssl_engine_engine_Engine_1ComandKt_Engine_1cmdInit(JNIEnv *env, jclass c, jlong h)
{
    eng_t *e = eng_of(env, h, "Engine_cmdInit");
    if (e) e->inited = 1;
}

EXPORT void JNICALL Java_iit_trustssl_engine_engine_Engine_1ComandKt_Engine_1cmdFinal(JNIEnv *env, jclass c, jlong h)
{
    eng_t *e = eng_of(env, h, "Engine_cmdFinal");
    if (!e) return;
    LOCK;
    while (e->n) eng_logout(e, 0);
    e->inited = 0;
    UNLOCK;
}

static void url_decode(char *s)
{
    char *o = s;
    for (; *s; s++) {
        unsigned v;
        if (*s == '%' && s[1] && s[2] && sscanf(s + 1, "%2x", &v) == 1) { *o++ = (char)v; s += 2; }
        else *o++ = *s == '+' ? ' ' : *s;
    }
    *o = 0;
}

EXPORT void JNICALL Java_iit_trustssl_engine_engine_Engine_1ComandKt_Engine_1cmdOpenToken(JNIEnv *env, jclass c, jlong h, jint slot, jstring jpin)
{
    eng_t *e = eng_of(env, h, "Engine_cmdOpenToken");
    if (!e) return;
    char *pin = getstr(env, jpin);
    url_decode(pin); /* the Kotlin URL-encodes the PIN for this command */
    LOCK;
    long rv = tok_login(slot, pin);
    if (!rv) {
        for (int i = 0; i < e->n; i++) if (e->slot[i] == slot) { eng_logout(e, i); break; }
        if (e->n < 32) { e->slot[e->n] = slot; e->pin[e->n++] = strdup(pin); }
    }
    UNLOCK;
    OPENSSL_cleanse(pin, strlen(pin));
    free(pin);
    if (rv) throw_tssl(env, "Engine_cmdOpenToken", "PKCS11", rv, "C_Login failed");
    else plog(env, "C_Login: slot %d", slot);
}

EXPORT void JNICALL Java_iit_trustssl_engine_engine_Engine_1ComandKt_Engine_1cmdCloseToken(JNIEnv *env, jclass c, jlong h, jint slot)
{
    eng_t *e = eng_of(env, h, "Engine_cmdCloseToken");
    if (!e) return;
    LOCK;
    for (int i = 0; i < e->n; i++) if (e->slot[i] == slot) { eng_logout(e, i); break; }
    UNLOCK;
}

EXPORT jlong JNICALL Java_iit_trustssl_engine_engine_Engine_1ComandKt_Engine_1cmdLoadKeyPairByHandle(JNIEnv *env, jclass c, jlong h, jint slot, jlong kh)
{
    LOCK;
    obj_t *o = obj_get(kh, O_PRIV);
    EVP_PKEY *pk = o && o->slot == slot ? o->pk : NULL;
    if (pk) EVP_PKEY_up_ref(pk);
    UNLOCK;
    if (!pk) throw_tssl(env, "Engine_cmdLoadKeyPairByHandle", "PKCS11", CKR_KEY_HANDLE_INVALID, "no private key with this handle");
    return J(pk);
}

static const char *slot_pin(eng_t *e, int slot);

typedef struct { int slot; const char *pin; jlong h; } loadarg_t;
static int load_cb(const char *path, void *a) { loadarg_t *l = a; l->h = key_load(l->slot, path, l->pin); return l->h != 0; }

EXPORT jlong JNICALL Java_iit_trustssl_engine_engine_Engine_1ComandKt_Engine_1cmdLoadKeyPairByLabel(JNIEnv *env, jclass c, jlong h, jint slot, jstring jlabel)
{
    eng_t *e = eng_of(env, h, "Engine_cmdLoadKeyPairByLabel");
    if (!e) return 0;
    char *label = getstr(env, jlabel);
    EVP_PKEY *pk = NULL;
    LOCK;
    for (int i = g_nobj - 1; i >= 0 && !pk; i--)
        if (g_obj[i].used && g_obj[i].kind == O_PRIV && g_obj[i].slot == slot && !strcmp(g_obj[i].label, label)) pk = g_obj[i].pk;
    if (!pk) {
        loadarg_t l = { slot, slot_pin(e, slot), 0 };
        if (l.pin) key_files(slot, label, load_cb, &l);
        if (l.h) pk = obj_get(l.h, O_PRIV)->pk;
    }
    if (pk) EVP_PKEY_up_ref(pk);
    UNLOCK;
    if (!pk) throw_tssl(env, "Engine_cmdLoadKeyPairByLabel", "PKCS11", CKR_KEY_HANDLE_INVALID, label);
    free(label);
    return J(pk);
}

EXPORT jlong JNICALL Java_iit_trustssl_engine_engine_Engine_1ComandKt_Engine_1cmdGetKeyHandle(JNIEnv *env, jclass c, jlong h, jlong pkp, jboolean pub)
{
    EVP_PKEY *pk = P(pkp);
    jlong r = 0;
    LOCK;
    /* the public object if asked and present, else the private one (it also verifies) */
    for (int pass = pub ? 0 : 1; pass < 2 && !r; pass++)
        for (int i = 0; i < g_nobj && !r; i++)
            if (g_obj[i].used && g_obj[i].kind == (pass ? O_PRIV : O_PUB) && pk && (g_obj[i].pk == pk || EVP_PKEY_eq(g_obj[i].pk, pk) == 1)) r = i + 1;
    UNLOCK;
    if (!r) throw_tssl(env, "Engine_cmdGetKeyHandle", "PKCS11", CKR_OBJECT_HANDLE_INVALID, "key object not found");
    return r;
}

/* ---------- entropy generator (UPRNG stand-in) ---------- */

static rng_t *rng_of(JNIEnv *env, jlong p, const char *fn)
{
    rng_t *r = P(p);
    if (!r || r->magic != RNG_MAGIC) { throw_tssl(env, fn, "RNG", -484442108L, "invalid generator"); return NULL; }
    return r;
}

EXPORT jlong JNICALL Java_iit_trustssl_engine_engine_EntropyGeneratorKt_EntropyGenerator_1Setup(JNIEnv *env, jclass c, jstring stats)
{
    rng_t *r = calloc(1, sizeof *r);
    char path[4200];
    r->magic = RNG_MAGIC;
    r->w = r->h = 256;
    r->lastx = r->lasty = -1;
    LOCK;
    if (stats) r->seedpath = getstr(env, stats);
    else { snprintf(path, sizeof path, "%s/uprng/entropy.seed", g_root ? g_root : "."); r->seedpath = strdup(path); }
    long n = 0;
    unsigned char *seed = read_file(r->seedpath, &n);
    if (seed && n >= 64) { RAND_seed(seed, (int)n); r->ready = 1; }
    free(seed);
    TS.rng = r;
    UNLOCK;
    return J(r);
}

EXPORT void JNICALL Java_iit_trustssl_engine_engine_EntropyGeneratorKt_EntropyGenerator_1Finalize(JNIEnv *env, jclass c, jlong p, jboolean clear)
{
    rng_t *r = rng_of(env, p, "EntropyGenerator_Finalize");
    if (!r) return;
    LOCK;
    if (clear) remove(r->seedpath);
    if (g_rng == r) TS.rng = NULL;
    EVP_MD_CTX_free(r->pool);
    free(r->seedpath);
    r->magic = 0;
    free(r);
    UNLOCK;
}

EXPORT jboolean JNICALL Java_iit_trustssl_engine_engine_EntropyGeneratorKt_EntropyGenerator_1PrepareRngWindow(JNIEnv *env, jclass c, jlong p, jint w, jint h)
{
    rng_t *r = rng_of(env, p, "EntropyGenerator_PrepareRngWindow");
    if (!r) return JNI_FALSE;
    if (r->ready) return JNI_TRUE;
    unsigned char salt[32];
    RAND_bytes(salt, sizeof salt);
    r->w = w > 0 ? w : 256;
    r->h = h > 0 ? h : 256;
    r->events = 0;
    r->lastx = r->lasty = -1;
    if (!r->pool) r->pool = EVP_MD_CTX_new();
    EVP_DigestInit_ex(r->pool, EVP_sha512(), NULL);
    EVP_DigestUpdate(r->pool, salt, sizeof salt);
    return JNI_FALSE;
}

EXPORT jfloat JNICALL Java_iit_trustssl_engine_engine_EntropyGeneratorKt_EntropyGenerator_1RegisterRngEvent(JNIEnv *env, jclass c, jlong p, jint x, jint y)
{
    rng_t *r = rng_of(env, p, "EntropyGenerator_RegisterRngEvent");
    if (!r) return 0;
    if (r->ready) return 1.01f;
    if (!r->pool) { throw_tssl(env, "EntropyGenerator_RegisterRngEvent", "RNG", -484442108L, "window not prepared"); return 0; }
    if (x == r->lastx && y == r->lasty) return (float)r->events / RNG_EVENTS; /* a repeated point adds nothing */
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    int v[4] = { x, y, (int)ts.tv_nsec, (int)ts.tv_sec };
    EVP_DigestUpdate(r->pool, v, sizeof v);
    r->lastx = x; r->lasty = y;
    if (++r->events < RNG_EVENTS) return (float)r->events / RNG_EVENTS;
    unsigned char seed[64];
    EVP_DigestFinal_ex(r->pool, seed, NULL);
    RAND_seed(seed, sizeof seed);
    LOCK;
    char dir[4200];
    snprintf(dir, sizeof dir, "%s", r->seedpath);
    if (strrchr(dir, '/')) { *strrchr(dir, '/') = 0; mkdirs(dir); }
    write_file(r->seedpath, seed, sizeof seed);
    r->ready = 1;
    UNLOCK;
    OPENSSL_cleanse(seed, sizeof seed);
    return 1.01f;
}

/* Asks Kotlin for entropy (EntropyGenerator.generateEntropy up-call) when the current generator
 * has none yet. Returns 0 when a Java exception is pending. */
static int need_entropy(JNIEnv *env, const char *fn)
{
    rng_t *r = g_rng;
    if (!r || r->ready) return 1;
    jclass c = (*env)->FindClass(env, "iit/trustssl/engine/engine/EntropyGenerator");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "generateEntropy", "(J)I") : NULL;
    if (!m) return 0;
    jint rc = (*env)->CallStaticIntMethod(env, c, m, J(r));
    if ((*env)->ExceptionCheck(env)) return 0;
    if (rc || !r->ready) { throw_tssl(env, fn, "RNG", rc ? rc : -484442108L, "entropy not collected"); return 0; }
    return 1;
}

/* ---------- tokens ---------- */

EXPORT void JNICALL Java_iit_trustssl_engine_engine_TokenKt_Engine_1createToken(JNIEnv *env, jclass c, jint slot, jstring jlabel, jstring jpin)
{
    if (!g_root) { throw_tssl(env, "Engine_createToken", "PKCS11", CKR_CRYPTOKI_NOT_INITIALIZED, NULL); return; }
    if (!need_entropy(env, "Engine_createToken")) return;
    char dir[4096], *label = getstr(env, jlabel), *pin = getstr(env, jpin);
    tok_t t;
    memset(&t, 0, sizeof t);
    snprintf(t.label, sizeof t.label, "%s", label);
    RAND_bytes(t.salt, 16);
    pin_hash(pin, t.salt, t.hash);
    LOCK;
    for (int i = 0; i < g_nobj; i++) if (g_obj[i].used && g_obj[i].slot == slot) obj_free(&g_obj[i]);
    slot_dir(slot, dir, sizeof dir, NULL);
    rmtree(dir); /* C_InitToken: a new token replaces the old one and its objects */
    mkdirs(dir);
    int rc = tok_write(slot, &t);
    UNLOCK;
    if (rc) throw_tssl(env, "Engine_createToken", "PKCS11", 0x30 /* CKR_DEVICE_ERROR */, strerror(errno));
    else plog(env, "C_InitToken: slot %d label '%s'", slot, label);
    OPENSSL_cleanse(pin, strlen(pin));
    free(pin); free(label);
}

EXPORT void JNICALL Java_iit_trustssl_engine_engine_TokenKt_Engine_1removeToken(JNIEnv *env, jclass c, jint slot)
{
    char dir[4096];
    LOCK;
    for (int i = 0; i < g_nobj; i++) if (g_obj[i].used && g_obj[i].slot == slot) obj_free(&g_obj[i]);
    slot_dir(slot, dir, sizeof dir, NULL);
    rmtree(dir);
    UNLOCK;
    plog(env, "token removed: slot %d", slot);
}

EXPORT jboolean JNICALL Java_iit_trustssl_engine_engine_TokenKt_Engine_1existsToken(JNIEnv *env, jclass c, jint slot)
{
    tok_t t;
    return g_root && tok_read(slot, &t) == 0;
}

static int inspect_cb(const char *path, void *a)
{
    FILE *f = fopen(path, "r");
    char line[64];
    if (!f || !fgets(line, sizeof line, f) || strncmp(line, "alg=", 4)) ++*(int *)a;
    if (f) fclose(f);
    return 0;
}

EXPORT void JNICALL Java_iit_trustssl_engine_engine_TokenKt_Engine_1reglamentInspectToken(JNIEnv *env, jclass c, jint slot)
{
    /* Scheduled self-test: the token must exist, its PIN record must be whole, the digest and RNG work. */
    tok_t t;
    int bad = 0;
    unsigned char b[32], zero[32] = { 0 };
    LOCK;
    int rv = tok_read(slot, &t) ? CKR_SLOT_ID_INVALID : 0;
    if (!rv && !memcmp(t.hash, zero, 32)) rv = 0x30;
    if (!rv) key_files(slot, NULL, inspect_cb, &bad);
    UNLOCK;
    if (!rv && (bad || RAND_bytes(b, 32) != 1 || !EVP_Digest("abc", 3, b, NULL, EVP_sha256(), NULL))) rv = 0x30;
    if (rv) throw_tssl(env, "Engine_reglamentInspectToken", "PKCS11", rv, "token inspection failed");
    else plog(env, "token inspection passed: slot %d", slot);
}

/* ---------- sessions ---------- */

static sess_t *sess_of(JNIEnv *env, jlong h, const char *fn)
{
    sess_t *s = P(h);
    if (!s || s->magic != SESS_MAGIC) { throw_tssl(env, fn, "PKCS11", CKR_SESSION_HANDLE_INVALID, NULL); return NULL; }
    return s;
}


static const char *slot_pin(eng_t *e, int slot)
{
    for (int i = 0; e && i < e->n; i++) if (e->slot[i] == slot) return e->pin[i];
    for (int i = 0; i < g_nsess; i++) if (g_sess[i] && g_sess[i]->slot == slot) return g_sess[i]->pin;
    return NULL;
}

EXPORT jlong JNICALL Java_iit_trustssl_engine_session_SessionKt_Session_1create(JNIEnv *env, jclass c, jint slot, jstring jpin)
{
    char *pin = getstr(env, jpin);
    LOCK;
    long rv = tok_login(slot, pin);
    sess_t *s = NULL;
    if (!rv) {
        s = calloc(1, sizeof *s);
        s->magic = SESS_MAGIC; s->slot = slot; s->pin = pin; s->md = EVP_MD_CTX_new();
        int i = 0;
        while (i < g_nsess && g_sess[i]) i++;
        if (i == g_nsess) { TS.sess = realloc(TS.sess, sizeof *g_sess * (g_nsess + 1)); g_nsess++; }
        g_sess[i] = s;
    }
    UNLOCK;
    if (rv) { OPENSSL_cleanse(pin, strlen(pin)); free(pin); throw_tssl(env, "Session_create", "PKCS11", rv, "C_Login failed"); }
    else plog(env, "C_OpenSession: slot %d", slot);
    return J(s);
}

EXPORT void JNICALL Java_iit_trustssl_engine_session_SessionKt_Session_1destroy(JNIEnv *env, jclass c, jlong h)
{
    sess_t *s = sess_of(env, h, "Session_destroy");
    if (!s) return;
    LOCK;
    for (int i = 0; i < g_nobj; i++) if (g_obj[i].used && !g_obj[i].token && g_obj[i].sess == s) obj_free(&g_obj[i]);
    for (int i = 0; i < g_nsess; i++) if (g_sess[i] == s) g_sess[i] = NULL;
    s->magic = 0;
    EVP_MD_CTX_free(s->md);
    OPENSSL_cleanse(s->pin, strlen(s->pin));
    free(s->pin);
    free(s);
    UNLOCK;
}

EXPORT jboolean JNICALL Java_iit_trustssl_engine_session_SessionKt_Session_1isActive(JNIEnv *env, jclass c, jlong h)
{
    sess_t *s = P(h);
    tok_t t;
    return s && s->magic == SESS_MAGIC && tok_read(s->slot, &t) == 0;
}

typedef struct { int slot; const char *old, *neu; int bad; } repin_t;
static int repin_cb(const char *path, void *a)
{
    repin_t *r = a;
    jlong h = key_load(r->slot, path, r->old);
    obj_t *o = obj_get(h, O_PRIV);
    if (!o || key_save(o, r->neu)) r->bad++;
    if (o) obj_free(o);
    return 0;
}

EXPORT void JNICALL Java_iit_trustssl_engine_session_SessionKt_Session_1setPin(JNIEnv *env, jclass c, jlong h, jstring jold, jstring jnew)
{
    sess_t *s = sess_of(env, h, "Session_setPin");
    if (!s) return;
    char *old = getstr(env, jold), *neu = getstr(env, jnew);
    LOCK;
    long rv = tok_login(s->slot, old);
    if (!rv) {
        repin_t r = { s->slot, old, neu, 0 };
        key_files(s->slot, NULL, repin_cb, &r); /* key files are encrypted under the PIN */
        tok_t t;
        tok_read(s->slot, &t);
        RAND_bytes(t.salt, 16);
        pin_hash(neu, t.salt, t.hash);
        if (r.bad || tok_write(s->slot, &t)) rv = 0x30;
        free(s->pin);
        s->pin = strdup(neu);
    }
    UNLOCK;
    free(old); free(neu);
    if (rv) throw_tssl(env, "Session_setPin", "PKCS11", rv, "C_SetPIN failed");
}

/* ---------- digest, random, sign ---------- */

EXPORT void JNICALL Java_iit_trustssl_engine_session_Session_1UtilsKt_Session_1DigestInit(JNIEnv *env, jclass c, jlong h)
{
    sess_t *s = sess_of(env, h, "Session_DigestInit");
    if (s && !EVP_DigestInit_ex(s->md, EVP_sha256(), NULL)) throw_ossl(env, "Session_DigestInit");
}

EXPORT void JNICALL Java_iit_trustssl_engine_session_Session_1UtilsKt_Session_1DigestUpdate(JNIEnv *env, jclass c, jlong h, jbyteArray data, jint len)
{
    sess_t *s = sess_of(env, h, "Session_DigestUpdate");
    if (!s) return;
    jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
    if (len < 0 || len > n) { throw_tssl(env, "Session_DigestUpdate", "PKCS11", CKR_ARGUMENTS_BAD, "length out of range"); return; }
    jbyte *p = (*env)->GetPrimitiveArrayCritical(env, data, NULL);
    int ok = EVP_DigestUpdate(s->md, p, len);
    (*env)->ReleasePrimitiveArrayCritical(env, data, p, JNI_ABORT);
    if (!ok) throw_ossl(env, "Session_DigestUpdate");
}

EXPORT jbyteArray JNICALL Java_iit_trustssl_engine_session_Session_1UtilsKt_Session_1DigestFinal(JNIEnv *env, jclass c, jlong h)
{
    sess_t *s = sess_of(env, h, "Session_DigestFinal");
    unsigned char md[EVP_MAX_MD_SIZE];
    unsigned n = 0;
    if (!s) return NULL;
    if (!EVP_DigestFinal_ex(s->md, md, &n)) { throw_ossl(env, "Session_DigestFinal"); return NULL; }
    return mkbytes(env, md, n);
}

EXPORT jbyteArray JNICALL Java_iit_trustssl_engine_session_Session_1UtilsKt_Session_1GenerateRandom(JNIEnv *env, jclass c, jlong h, jint len)
{
    if (!sess_of(env, h, "Session_GenerateRandom")) return NULL;
    if (len < 0) { throw_tssl(env, "Session_GenerateRandom", "PKCS11", CKR_ARGUMENTS_BAD, NULL); return NULL; }
    unsigned char *b = malloc(len + 1);
    jbyteArray r = NULL;
    if (RAND_bytes(b, len) == 1) r = mkbytes(env, b, len);
    else throw_ossl(env, "Session_GenerateRandom");
    free(b);
    return r;
}

EXPORT jbyteArray JNICALL Java_iit_trustssl_engine_session_Session_1UtilsKt_Session_1SignHash(JNIEnv *env, jclass c, jlong h, jbyteArray jhash, jlong kh)
{
    int n;
    unsigned char *hash = getbytes(env, jhash, &n), sig[256];
    size_t sl = sizeof sig;
    LOCK;
    obj_t *o = obj_get(kh, O_PRIV);
    EVP_PKEY_CTX *ctx = o ? EVP_PKEY_CTX_new(o->pk, NULL) : NULL;
    int ok = ctx && EVP_PKEY_sign_init(ctx) > 0 && EVP_PKEY_sign(ctx, sig, &sl, hash, n) > 0;
    EVP_PKEY_CTX_free(ctx);
    UNLOCK;
    free(hash);
    if (!o) { throw_tssl(env, "Session_SignHash", "PKCS11", CKR_KEY_HANDLE_INVALID, NULL); return NULL; }
    if (!ok) { throw_ossl(env, "Session_SignHash"); return NULL; }
    return mkbytes(env, sig, sl);
}

EXPORT jboolean JNICALL Java_iit_trustssl_engine_session_Session_1UtilsKt_Session_1VerifyHashSignature(JNIEnv *env, jclass c, jlong h, jbyteArray jhash, jbyteArray jsig, jlong kh)
{
    int n, sn;
    unsigned char *hash = getbytes(env, jhash, &n), *sig = getbytes(env, jsig, &sn);
    LOCK;
    obj_t *o = obj_get(kh, 0);
    EVP_PKEY_CTX *ctx = o && o->pk ? EVP_PKEY_CTX_new(o->pk, NULL) : NULL;
    int ok = ctx && EVP_PKEY_verify_init(ctx) > 0 && EVP_PKEY_verify(ctx, sig, sn, hash, n) == 1;
    EVP_PKEY_CTX_free(ctx);
    UNLOCK;
    free(hash); free(sig);
    ERR_clear_error();
    if (!o) throw_tssl(env, "Session_VerifyHashSignature", "PKCS11", CKR_KEY_HANDLE_INVALID, NULL);
    return ok;
}

/* ---------- keys ---------- */

static EVP_PKEY *keygen(int alg)
{
    return EVP_EC_gen(alg == 2 ? "P-521" : "P-256"); /* GOST 34.10-2012-512 -> P-521, others -> P-256 */
}

/* Reads the common key-object arguments and adds the object; saves it on the token when asked. */
static jlong add_key(JNIEnv *env, const char *fn, sess_t *s, int kind, EVP_PKEY *pk, jint alg, jbyteArray jid,
                     jstring jlabel, jbyteArray j10, jbyteArray j11, jboolean save)
{
    int idn, n10, n11;
    unsigned char *id = getbytes(env, jid, &idn), *p10 = getbytes(env, j10, &n10), *p11 = getbytes(env, j11, &n11);
    char *label = getstr(env, jlabel);
    obj_t o = mkobj(kind, s->slot, s, alg, label, id, idn, p10, n10, p11, n11);
    free(id); free(p10); free(p11); free(label);
    o.pk = pk;
    o.token = save && kind == O_PRIV;
    if (o.token && key_save(&o, s->pin)) { obj_free(&o); throw_tssl(env, fn, "PKCS11", 0x30, "cannot write key file"); return 0; }
    return obj_add(&o);
}

static EVP_PKEY *pub_only(EVP_PKEY *pk)
{
    unsigned char *der = NULL;
    int n = i2d_PUBKEY(pk, &der);
    const unsigned char *p = der;
    EVP_PKEY *r = n > 0 ? d2i_PUBKEY(NULL, &p, n) : NULL;
    OPENSSL_free(der);
    return r;
}

EXPORT jlong JNICALL Java_iit_trustssl_engine_session_Session_1KeysKt_Session_1generateKeyPair(JNIEnv *env, jclass c, jlong h, jint alg,
    jbyteArray id, jstring label, jbyteArray p10, jbyteArray p11, jboolean save)
{
    sess_t *s = sess_of(env, h, "Session_generateKeyPair");
    if (!s || !need_entropy(env, "Session_generateKeyPair")) return 0;
    EVP_PKEY *pk = keygen(alg);
    if (!pk) { throw_ossl(env, "Session_generateKeyPair"); return 0; }
    LOCK;
    EVP_PKEY_up_ref(pk);
    jlong r = add_key(env, "Session_generateKeyPair", s, O_PRIV, pk, alg, id, label, p10, p11, save);
    if (r) add_key(env, "Session_generateKeyPair", s, O_PUB, pub_only(pk), alg, id, label, p10, p11, 0);
    EVP_PKEY_free(pk);
    UNLOCK;
    plog(env, "C_GenerateKeyPair: slot %d alg %d", s->slot, alg);
    return r;
}

EXPORT jlong JNICALL Java_iit_trustssl_engine_session_Session_1KeysKt_Session_1insertKeyPair(JNIEnv *env, jclass c, jlong h, jbyteArray jpriv,
    jbyteArray jpub, jbyteArray id, jstring label, jint alg, jbyteArray p10, jbyteArray p11, jboolean save)
{
    /* No caller reaches this in the tree. Accepts a DER private key (PKCS#8 or traditional). */
    sess_t *s = sess_of(env, h, "Session_insertKeyPair");
    if (!s) return 0;
    int n;
    unsigned char *der = getbytes(env, jpriv, &n);
    const unsigned char *p = der;
    EVP_PKEY *pk = d2i_AutoPrivateKey(NULL, &p, n);
    free(der);
    if (!pk) { throw_ossl(env, "Session_insertKeyPair"); return 0; }
    LOCK;
    jlong r = add_key(env, "Session_insertKeyPair", s, O_PRIV, pk, alg, id, label, p10, p11, save);
    if (r) add_key(env, "Session_insertKeyPair", s, O_PUB, pub_only(pk), alg, id, label, p10, p11, 0);
    UNLOCK;
    return r;
}

static jlong add_secret(sess_t *s, const unsigned char *k, int n)
{
    obj_t o = mkobj(O_SECRET, s->slot, s, 0, "", NULL, 0, NULL, 0, NULL, 0);
    memcpy(o.sec, k, o.seclen = n > 64 ? 64 : n);
    return obj_add(&o);
}

EXPORT jlong JNICALL Java_iit_trustssl_engine_session_Session_1KeysKt_Session_1generateSymmetricKey(JNIEnv *env, jclass c, jlong h)
{
    sess_t *s = sess_of(env, h, "Session_generateSymmetricKey");
    unsigned char k[32];
    if (!s) return 0;
    if (RAND_bytes(k, 32) != 1) { throw_ossl(env, "Session_generateSymmetricKey"); return 0; }
    jlong r = add_secret(s, k, 32);
    OPENSSL_cleanse(k, 32);
    return r;
}

EXPORT jlong JNICALL Java_iit_trustssl_engine_session_Session_1KeysKt_Session_1generateSecretKey(JNIEnv *env, jclass c, jlong h, jstring jpin, jbyteArray jsalt)
{
    /* Password-based key: PBKDF2-HMAC-SHA256 (stands in for the GOST PBKDF). */
    sess_t *s = sess_of(env, h, "Session_generateSecretKey");
    if (!s) return 0;
    int n;
    char *pin = getstr(env, jpin);
    unsigned char *salt = getbytes(env, jsalt, &n), k[32];
    int ok = PKCS5_PBKDF2_HMAC(pin, (int)strlen(pin), salt, n, 20000, EVP_sha256(), 32, k);
    OPENSSL_cleanse(pin, strlen(pin));
    free(pin); free(salt);
    if (!ok) { throw_ossl(env, "Session_generateSecretKey"); return 0; }
    jlong r = add_secret(s, k, 32);
    OPENSSL_cleanse(k, 32);
    return r;
}

EXPORT jlong JNICALL Java_iit_trustssl_engine_session_Session_1KeysKt_Session_1deriveTwinKey(JNIEnv *env, jclass c, jlong h, jlong mk, jbyteArray jseed)
{
    /* Twin key: HMAC-SHA256(master key, seed) (stands in for the GOST KDF_TREE). */
    sess_t *s = sess_of(env, h, "Session_deriveTwinKey");
    if (!s) return 0;
    int n;
    unsigned char *seed = getbytes(env, jseed, &n), k[32];
    unsigned kl = 0;
    LOCK;
    obj_t *o = obj_get(mk, O_SECRET);
    int ok = o && HMAC(EVP_sha256(), o->sec, o->seclen, seed, n, k, &kl);
    jlong r = ok ? add_secret(s, k, 32) : 0;
    UNLOCK;
    free(seed);
    if (!ok) throw_tssl(env, "Session_deriveTwinKey", "PKCS11", CKR_KEY_HANDLE_INVALID, NULL);
    return r;
}

static int aes_wrap(int enc, const unsigned char *key, const unsigned char *in, int n, unsigned char *out)
{
    EVP_CIPHER_CTX *c = EVP_CIPHER_CTX_new();
    int l = 0, l2 = 0;
    EVP_CIPHER_CTX_set_flags(c, EVP_CIPHER_CTX_FLAG_WRAP_ALLOW);
    int ok = EVP_CipherInit_ex(c, EVP_aes_256_wrap_pad(), NULL, key, NULL, enc) && EVP_CipherUpdate(c, out, &l, in, n)
             && EVP_CipherFinal_ex(c, out + l, &l2);
    EVP_CIPHER_CTX_free(c);
    return ok && l >= 0 ? l + l2 : -1;
}

EXPORT jbyteArray JNICALL Java_iit_trustssl_engine_session_Session_1KeysKt_Session_1wrapKey(JNIEnv *env, jclass c, jlong h, jlong kh, jlong wh)
{
    if (!sess_of(env, h, "Session_wrapKey")) return NULL;
    LOCK;
    obj_t *k = obj_get(kh, 0), *w = obj_get(wh, O_SECRET);
    unsigned char *der = NULL, *buf = NULL;
    int n = -1, m = -1;
    if (k && w && k->kind == O_SECRET) n = k->seclen, der = memdup(k->sec, n);
    else if (k && w && k->kind == O_PRIV) { unsigned char *t = NULL; n = i2d_PrivateKey(k->pk, &t); der = n > 0 ? memdup(t, n) : NULL; OPENSSL_free(t); }
    if (der && n > 0) { buf = malloc(n + 16); m = aes_wrap(1, w->sec, der, n, buf); OPENSSL_cleanse(der, n); }
    UNLOCK;
    jbyteArray r = NULL;
    if (m > 0) r = mkbytes(env, buf, m);
    else throw_tssl(env, "Session_wrapKey", "PKCS11", CKR_KEY_HANDLE_INVALID, NULL);
    free(der); free(buf);
    return r;
}

/* Unwraps into a malloc'd buffer; -1 when the wrapping key is wrong (RFC 5649 integrity check). */
static int unwrap(JNIEnv *env, jlong wh, jbyteArray jin, unsigned char **out)
{
    int n;
    unsigned char *in = getbytes(env, jin, &n);
    obj_t *w = obj_get(wh, O_SECRET);
    *out = malloc(n + 16);
    int m = w && n >= 16 ? aes_wrap(0, w->sec, in, n, *out) : -1;
    free(in);
    ERR_clear_error();
    return m;
}

EXPORT jlong JNICALL Java_iit_trustssl_engine_session_Session_1KeysKt_Session_1unwrapKey(JNIEnv *env, jclass c, jlong h, jbyteArray jin, jlong wh)
{
    sess_t *s = sess_of(env, h, "Session_unwrapKey");
    if (!s) return 0;
    unsigned char *k;
    LOCK;
    int m = unwrap(env, wh, jin, &k);
    jlong r = m > 0 ? add_secret(s, k, m) : 0;
    UNLOCK;
    if (m > 0) OPENSSL_cleanse(k, m);
    free(k);
    /* A wrong PIN gives a wrong wrapping key: reported as CKR_PIN_INCORRECT like the real token. */
    if (!r) throw_tssl(env, "Session_unwrapKey", "PKCS11", CKR_PIN_INCORRECT, "unwrap failed");
    return r;
}

EXPORT jlong JNICALL Java_iit_trustssl_engine_session_Session_1KeysKt_Session_1unwrapPrivateKey(JNIEnv *env, jclass c, jlong h, jbyteArray jin,
    jlong wh, jint alg, jbyteArray id, jstring label, jbyteArray p10, jbyteArray p11, jboolean save)
{
    sess_t *s = sess_of(env, h, "Session_unwrapPrivateKey");
    if (!s) return 0;
    unsigned char *k;
    LOCK;
    int m = unwrap(env, wh, jin, &k);
    const unsigned char *p = k;
    EVP_PKEY *pk = m > 0 ? d2i_AutoPrivateKey(NULL, &p, m) : NULL;
    jlong r = pk ? add_key(env, "Session_unwrapPrivateKey", s, O_PRIV, pk, alg, id, label, p10, p11, save) : 0;
    UNLOCK;
    if (m > 0) OPENSSL_cleanse(k, m);
    free(k);
    if (!pk) throw_tssl(env, "Session_unwrapPrivateKey", "PKCS11", CKR_WRAPPED_KEY_INVALID, "unwrap failed");
    return r;
}

EXPORT jlong JNICALL Java_iit_trustssl_engine_session_Session_1KeysKt_Session_1derivePublicKey(JNIEnv *env, jclass c, jlong h, jlong kh,
    jint alg, jbyteArray id, jstring label, jbyteArray p10, jbyteArray p11, jboolean save)
{
    sess_t *s = sess_of(env, h, "Session_derivePublicKey");
    if (!s) return 0;
    LOCK;
    obj_t *o = obj_get(kh, O_PRIV);
    EVP_PKEY *pub = o ? pub_only(o->pk) : NULL;
    jlong r = pub ? add_key(env, "Session_derivePublicKey", s, O_PUB, pub, alg, id, label, p10, p11, save) : 0;
    UNLOCK;
    if (!pub) throw_tssl(env, "Session_derivePublicKey", "PKCS11", CKR_KEY_HANDLE_INVALID, NULL);
    return r;
}

EXPORT jbyteArray JNICALL Java_iit_trustssl_engine_session_Session_1KeysKt_Session_1getKeyGost3411Parameters(JNIEnv *env, jclass c, jlong h, jlong kh)
{
    LOCK;
    obj_t *o = obj_get(kh, 0);
    unsigned char *p = o ? memdup(o->p11, o->p11n) : NULL;
    int n = o ? o->p11n : 0, alg = o ? o->alg : 0;
    UNLOCK;
    if (!o) { throw_tssl(env, "Session_getKeyGost3411Parameters", "PKCS11", CKR_KEY_HANDLE_INVALID, NULL); return NULL; }
    jbyteArray r;
    if (n) r = mkbytes(env, p, n);
    else { /* none stored: the DER OID of the matching GOST R 34.11-2012 hash */
        ASN1_OBJECT *ob = OBJ_txt2obj(alg == 2 ? "1.2.643.7.1.1.2.3" : "1.2.643.7.1.1.2.2", 1);
        r = der_of(env, ob, (int (*)(void *, unsigned char **))i2d_ASN1_OBJECT);
        ASN1_OBJECT_free(ob);
    }
    free(p);
    return r;
}

static int del_cb(const char *path, void *a) { (void)a; remove(path); return 0; }

EXPORT void JNICALL Java_iit_trustssl_engine_session_Session_1KeysKt_Session_1deleteKeys(JNIEnv *env, jclass c, jlong h, jstring jlabel)
{
    sess_t *s = sess_of(env, h, "Session_deleteKeys");
    if (!s) return;
    char *label = getstr(env, jlabel);
    LOCK;
    for (int i = 0; i < g_nobj; i++)
        if (g_obj[i].used && g_obj[i].kind != O_SECRET && g_obj[i].slot == s->slot && !strcmp(g_obj[i].label, label)) obj_free(&g_obj[i]);
    key_files(s->slot, label, del_cb, NULL);
    UNLOCK;
    free(label);
}

/* ---------- data objects (values) ---------- */

static void val_dir(sess_t *s, const char *label, char *out, size_t n)
{
    char base[4096], *hl = hexstr(label);
    slot_dir(s->slot, base, sizeof base, "values");
    snprintf(out, n, "%s/%s", base, hl);
    free(hl);
}

static int cmp_names(const struct dirent **a, const struct dirent **b) { return atoi((*a)->d_name) - atoi((*b)->d_name); }
static int is_bin(const struct dirent *e) { return strstr(e->d_name, ".bin") && !strstr(e->d_name, ".tmp"); }

EXPORT void JNICALL Java_iit_trustssl_engine_session_Session_1ValuesKt_Session_1WriteValue(JNIEnv *env, jclass c, jlong h, jbyteArray jv, jstring jlabel)
{
    sess_t *s = sess_of(env, h, "Session_WriteValue");
    if (!s) return;
    int n;
    unsigned char *v = getbytes(env, jv, &n);
    char *label = getstr(env, jlabel), dir[4400], path[4500];
    LOCK;
    val_dir(s, label, dir, sizeof dir);
    mkdirs(dir);
    struct dirent **list;
    int cnt = scandir(dir, &list, is_bin, cmp_names), next = 0;
    for (int i = 0; i < cnt; i++) { if (atoi(list[i]->d_name) >= next) next = atoi(list[i]->d_name) + 1; free(list[i]); }
    if (cnt > 0) free(list);
    snprintf(path, sizeof path, "%s/%d.bin", dir, next);
    int rc = write_file(path, v, n);
    UNLOCK;
    free(v); free(label);
    if (rc) throw_tssl(env, "Session_WriteValue", "PKCS11", 0x30, strerror(errno));
}

EXPORT jobjectArray JNICALL Java_iit_trustssl_engine_session_Session_1ValuesKt_Session_1ReadValue(JNIEnv *env, jclass c, jlong h, jstring jlabel)
{
    sess_t *s = sess_of(env, h, "Session_ReadValue");
    if (!s) return NULL;
    char *label = getstr(env, jlabel), dir[4400], path[4700];
    jclass bc = (*env)->FindClass(env, "[B");
    LOCK;
    val_dir(s, label, dir, sizeof dir);
    struct dirent **list;
    int cnt = scandir(dir, &list, is_bin, cmp_names);
    jobjectArray r = (*env)->NewObjectArray(env, cnt > 0 ? cnt : 0, bc, NULL);
    for (int i = 0; i < cnt; i++) {
        long n = 0;
        snprintf(path, sizeof path, "%s/%s", dir, list[i]->d_name);
        unsigned char *d = read_file(path, &n);
        jbyteArray b = mkbytes(env, d, d ? n : 0);
        (*env)->SetObjectArrayElement(env, r, i, b);
        (*env)->DeleteLocalRef(env, b);
        free(d); free(list[i]);
    }
    if (cnt > 0) free(list);
    UNLOCK;
    free(label);
    return r;
}

EXPORT void JNICALL Java_iit_trustssl_engine_session_Session_1ValuesKt_Session_1EraseValue(JNIEnv *env, jclass c, jlong h, jstring jlabel)
{
    sess_t *s = sess_of(env, h, "Session_EraseValue");
    if (!s) return;
    char *label = getstr(env, jlabel), dir[4400];
    LOCK;
    val_dir(s, label, dir, sizeof dir);
    rmtree(dir);
    UNLOCK;
    free(label);
}

/* ---------- frees of native objects (cleaner thread of the dispatchers) ---------- */

EXPORT void JNICALL Java_iit_trustssl_engine_helper_dispatcher_PKeyDispatcherImplKt_EVP_1PKEY_1free(JNIEnv *env, jclass c, jlong p) { EVP_PKEY_free(P(p)); }
EXPORT void JNICALL Java_iit_trustssl_engine_helper_dispatcher_X509DispatcherImplKt_X509_1free(JNIEnv *env, jclass c, jlong p) { X509_free(P(p)); }
EXPORT void JNICALL Java_iit_trustssl_engine_helper_dispatcher_X509DispatcherImplKt_X509CRL_1free(JNIEnv *env, jclass c, jlong p) { X509_CRL_free(P(p)); }
EXPORT void JNICALL Java_iit_trustssl_engine_helper_dispatcher_X509DispatcherImplKt_X509REQ_1free(JNIEnv *env, jclass c, jlong p) { X509_REQ_free(P(p)); }

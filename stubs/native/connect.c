/*
 * Stand-in for the native crypto library libconnect.so (TrustSSL SDK, GOST TLS client socket):
 * the SDK's transport gets a plain TCP connection to the host and port it gives, so it reaches
 * local server stand-ins. There is no GOST TLS on this machine; the handshake is therefore a no-op
 * and there is no peer certificate to check.
 * Only when the environment variable TRUSTNATIVE_TLS=1 is set does the handshake run standard TLS
 * (OpenSSL, TLS 1.2+) over that connection; the server certificate then goes to the Kotlin
 * Verificator.verify(J)I up-call, which alone decides trust, as with the real library.
 * Host names follow the JVM's proxy settings, as the app's OkHttp clients do (the launcher's
 * AppServer.routeAppHosts points them at the stand-in for the app's servers): a host that the JVM
 * would send through its proxy (http.proxyHost/http.proxyPort set, host not matched by
 * http.nonProxyHosts, whose default is localhost|127.*|[::1]) is reached through that proxy. The plain
 * HTTP that follows goes to the proxy as it is, which hands it on by its Host header; with
 * TRUSTNATIVE_TLS=1 the proxy is asked for a tunnel first (CONNECT host:port, https.proxyHost/Port).
 * Built into libtrustcore.so.
 */
#include "trust.h"
#include <errno.h>
#include <fcntl.h>
#include <netdb.h>
#include <poll.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <unistd.h>
#include <openssl/err.h>
#include <openssl/ssl.h>

#define SK(n) Java_iit_trustssl_connect_SocketKt_##n

typedef struct { char host[256], port[32]; int fd; } conn_t;
typedef struct { JavaVM *vm; jobject ref; } verif_t;

static int tls_on(void) { const char *e = getenv("TRUSTNATIVE_TLS"); return e && !strcmp(e, "1"); }

/* A system property of the JVM (malloc'd copy, NULL when unset). */
static char *jprop(JNIEnv *env, const char *name)
{
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID m = sys ? (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    jstring key = m ? (*env)->NewStringUTF(env, name) : NULL;
    jstring v = key ? (jstring)(*env)->CallStaticObjectMethod(env, sys, m, key) : NULL;
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return NULL; }
    char *r = getstr(env, v);
    if (r && !*r) { free(r); r = NULL; }
    return r;
}

/* http.nonProxyHosts: patterns separated by '|', each may start or end with '*'; case-insensitive. */
static int non_proxy(const char *host, const char *list)
{
    char buf[1024], *save = NULL;
    size_t hl = strlen(host);
    snprintf(buf, sizeof buf, "%s", list ? list : "localhost|127.*|[::1]");
    for (char *p = strtok_r(buf, "|", &save); p; p = strtok_r(NULL, "|", &save)) {
        size_t pl = strlen(p);
        if (pl && p[0] == '*') { if (hl >= pl - 1 && !strcasecmp(host + hl - (pl - 1), p + 1)) return 1; }
        else if (pl && p[pl - 1] == '*') { if (!strncasecmp(host, p, pl - 1)) return 1; }
        else if (!strcasecmp(host, p)) return 1;
    }
    return !strcmp(host, "::1");
}

/* Where to open the TCP connection for k: the JVM's proxy for the host, else the host itself.
   Sets *tunnel when the proxy must be asked for a CONNECT tunnel (TLS on). */
static void route_for(JNIEnv *env, conn_t *k, char *host, size_t hn, char *port, size_t pn, int *tunnel)
{
    int tls = tls_on();
    char *ph = jprop(env, tls ? "https.proxyHost" : "http.proxyHost");
    char *pp = jprop(env, tls ? "https.proxyPort" : "http.proxyPort");
    char *np = jprop(env, "http.nonProxyHosts");
    *tunnel = 0;
    snprintf(host, hn, "%s", k->host);
    snprintf(port, pn, "%s", k->port);
    if (ph && !non_proxy(k->host, np)) {
        snprintf(host, hn, "%s", ph);
        snprintf(port, pn, "%s", pp ? pp : (tls ? "443" : "80"));
        *tunnel = tls;
    }
    free(ph); free(pp); free(np);
}

/* CONNECT host:port through the proxy on fd; 0 when the proxy answered 2xx. */
static int proxy_tunnel(int fd, const conn_t *k)
{
    char req[600], resp[4096];
    int n = snprintf(req, sizeof req, "CONNECT %s:%s HTTP/1.1\r\nHost: %s:%s\r\n\r\n", k->host, k->port, k->host, k->port);
    if (send(fd, req, n, MSG_NOSIGNAL) != n) return errno ? errno : EIO;
    size_t got = 0;
    while (got < sizeof resp - 1) { /* the reply head, byte by byte so nothing after it is taken */
        ssize_t r = recv(fd, resp + got, 1, 0);
        if (r <= 0) return ECONNRESET;
        got++;
        if (got >= 4 && !memcmp(resp + got - 4, "\r\n\r\n", 4)) break;
    }
    resp[got] = 0;
    return !strncmp(resp, "HTTP/1.", 7) && got > 12 && resp[9] == '2' ? 0 : ECONNREFUSED;
}


static void sock_err(JNIEnv *env, const char *fn, int code, const char *what)
{
    throw_tssl(env, fn, "SOCKET", code, what ? what : strerror(code));
}

EXPORT jlong JNICALL SK(SSL_1prepareContext)(JNIEnv *env, jclass c, jlong x, jlong pk)
{
    SSL_CTX *ctx = SSL_CTX_new(TLS_client_method());
    if (!ctx) { throw_ossl(env, "SSL_prepareContext"); return 0; }
    SSL_CTX_set_min_proto_version(ctx, TLS1_2_VERSION);
    if (x && pk && (SSL_CTX_use_certificate(ctx, P(x)) != 1 || SSL_CTX_use_PrivateKey(ctx, P(pk)) != 1)) {
        SSL_CTX_free(ctx);
        throw_ossl(env, "SSL_prepareContext");
        return 0;
    }
    return J(ctx);
}

EXPORT void JNICALL SK(SSL_1unprepareContext)(JNIEnv *env, jclass c, jlong ctx) { SSL_CTX_free(P(ctx)); }

EXPORT jlong JNICALL SK(SSL_1createSession)(JNIEnv *env, jclass c, jlong ctx)
{
    SSL *s = ctx ? SSL_new(P(ctx)) : NULL;
    if (!s) throw_ossl(env, "SSL_createSession");
    return J(s);
}

EXPORT void JNICALL SK(SSL_1deleteSession)(JNIEnv *env, jclass c, jlong s) { SSL_free(P(s)); }

/* Server certificate check: one up-call to Verificator.verify(x509Ptr) per handshake. */
static int verify_cb(X509_STORE_CTX *sc, void *arg)
{
    verif_t *v = arg;
    JNIEnv *env = NULL;
    X509 *leaf = X509_STORE_CTX_get0_cert(sc);
    if (!v || !leaf || (*v->vm)->GetEnv(v->vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK) return 0;
    jclass k = (*env)->GetObjectClass(env, v->ref);
    jmethodID m = (*env)->GetMethodID(env, k, "verify", "(J)I");
    jint ok = m ? (*env)->CallIntMethod(env, v->ref, m, J(leaf)) : 0;
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); ok = 0; }
    if (!ok) X509_STORE_CTX_set_error(sc, X509_V_ERR_CERT_REJECTED);
    return ok == 1;
}

EXPORT jlong JNICALL SK(SSL_1setupVerificator)(JNIEnv *env, jclass c, jlong ctx, jobject verificator)
{
    verif_t *v = calloc(1, sizeof *v);
    (*env)->GetJavaVM(env, &v->vm);
    v->ref = (*env)->NewGlobalRef(env, verificator);
    if (ctx) {
        SSL_CTX_set_verify(P(ctx), SSL_VERIFY_PEER, NULL);
        SSL_CTX_set_cert_verify_callback(P(ctx), verify_cb, v);
    }
    return J(v);
}

EXPORT void JNICALL SK(SSL_1freeVerificator)(JNIEnv *env, jclass c, jlong h)
{
    verif_t *v = P(h);
    if (!v) return;
    (*env)->DeleteGlobalRef(env, v->ref);
    free(v);
}

EXPORT jlong JNICALL SK(SSL_1initializeConnection)(JNIEnv *env, jclass c, jlong ctx, jlong ssl, jstring jhost, jstring jport)
{
    conn_t *k = calloc(1, sizeof *k);
    char *h = getstr(env, jhost), *p = getstr(env, jport);
    snprintf(k->host, sizeof k->host, "%s", h ? h : "");
    snprintf(k->port, sizeof k->port, "%s", p ? p : "");
    free(h); free(p);
    k->fd = -1;
    if (ssl && tls_on()) SSL_set_tlsext_host_name((SSL *)P(ssl), k->host);
    return J(k);
}

EXPORT void JNICALL SK(SSL_1deinitializeConnection)(JNIEnv *env, jclass c, jlong b) { free(P(b)); }

EXPORT jint JNICALL SK(SSL_1connectionOpen)(JNIEnv *env, jclass c, jlong ssl, jlong b, jdouble timeout)
{
    conn_t *k = P(b);
    struct addrinfo hints = { 0 }, *res = NULL, *ai;
    int fd = -1, err = 0, tunnel = 0;
    char host[256], port[32];
    if (!k) { sock_err(env, "SSL_connectionOpen", EINVAL, NULL); return 0; }
    route_for(env, k, host, sizeof host, port, sizeof port, &tunnel);
    hints.ai_socktype = SOCK_STREAM;
    int g = getaddrinfo(host, port, &hints, &res);
    if (g) { sock_err(env, "SSL_connectionOpen", g, gai_strerror(g)); return 0; }
    for (ai = res; ai && fd < 0; ai = ai->ai_next) {
        fd = socket(ai->ai_family, ai->ai_socktype | SOCK_CLOEXEC, ai->ai_protocol);
        if (fd < 0) { err = errno; continue; }
        int fl = fcntl(fd, F_GETFL);
        fcntl(fd, F_SETFL, fl | O_NONBLOCK);
        int rc = connect(fd, ai->ai_addr, ai->ai_addrlen);
        if (rc && errno == EINPROGRESS) {
            struct pollfd pf = { fd, POLLOUT, 0 };
            socklen_t sl = sizeof err;
            rc = poll(&pf, 1, (int)(timeout * 1000)) == 1 && !getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &sl) && !err ? 0 : -1;
            if (rc && !err) err = ETIMEDOUT;
        } else if (rc) err = errno;
        if (rc) { close(fd); fd = -1; continue; }
        fcntl(fd, F_SETFL, fl);
    }
    freeaddrinfo(res);
    if (fd < 0) { sock_err(env, "SSL_connectionOpen", err ? err : ECONNREFUSED, NULL); return 0; }
    if (tunnel && (err = proxy_tunnel(fd, k))) { close(fd); sock_err(env, "SSL_connectionOpen", err, NULL); return 0; }
    if (fd == 0) { int d = dup(fd); close(fd); fd = d; } /* 0 means "no socket" to the Kotlin */
    k->fd = fd;
    if (ssl) SSL_set_fd(P(ssl), fd);
    return fd;
}

EXPORT void JNICALL SK(SSL_1connectionHandshake)(JNIEnv *env, jclass c, jlong ssl)
{
    if (!tls_on()) return; /* plain TCP stand-in: nothing to negotiate */
    int rc = SSL_connect(P(ssl));
    if (rc != 1) {
        long v = SSL_get_verify_result(P(ssl));
        char d[300];
        snprintf(d, sizeof d, "handshake failed (verify: %s)", X509_verify_cert_error_string(v));
        ERR_clear_error();
        throw_tssl(env, "SSL_connectionHandshake", "SSL", SSL_get_error(P(ssl), rc), d);
    }
}

EXPORT void JNICALL SK(SSL_1connectionWrite)(JNIEnv *env, jclass c, jlong ssl, jbyteArray data, jint size)
{
    int n;
    unsigned char *b = getbytes(env, data, &n);
    int fd = SSL_get_fd(P(ssl)), off = 0, tls = SSL_is_init_finished(P(ssl));
    if (size < 0 || size > n) size = n;
    while (off < size) {
        int w = tls ? SSL_write(P(ssl), b + off, size - off) : (int)send(fd, b + off, size - off, MSG_NOSIGNAL);
        if (w <= 0 && !tls && errno == EINTR) continue;
        if (w <= 0) { free(b); sock_err(env, "SSL_connectionWrite", tls ? SSL_get_error(P(ssl), w) : errno, NULL); return; }
        off += w;
    }
    free(b);
}

EXPORT jbyteArray JNICALL SK(SSL_1connectionRead)(JNIEnv *env, jclass c, jlong ssl, jint want)
{
    int fd = SSL_get_fd(P(ssl)), tls = SSL_is_init_finished(P(ssl)), r;
    if (want <= 0) return mkbytes(env, "", 0);
    unsigned char *b = malloc(want);
    do r = tls ? SSL_read(P(ssl), b, want) : (int)recv(fd, b, want, 0);
    while (r < 0 && !tls && errno == EINTR);
    jbyteArray out = NULL;
    if (r > 0) out = mkbytes(env, b, r);
    else if (r < 0 || (tls && SSL_get_error(P(ssl), r) != SSL_ERROR_ZERO_RETURN))
        sock_err(env, "SSL_connectionRead", tls ? SSL_get_error(P(ssl), r) : errno, NULL);
    /* r == 0: the peer closed the connection; null is end of stream to the Kotlin readers */
    free(b);
    return out;
}

EXPORT void JNICALL SK(SSL_1connectionClose)(JNIEnv *env, jclass c, jint fd) { if (fd > 0) close(fd); }
EXPORT void JNICALL SK(SSL_1connectionShutdown)(JNIEnv *env, jclass c, jint fd) { if (fd > 0) shutdown(fd, SHUT_RDWR); }
EXPORT void JNICALL SK(X509_1retain)(JNIEnv *env, jclass c, jlong x) { if (x) X509_up_ref(P(x)); }
EXPORT void JNICALL SK(X509_1release)(JNIEnv *env, jclass c, jlong x) { X509_free(P(x)); }

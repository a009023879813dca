/*
 * Stand-in for the native crypto library libxmlsec.so (TrustSSL SDK, XMLDSig signing): signs an
 * XML file with an enveloped XML signature using the system xmlsec1 library (OpenSSL backend) when
 * build.sh finds it (HAVE_XMLSEC); without it IXS_DSig throws a TrustSSLError saying so.
 * No GOST on this machine: the GOST R 34.10-2012 signature methods become ECDSA-SHA256 (256-bit
 * key algorithms) and ECDSA-SHA512 (512-bit), and references are digested with SHA-256.
 * Reading of the arguments: each reference's xpath selects the node it signs; with an id the node
 * gets Id="<id>" and the reference URI is "#<id>", without one the URI is "" (the whole document).
 * The Signature (with the signer certificate in KeyInfo) is appended to the document's root
 * element, and the result is written to signedFilePath. Built into libtrustcore.so.
 */
#include "trust.h"
#include <stdlib.h>
#include <string.h>

#define XS(n) Java_iit_trustssl_xmlsec_##n

#ifdef HAVE_XMLSEC
#include <libxml/parser.h>
#include <libxml/tree.h>
#include <libxml/xpath.h>
#include <xmlsec/xmlsec.h>
#include <xmlsec/xmldsig.h>
#include <xmlsec/templates.h>
#include <xmlsec/transforms.h>
#include <xmlsec/openssl/app.h>
#include <xmlsec/openssl/crypto.h>
#include <xmlsec/openssl/evp.h>

#define xs_ready TS.xs_ready

EXPORT void JNICALL XS(XMLSecKtKt_IXS_1Initialize)(JNIEnv *env, jclass c)
{
    if (xs_ready) return;
    xmlInitParser();
    if (xmlSecInit() < 0 || xmlSecOpenSSLAppInit(NULL) < 0 || xmlSecOpenSSLInit() < 0) {
        throw_tssl(env, "IXS_Initialize", "XMLSEC", -1, "xmlsec initialization failed");
        return;
    }
    xs_ready = 1;
}

EXPORT void JNICALL XS(XMLSecKtKt_IXS_1Finalize)(JNIEnv *env, jclass c)
{
    /* xmlsec cannot be re-initialized after shutdown in one process, so it stays up. */
}

static jobject fget(JNIEnv *env, jobject o, const char *name, const char *sig)
{
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, sig);
    return f ? (*env)->GetObjectField(env, o, f) : NULL;
}

static xmlSecTransformId by_href(const char *href)
{
    return xmlSecTransformIdListFindByHref(xmlSecTransformIdsGet(), (const xmlChar *)href, xmlSecTransformUsageAny);
}

EXPORT void JNICALL XS(XMLSec_1DSigKtKt_IXS_1DSig)(JNIEnv *env, jclass c, jstring jin, jlong x, jlong pk, jstring jid, jstring jc14n,
                                                   jint alg, jobjectArray refs, jstring jout)
{
    char *in = getstr(env, jin), *out = getstr(env, jout), *sid = getstr(env, jid), *c14n = getstr(env, jc14n), err[200] = "";
    xmlDocPtr doc = NULL;
    xmlSecDSigCtxPtr dctx = NULL;
    if (!xs_ready) Java_iit_trustssl_xmlsec_XMLSecKtKt_IXS_1Initialize(env, c);
    if (!x || !pk) snprintf(err, sizeof err, "no certificate or key");
    else if (!(doc = xmlReadFile(in, NULL, 0)) || !xmlDocGetRootElement(doc)) snprintf(err, sizeof err, "cannot parse %s", in);
    xmlSecTransformId cid = c14n ? by_href(c14n) : xmlSecTransformIdUnknown;
    if (!*err && cid == xmlSecTransformIdUnknown) snprintf(err, sizeof err, "unknown canonicalization %s", c14n ? c14n : "");
    xmlNodePtr sig = NULL;
    if (!*err) {
        sig = xmlSecTmplSignatureCreate(doc, cid, alg == 2 ? xmlSecOpenSSLTransformEcdsaSha512Id : xmlSecOpenSSLTransformEcdsaSha256Id,
                                        (const xmlChar *)sid);
        xmlAddChild(xmlDocGetRootElement(doc), sig);
    }
    for (int i = 0; !*err && refs && i < (*env)->GetArrayLength(env, refs); i++) {
        jobject r = (*env)->GetObjectArrayElement(env, refs, i);
        jfieldID fe = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, r), "idExist", "Z");
        int has = fe && (*env)->GetBooleanField(env, r, fe);
        char *id = getstr(env, fget(env, r, "id", "Ljava/lang/String;")), *xp = getstr(env, fget(env, r, "xpath", "Ljava/lang/String;"));
        jobjectArray tr = fget(env, r, "transformAlgorithms", "[Ljava/lang/String;");
        char uri[600] = "";
        if (has && id) {
            xmlXPathContextPtr xc = xmlXPathNewContext(doc);
            xmlXPathObjectPtr res = xp && *xp ? xmlXPathEvalExpression((const xmlChar *)xp, xc) : NULL;
            xmlNodePtr node = res && res->nodesetval && res->nodesetval->nodeNr ? res->nodesetval->nodeTab[0] : xmlDocGetRootElement(doc);
            if (node->type == XML_ELEMENT_NODE) {
                xmlAttrPtr a = xmlHasProp(node, (const xmlChar *)"Id");
                if (!a) a = xmlSetProp(node, (const xmlChar *)"Id", (const xmlChar *)id);
                xmlChar *v = xmlNodeGetContent((xmlNodePtr)a);
                if (!xmlGetID(doc, v)) xmlAddID(NULL, doc, v, a);
                snprintf(uri, sizeof uri, "#%s", (char *)v);
                xmlFree(v);
            } else snprintf(err, sizeof err, "xpath %s selects no element", xp ? xp : "");
            xmlXPathFreeObject(res);
            xmlXPathFreeContext(xc);
        }
        xmlNodePtr ref = *err ? NULL : xmlSecTmplSignatureAddReference(sig, xmlSecOpenSSLTransformSha256Id, NULL, (const xmlChar *)uri, NULL);
        for (int j = 0; ref && tr && j < (*env)->GetArrayLength(env, tr) && !*err; j++) {
            char *h = getstr(env, (*env)->GetObjectArrayElement(env, tr, j));
            xmlSecTransformId t = by_href(h);
            if (t == xmlSecTransformIdUnknown || !xmlSecTmplReferenceAddTransform(ref, t)) snprintf(err, sizeof err, "unknown transform %s", h);
            free(h);
        }
        free(id); free(xp);
    }
    if (!*err) {
        xmlNodePtr ki = xmlSecTmplSignatureEnsureKeyInfo(sig, NULL);
        xmlSecTmplKeyInfoAddX509Data(ki);
        xmlSecKeyPtr key = xmlSecKeyCreate();
        EVP_PKEY_up_ref(P(pk));
        unsigned char *der = NULL;
        int n = i2d_X509(P(x), &der);
        dctx = xmlSecDSigCtxCreate(NULL);
        if (xmlSecKeySetValue(key, xmlSecOpenSSLEvpKeyAdopt(P(pk))) < 0 || n <= 0
            || xmlSecOpenSSLAppKeyCertLoadMemory(key, der, n, xmlSecKeyDataFormatDer) < 0) {
            xmlSecKeyDestroy(key);
            snprintf(err, sizeof err, "cannot use the key or certificate");
        } else {
            dctx->signKey = key;
            if (xmlSecDSigCtxSign(dctx, sig) < 0) snprintf(err, sizeof err, "signing failed");
            else if (xmlSaveFile(out, doc) < 0) snprintf(err, sizeof err, "cannot write %s", out);
        }
        OPENSSL_free(der);
    }
    if (dctx) xmlSecDSigCtxDestroy(dctx);
    if (doc) xmlFreeDoc(doc);
    free(in); free(out); free(sid); free(c14n);
    if (*err) throw_tssl(env, "IXS_DSig", "XMLSEC", -1, err);
}

#else /* no xmlsec1 on the build machine */

EXPORT void JNICALL XS(XMLSecKtKt_IXS_1Initialize)(JNIEnv *env, jclass c) { /* nothing to set up without xmlsec1 */ }
EXPORT void JNICALL XS(XMLSecKtKt_IXS_1Finalize)(JNIEnv *env, jclass c) { }

EXPORT void JNICALL XS(XMLSec_1DSigKtKt_IXS_1DSig)(JNIEnv *env, jclass c, jstring jin, jlong x, jlong pk, jstring jid, jstring jc14n,
                                                   jint alg, jobjectArray refs, jstring jout)
{
    throw_tssl(env, "IXS_DSig", "XMLSEC", -1, "XMLDSig needs xmlsec1, which this build of the stand-in lacks");
}

#endif

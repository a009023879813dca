#!/bin/sh
# Stand-in for the native crypto library (TrustSSL SDK): builds the one C implementation into
# OUTDIR and installs it under the five names the Kotlin loads.
#   OUTDIR/libtrustcore.so    the shared state only (state.c)
#   OUTDIR/libtrustnative.so  all JNI code (123 Java_* symbols), needs libtrustcore.so (rpath $ORIGIN)
#   OUTDIR/lib{engine,x509,connect,cades,xmlsec}.so -> libtrustnative.so (symlinks)
# The JVM loads the symlinked names as one library; even copies of the five names would share the
# single libtrustcore.so, so tokens, sessions and objects are one state either way.
# Needs gcc, a JDK (jni.h) and libssl-dev; xmlsec1 (libxmlsec1-dev) is optional. Downloads nothing.
# Usage: stubs/native/build.sh OUTDIR   (then run java with -Djava.library.path=OUTDIR)
set -eu
OUT=${1:?usage: build.sh OUTDIR}
SRC=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$OUT"
OUT=$(cd "$OUT" && pwd)

# JDK include directory: JAVA_HOME, else the JDK of `java`/`javac` on PATH, else /usr/lib/jvm.
find_jni() {
    for h in "${JAVA_HOME:-}" \
             "$(dirname "$(dirname "$(readlink -f "$(command -v javac 2>/dev/null || echo /nonexistent)")")")" \
             "$(java -XshowSettings:properties -version 2>&1 | sed -n 's/^ *java.home = //p')" \
             /usr/lib/jvm/java-17-openjdk-* /usr/lib/jvm/*; do
        [ -n "$h" ] && [ -f "$h/include/jni.h" ] && { echo "$h/include"; return; }
    done
    echo "build.sh: no jni.h found; set JAVA_HOME to a JDK" >&2
    exit 1
}
JNI=$(find_jni)
JNI_MD=$(dirname "$(find "$JNI" -name jni_md.h | head -n 1)")

XML_CFLAGS= XML_LIBS=
if pkg-config --exists xmlsec1-openssl 2>/dev/null; then
    XML_CFLAGS="-DHAVE_XMLSEC $(pkg-config --cflags xmlsec1-openssl)"
    XML_LIBS=$(pkg-config --libs xmlsec1-openssl)
else
    echo "build.sh: xmlsec1-openssl not found; IXS_DSig will report that XMLDSig is unavailable" >&2
fi

CFLAGS="-O2 -g -fPIC -Wall -D_GNU_SOURCE -I$JNI -I$JNI_MD"
gcc $CFLAGS -shared -Wl,-soname,libtrustcore.so -o "$OUT/libtrustcore.so" "$SRC/state.c" -lpthread
# shellcheck disable=SC2086
gcc $CFLAGS $XML_CFLAGS -shared -Wl,-soname,libtrustnative.so -o "$OUT/libtrustnative.so" \
    "$SRC/jni.c" "$SRC/engine.c" "$SRC/x509.c" "$SRC/cms.c" "$SRC/connect.c" "$SRC/xmlsec.c" \
    -Wl,--no-as-needed -L"$OUT" -ltrustcore -Wl,-rpath,'$ORIGIN' $XML_LIBS -lssl -lcrypto -lpthread
for n in engine x509 connect cades xmlsec; do
    ln -sf libtrustnative.so "$OUT/lib$n.so"
done
echo "built $OUT: libtrustcore.so libtrustnative.so lib{engine,x509,connect,cades,xmlsec}.so"

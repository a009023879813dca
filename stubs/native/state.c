/*
 * Stand-in for the native crypto library (TrustSSL SDK): the one shared state of the five library
 * names. This file alone makes libtrustcore.so; libtrustnative.so (the JNI code, installed as
 * libengine/libx509/libconnect/libcades/libxmlsec) links against it, so however many copies of
 * those names the JVM loads, tokens, sessions, key objects and the entropy generator are one.
 * No GOST here: see trust.h for the standard algorithms that stand in for GOST.
 */
#include "trust.h"

trust_state_t TS = {
    .mu = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP,
    .last_mu = PTHREAD_MUTEX_INITIALIZER,
};

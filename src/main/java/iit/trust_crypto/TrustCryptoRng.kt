package iit.trust_crypto

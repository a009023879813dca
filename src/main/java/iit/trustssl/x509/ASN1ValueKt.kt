package iit.trustssl.x509

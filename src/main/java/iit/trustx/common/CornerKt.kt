package iit.trustx.common

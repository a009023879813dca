package tormevo.internal

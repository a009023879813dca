/*
 * Enumerates three GOST key algorithm variants, one from 2001 and two from 2012.
 */
package iit.trustssl

enum class TrustSSLKeyAlgorithm {
    GOST3410_2001,
    GOST3410_2012_256,
    GOST3410_2012_512,
}

/*
 * Derives values by hashing fixed input sequences with HashCalculator; strings are fed as UTF-8
 * bytes, and some inputs are first hashed on their own.
 */
package iit.trust_integrity_calculator

import iit.trustlib.helper.calculate
import iit.trustlib.kotlin.HashCalculator

/**
 * Feeds CC, then SN, then the separate hash of rand, so swapping any two calls changes the result.
 */
fun HashCalculator.calculateValueRC(CC: ByteArray, SN: String, rand: String): ByteArray {
    val randHash = calculate(rand)
    return calculate {
        it.invoke(CC, null)                // CC
        it.invoke(SN.toByteArray(), null)  // SN
        it.invoke(randHash, null)          // H(rand)
    }
}

/**
 * Hashes TN followed by the separate hash of the string TN concatenated with dd.
 */
fun HashCalculator.calculateValueCC(TN: String, dd: String): ByteArray {
    val tnAndDD = calculate(TN + dd)
    return calculate {
        it.invoke(TN.toByteArray(), null)
        it.invoke(tnAndDD, null)
    }
}

fun HashCalculator.calculateValueG(rand: String, h: ByteArray): ByteArray {
    val randHash = calculate(rand)
    return calculate {
        it.invoke(randHash, null)
        it.invoke(h, null)
    }
}

fun HashCalculator.calculateValueH(CS: ByteArray, TN: String, seed: ByteArray): ByteArray {
    return calculate {
        it.invoke(CS, null)
        it.invoke(TN.toByteArray(), null)
        it.invoke(seed, null)
    }
}

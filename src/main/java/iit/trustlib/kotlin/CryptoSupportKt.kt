/*
 * Lets access() stand in for access.captureCryptoSupport(); the caller closes any returned handle.
 */
@file:JvmName("CryptoSupportKt")

package iit.trustlib.kotlin

operator fun CryptoSupportAccess.invoke(): CryptoSupport? = captureCryptoSupport()

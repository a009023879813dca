/*
 * Extension shortcuts that forward to X509Utils, so its lookups and hashing read as calls on the
 * value itself.
 */
package ru.welsatec.certsmanager.utils

import java.io.IOException
import java.security.cert.X509Certificate

@Throws(IOException::class)
fun X509Certificate.findCRLs() = X509Utils.findCRLs(this)

@Throws(IOException::class)
fun X509Certificate.findCaIssuers() = X509Utils.findCaIssuers(this)

fun ByteArray.sha256() = X509Utils.sha256(this)

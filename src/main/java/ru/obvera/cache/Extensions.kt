/*
 * Derives a 16-byte IV from the MD5 of the file's absolute path.
 */
package ru.obvera.cache

import java.io.File

import javax.crypto.spec.IvParameterSpec

import okio.ByteString.Companion.encodeUtf8

fun File.getIvFromFileName(): IvParameterSpec {
    return IvParameterSpec(absolutePath.encodeUtf8().md5().toByteArray())
}

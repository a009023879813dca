/*
 * Inline invoke operators let clients be called like functions: HTTPClient forwards to transfer,
 * HTTPFileClient to download. Callbacks are noinline because they are passed on as values rather
 * than called inline.
 */
@file:JvmName("HTTPClientKt")

package iit.trustlib.web

import iit.trustlib.kotlin.FileLoadProgress
import iit.trustlib.kotlin.Result

import java.io.File

inline operator fun HTTPClient.invoke(input: HTTPInput, noinline completion:
    (Result<HTTPOutput, HTTPError>) -> Unit): AutoCloseable {
  return transfer(input, completion)
}

inline operator fun HTTPFileClient.invoke(
    input: HTTPInput,
    targetFile: File,
    noinline progress: ((FileLoadProgress) -> Unit)? = null,
    noinline completion: (Result<HTTPOutput, HTTPError>) -> Unit
): AutoCloseable {
  return download(input, targetFile, progress, completion)
}

/*
 * Declares a closeable client, generic over Credentials, to download into or upload from a File
 * with optional credentials and progress. Because a file argument follows the defaulted
 * credentials, omitting credentials needs named arguments.
 */
package iit.trustlib.web

import iit.trustlib.kotlin.FileLoadProgress
import iit.trustlib.kotlin.Result

import java.io.File

interface HTTPFileSecureClient<Credentials>: AutoCloseable {
  fun download(
      input: HTTPInput,
      credentials: Credentials? = null,
      targetFile: File,
      progress: ((FileLoadProgress) -> Unit)? = null,
      completion: (Result<HTTPOutput, HTTPError>) -> Unit
  ): AutoCloseable

  fun upload(
      input: HTTPInput,
      credentials: Credentials? = null,
      sourceFile: File,
      progress: ((FileLoadProgress) -> Unit)? = null,
      completion: (Result<HTTPOutput, HTTPError>) -> Unit
  ): AutoCloseable
}

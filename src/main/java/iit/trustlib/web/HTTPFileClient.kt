/*
 * Declares a closeable download into targetFile with optional progress and a Result completion.
 */
package iit.trustlib.web

import iit.trustlib.kotlin.FileLoadProgress
import iit.trustlib.kotlin.Result

import java.io.File

interface HTTPFileClient: AutoCloseable {
  fun download(
      input: HTTPInput,
      targetFile: File,
      progress: ((FileLoadProgress) -> Unit)? = null,
      completion: (Result<HTTPOutput, HTTPError>) -> Unit
  ): AutoCloseable
}

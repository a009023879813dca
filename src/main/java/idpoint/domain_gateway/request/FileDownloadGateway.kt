/*
 * Declares an asynchronous download of filePath. The optional process callback gets FileLoadState
 * updates, and completion gets a FileReference or a RequestError. Each call returns its own
 * AutoCloseable.
 */
package idpoint.domain_gateway.request

import iit.trustlib.kotlin.FileLoadState
import iit.trustlib.kotlin.FileReference
import iit.trustlib.kotlin.Result

public interface FileDownloadGateway : AutoCloseable {

    public fun downloadFile(
        filePath: String, allowContinueLoad: Boolean = true,
        process: ((FileLoadState) -> Unit)? = null,
        completion: (Result<FileReference, RequestError>) -> Unit
    ): AutoCloseable

}

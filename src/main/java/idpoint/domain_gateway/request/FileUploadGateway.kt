/*
 * Declares an asynchronous upload of a FileReference to targetFilePath. It takes optional
 * FileLoadState progress callbacks and a completion that gets Unit or a RequestError, and each
 * call returns its own AutoCloseable.
 */
package idpoint.domain_gateway.request

import iit.trustlib.kotlin.FileLoadState
import iit.trustlib.kotlin.FileReference
import iit.trustlib.kotlin.Result

public interface FileUploadGateway : AutoCloseable {

    public fun uploadFile(
        file: FileReference, targetFilePath: String, allowContinueLoad: Boolean = true,
        process: ((FileLoadState) -> Unit)? = null,
        completion: (Result<Unit, RequestError>) -> Unit
    ): AutoCloseable

}

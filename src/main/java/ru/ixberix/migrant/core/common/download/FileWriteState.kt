/*
 * Result of a write or lookup: a saved Uri and name, or failure.
 */
package ru.ixberix.migrant.core.common.download

import android.net.Uri

sealed interface FileWriteState {
    class Success(val uri: Uri, val name: String) : FileWriteState
    object FailureJs : FileWriteState
    object Failure : FileWriteState
}

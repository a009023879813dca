@file:JvmName("RemoteFileManagerKt")

package idpoint.domain_manager

import idpoint.domain.idpoint.IDPointDocument
import idpoint.domain.idpoint.IDPointDocumentWithSigningInfo
import idpoint.domain.idpoint.IDPointFile
import idpoint.domain.idpoint.IDPointFileWithSigningInfo

/** Соединение документа с указанным абсолютным путём на сервер */
fun RemoteFileManager.document(file: IDPointFile) =
    IDPointDocument(
        handle = file.handle,
        title = file.title,
        file = assignFile(file.path),
        visual = file.visualization?.let { assignFile(it) },
        signature = file.signature?.let { assignFile(it) },
        isTechnical = file.isTechnical
    )

/** Соединение документов с указанными абсолютными путями на сервер */
fun RemoteFileManager.documents(files: List<IDPointFile>) =
    files.map { document(it) }

/** Соединение документов с указанным абсолютным путём на сервер со сведениями о подписании */
fun RemoteFileManager.documentsWithSigning(filesWithSigning: List<IDPointFileWithSigningInfo>) =
    filesWithSigning.map {
        // Each file goes through document(), so its path is assigned through assignFile. A null
        // visualization or signature stays null and is not assigned. signingInfo passes through
        // unchanged, and output order matches input.
        IDPointDocumentWithSigningInfo(
            document = document(it.file),
            signingInfo = it.signingInfo
        )
    }

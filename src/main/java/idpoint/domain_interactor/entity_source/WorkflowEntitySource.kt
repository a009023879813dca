/*
 * Declares a closeable workflow source that exposes an entity, its document list and its archive
 * file, each of which may be null, plus a handler that receives the set of changed Field values.
 */
package idpoint.domain_interactor.entity_source

import idpoint.domain.entity.WorkflowEntity
import idpoint.domain.idpoint.IDPointDocument
import iit.trustlib.kotlin.RemoteFile
import java.util.EnumSet

interface WorkflowEntitySource : AutoCloseable {
    enum class Field {
        TYPE,
        ROLE,
        TITLE,
        STATE,
        CREATE_TIME,
        UPDATE_TIME,
        UNION_TITLE,
        ERROR,
        CERTIFICATE,
        CERTIFICATE_STATE,
        CERTIFICATE_VARIANT,
        DOCUMENTS,
        DOCUMENTS_ARCHIVE,
        CONTRACTOR
    }

    val documents: List<IDPointDocument>?
    val documentsArchive: RemoteFile?
    val entity: WorkflowEntity?
    var entityChangedHandler: ((ctx: EnumSet<Field>) -> Unit)?
}

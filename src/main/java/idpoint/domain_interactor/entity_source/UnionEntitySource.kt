/*
 * Declares a closeable source of a union entity that may be null, with a handler that receives the
 * set of changed fields.
 */
package idpoint.domain_interactor.entity_source

import idpoint.domain.entity.UnionEntity
import java.util.EnumSet

interface UnionEntitySource : AutoCloseable {
    enum class Field {
        TITLE,
        WORKFLOWS
    }

    val entity: UnionEntity?

    var entityChangedHandler: ((ctx: EnumSet<Field>) -> Unit)?
}

/*
 * Declares a closeable source of a contractor entity that may be null, with a handler that
 * receives the set of changed fields.
 */
package idpoint.domain_interactor.entity_source

import idpoint.domain.entity.ContractorEntity
import java.util.EnumSet

interface ContractorEntitySource : AutoCloseable {
    enum class Field {
        STATUS,
        NAME,
        INN,
        KPP,
        OGRN,
        OPERATOR,
        ROAMING_GUID,
        ADDRESS,
        EMPLOEES
    }

    val entity: ContractorEntity?

    var entityChangedHandler: ((ctx: EnumSet<Field>) -> Unit)?
}

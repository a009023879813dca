/*
 * Implements Organizer with a fixed Entity.Organizer and a close() that has nothing to release.
 */
package idpoint.impl_collaboration.organizer

import idpoint.domain_presentation.common.Entity
import idpoint.domain_usecase.organizer.Organizer

internal class OrganizerCollaboration: Organizer {
    override val entity: Entity = Entity.Organizer

    override fun close() {
    }
}

/*
 * Builds the Organizer use case as a new OrganizerCollaboration.
 */
package idpoint.impl_collaboration.organizer

import idpoint.domain_usecase.organizer.Organizer

internal fun assembleOrganizerUseCase(): Organizer {
    return OrganizerCollaboration()
}

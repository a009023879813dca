/*
 * Decides which search fields each IDPointRole may use: isInnAvailable holds for natural entities
 * and entrepreneurs, while isInnleAvailable and isKppAvailable hold only for legal entities. Each
 * when lists every role without else, so a new role will not compile until all three are updated.
 */
package idpoint.impl_window.window.contractor_invitation.stepview

import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointRole.*

internal val IDPointRole.isInnAvailable: Boolean
    get() = when (this) {
        NATURAL_ENTITY, ENTREPRENEUR -> true
        LEGAL_ENTITY, FOREIGN_ORGANIZATION, OFFICIAL -> false
    }

internal val IDPointRole.isInnleAvailable: Boolean
    get() = when (this) {
        LEGAL_ENTITY -> true
        NATURAL_ENTITY, ENTREPRENEUR, FOREIGN_ORGANIZATION, OFFICIAL -> false
    }

internal val IDPointRole.isKppAvailable: Boolean
    get() = when (this) {
        LEGAL_ENTITY -> true
        NATURAL_ENTITY, ENTREPRENEUR, FOREIGN_ORGANIZATION, OFFICIAL -> false
    }

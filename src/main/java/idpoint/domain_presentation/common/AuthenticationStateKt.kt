package idpoint.domain_presentation.common

import idpoint.domain.idpoint.isNull

// The client, if the only way is a passport way whose description is null
val List<AuthenticationWay>.clientForOnlyPassportWayWithNullDescription: ClientIdentifierAndPassport?
    get()
    {   if (size != 1) return null
        // A lone non-Passport way also gives null; destructuring yields description, then client.
        val (description, client) = this[0] as? AuthenticationWay.Passport ?: return null
        return if (description.isNull()) client else null
    }

package idpoint.impl_common.subprocess

import idpoint.domain.idpoint.IDPointAuthenticationMethod
import idpoint.domain.idpoint.IDPointAuthenticationMethodDescription
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_presentation.common.AuthenticationWay
import idpoint.domain_presentation.common.AuthenticationWindowKind
import idpoint.domain_presentation.common.ClientIdentifierAndPassport

/**
 * Maps a method to the way it is shown to the client. Returns null when the method needs an input
 * that is absent: EPGU without an external URL, or PASSPORT without a client.
 */
internal fun IDPointAuthenticationMethod.toAuthenticationWay(
    description: IDPointAuthenticationMethodDescription,
    client: ClientIdentifierAndPassport?,
    epguExternalURL: String?,
    authenticationPurpose: IDPointAuthenticationPurpose?,
    workflowHandle: Int?
): AuthenticationWay? {
    return when (this) {
        IDPointAuthenticationMethod.AGENT -> AuthenticationWay.Agent(
            description = description,
            authenticationWindowKind = AuthenticationWindowKind.AuthenticationPoints
        )
        IDPointAuthenticationMethod.AUTO -> AuthenticationWay.Auto(description)
        // A workflow handle takes precedence over the purpose. Without a handle the purpose is
        // used, falling back to IDENTIFICATION.
        IDPointAuthenticationMethod.EBS -> AuthenticationWay.Ebs(
            description = description,
            authenticationWindowKind = workflowHandle?.let { handle ->
                AuthenticationWindowKind.EbsAuthenticationForWorkflow(handle)
            } ?: AuthenticationWindowKind.EbsAuthenticationForPurpose(
                authenticationPurpose ?: IDPointAuthenticationPurpose.IDENTIFICATION
            )
        )
        IDPointAuthenticationMethod.EPGU -> epguExternalURL?.let { epguExternalURL ->
            AuthenticationWay.Epgu(description, epguExternalURL)
        }
        IDPointAuthenticationMethod.ESIA -> AuthenticationWay.Esia(
            description = description,
            authenticationWindowKind = workflowHandle?.let { handle ->
                AuthenticationWindowKind.EsiaAuthenticationForWorkflow(handle)
            } ?: AuthenticationWindowKind.EsiaAuthenticationForPurpose(
                authenticationPurpose ?: IDPointAuthenticationPurpose.IDENTIFICATION
            )
        )
        // Null here lets callers leave passport authentication out when no client is known.
        IDPointAuthenticationMethod.PASSPORT ->  client?.let { client ->
            AuthenticationWay.Passport(description, client)
        }
    }
}

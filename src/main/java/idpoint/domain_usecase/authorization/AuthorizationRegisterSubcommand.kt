/*
 * Lists the closed set of registration actions wrapped by AuthorizationCommand.Register, two
 * carrying one value each and one carrying none.
 */
package idpoint.domain_usecase.authorization

import idpoint.domain.idpoint.IDPointCertificateRequestField
import kotlin.jvm.JvmInline

/**
 * Subcommands of [AuthorizationCommand.Register].
 */
sealed interface AuthorizationRegisterSubcommand {
    /**
     * Organization details are keyed by certificate request field, and the map type allows any
     * subset of fields, including an empty map.
     */
    @JvmInline
    value class SetOrganizationInfo(val info: Map<IDPointCertificateRequestField, String>) : AuthorizationRegisterSubcommand

    @JvmInline
    value class RegisterClient(val credentialsUrl: String) : AuthorizationRegisterSubcommand

    data object RepeatRegistration : AuthorizationRegisterSubcommand
}

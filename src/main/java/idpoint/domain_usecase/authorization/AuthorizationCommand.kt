/*
 * Defines the closed set of commands the authorization flow accepts, so a when over this type can
 * be exhaustive; commands without data are data objects and single-value commands are inline value
 * classes.
 */
package idpoint.domain_usecase.authorization

import kotlin.jvm.JvmInline

/**
 * Commands of the authorization flow.
 */
sealed interface AuthorizationCommand {
    data object RepeatAccountChecking : AuthorizationCommand

    @JvmInline
    value class InputPhone(val phoneNumber: String) : AuthorizationCommand

    data object Cancel : AuthorizationCommand

    /**
     * Register and Activate each wrap their own sealed subcommand type, so handlers first dispatch
     * on the command and then on the subcommand.
     */
    @JvmInline
    value class Register(val subcommand: AuthorizationRegisterSubcommand) : AuthorizationCommand

    @JvmInline
    value class Activate(val subcommand: AuthorizationActivateSubcommand) : AuthorizationCommand

    data object SkipWelcome : AuthorizationCommand

    data object SkipEnvironmentInfo : AuthorizationCommand

    data object SkipEnablePushNotifications : AuthorizationCommand
}

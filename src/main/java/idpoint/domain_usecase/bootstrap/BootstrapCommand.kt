/*
 * Data-object commands for Bootstrap.command, in two groups: three skip actions and two
 * environment-check responses.
 */
package idpoint.domain_usecase.bootstrap

sealed interface BootstrapCommand {
    data object SkipWelcome : BootstrapCommand
    data object SkipOnboarding : BootstrapCommand
    data object SkipIntro : BootstrapCommand

    data object RepeatEnvironmentCheck : BootstrapCommand
    data object ConfirmEnvironmentChange : BootstrapCommand
}

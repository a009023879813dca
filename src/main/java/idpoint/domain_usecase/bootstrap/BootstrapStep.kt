/*
 * Bootstrap's steps, all data objects with no payload, grouped as environment-check outcomes,
 * welcome and onboarding, and intro; being sealed, a when over them must cover all seven.
 */
package idpoint.domain_usecase.bootstrap

sealed interface BootstrapStep {
    data object EnvironmentCheck : BootstrapStep
    data object VirtualMachineOrEmulatorEnvironment : BootstrapStep
    data object EnvironmentCheckFailed : BootstrapStep
    data object EnvironmentChanged : BootstrapStep

    data object Welcome : BootstrapStep
    data object Onboarding : BootstrapStep

    data object Intro : BootstrapStep
}

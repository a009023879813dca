/*
 * Reports read-only facts about the app's runtime: identifiers, storage directories, feature
 * support, and whether it runs emulated or virtualized.
 */
package idpoint.domain_manager

import java.io.File

interface EnvironmentManager {
    val applicationDeeplinkScheme: String

    val applicationSerialNumber: String

    val cryptoStorageDirectory: File

    val recoveryPasswordDirectory: File

    val isApplicationSupportsExternalCustomers: Boolean

    val isEmulatorEnvironment: Boolean

    val isVirtualMachineEnvironment: Boolean
}

/*
 * Gathers environment facts, error reporting and logging behind one repository interface.
 * Environment values are read from the environment manager on every access, with nothing cached
 * here. Error and log calls go to their managers through the imported `invoke` operator, which
 * lets each manager be called like a function.
 */
package idpoint.impl_interactor.repository

import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_manager.EnvironmentManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ReportManager
import idpoint.domain_manager.invoke
import java.io.File

public class InfrastructureRepositoryInteractor(
    val environmentManager: EnvironmentManager,
    val errorManager: ErrorManager,
    val reportManager: ReportManager,
) : InfrastructureRepository
{
    override val applicationDeeplinkScheme: String
        get() { return environmentManager.applicationDeeplinkScheme }

    override val isApplicationSupportsExternalCustomers: Boolean
        get() { return environmentManager.isApplicationSupportsExternalCustomers }

    override val isEmulatorEnvironment: Boolean
        get() { return environmentManager.isEmulatorEnvironment }

    override val isVirtualMachineEnvironment: Boolean
        get() { return environmentManager.isVirtualMachineEnvironment }

    // Each access returns whatever `File` the environment manager gives at that moment, so the
    // directory is not fixed when this object is built.
    override val cryptoStorageDirectory: File
        get() { return environmentManager.cryptoStorageDirectory }

    override val recoveryPasswordDirectory: File
        get() { return environmentManager.recoveryPasswordDirectory }

    override fun error(error: Throwable) {
        // Uses the imported `invoke` operator. The throwable is handed on unchanged, and nothing
        // is thrown back to the caller from this method itself.
        errorManager(error)
    }

    override fun log(message: String) {
        reportManager(message)
    }
}

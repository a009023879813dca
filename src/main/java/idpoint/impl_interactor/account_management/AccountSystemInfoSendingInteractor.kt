/*
 * Sends device, operating system and application details for a token-and-phone pair. If the server
 * answers OperationUnavailable, it retries once in the alternative mode. The pair is set as the
 * gateway's requisites for the duration and cleared when the send finishes or is cancelled. The
 * task field holds whichever attempt is in flight, and callbacks compare themselves with it by
 * identity so stale responses are dropped. Completion carries no result; errors from the last
 * attempt go to errorManager at the silent level.
 */
package idpoint.impl_interactor.account_management

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_gateway.request.requests.AccountServiceRequests
import idpoint.domain_interactor.account_management.AccountSystemInfoSending
import idpoint.domain_manager.EnvironmentManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull

class AccountSystemInfoSendingInteractor(val systemInfo: SystemInfo, val environmentManager: EnvironmentManager,
                                         val errorManager: ErrorManager, val providerManager: ProviderManager,
                                         val runManager: RunManager)
    : AccountSystemInfoSending
{
    // Fixed at construction and reused by every send.
    data class SystemInfo(val deviceModel: String, val deviceSupportsPassportScanning: Boolean,
                          val operationSystemName: String, val operationSystemVersion: String,
                          val applicationVersion: String)

    private var task: AutoCloseable? = null
    private val requestGateway: SecureTransportedRequestGateway

    override fun close()
    {
        super.close()
        requestGateway.close()
    }

    override val isActive get() = task != null

    // Closes whichever attempt is in flight and clears the requisites. Neither callback then
    // matches task, so completion is never called.
    override fun cancel()
    {
        task?.close()
        task = null
        requestGateway.requisites = null
    }

    override fun sendSystemInfo(requisites: IDPointTokenAndPhone, completion: () -> Unit)
    {
        requestGateway.requisites
        // Overwrites any previous requisites; an earlier tracked send is not closed here, only
        // orphaned.
        requestGateway.requisites = requisites

        val token = requisites.token
        val applicationSerialNumber = environmentManager.applicationSerialNumber
        val phone = requisites.phone

        val deviceModel = systemInfo.deviceModel
        val deviceSupportsPassportScanning = systemInfo.deviceSupportsPassportScanning
        // Lowercased before sending, e.g. "Android" becomes "android".
        val operationSystemName = systemInfo.operationSystemName.lowercase()
        val operationSystemVersion = systemInfo.operationSystemVersion
        val applicationVersion = systemInfo.applicationVersion

        val request = AccountServiceRequests.SystemInfo(token, applicationSerialNumber, phone,
                deviceModel, deviceSupportsPassportScanning, operationSystemName, operationSystemVersion,
                applicationVersion)

        // Declared separately so the callback can compare itself with the active task
        lateinit var currentTask: AutoCloseable
        // The boolean selects the mode: false for the first attempt and true for the retry, using
        // the same request object.
        currentTask = requestGateway.sendSystemInfo(request, false) { newResponse ->
            var response = newResponse

            runManager run@{
                if (currentTask !== task)
                    return@run

                // Cleared before the retry starts. The retry then takes the slot at line 160, so
                // isActive is true again while it runs.
                task = null

                // Retry with the alternative mode when the operation is unavailable
                if (response.errorOrNull == RequestError.OperationUnavailable)
                {
                    // Declared separately so the callback can compare itself with the active task
                    lateinit var currentTask: AutoCloseable
                    // The retry's callback has no retry branch of its own, so at most two attempts
                    // are made per send.
                    currentTask = requestGateway.sendSystemInfo(request, true) { newResponse ->
                        response = newResponse

                        runManager run@{
                            if (currentTask !== task)
                                return@run

                            task = null

                            // Finish regardless
                            requestGateway.requisites = null

                            completion()
                            // If the retry also fails, for example again with
                            // OperationUnavailable, that error is what gets reported.
                            errorManager(response.errorOrNull, ErrorManager.NotificationLevel.SILENT)
                        }
                    }
                    task = currentTask
                }

                else
                {
                    // Finish regardless
                    requestGateway.requisites = null

                    completion()
                    // Reached on success or on any error other than OperationUnavailable.
                    errorManager(response.errorOrNull, ErrorManager.NotificationLevel.SILENT)
                }
            }
        }
        // Set after the call returns, so the first callback's identity check compares against this
        // attempt.
        task = currentTask
    }

    init
    {
        requestGateway = providerManager.provideSecureTransportedRequests()
    }
}

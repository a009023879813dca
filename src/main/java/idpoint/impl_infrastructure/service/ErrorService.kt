/*
 * Routes thrown errors to recovery callbacks and user warnings. handleError runs first:
 * cancellations are swallowed, fatal request errors ask to stop the application with a logout
 * reason, and deleted-object errors show a warning and ask to remove or close the affected item.
 * Errors it does not recognize are checked again through their cause chain. If they are still
 * unhandled, a warning is shown unless the level is SILENT. The Boolean result tells callers
 * whether the error was handled or presented.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_gateway.authentication.AuthenticationError
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_manager.ErrorManager
import idpoint.domain_presentation.common.ErrorMessage
import idpoint.domain_presentation.common.LogoutReason
import idpoint.domain_presentation.instrument.ErrorHandlingInstrument
import idpoint.impl_infrastructure.Service

import iit.trustlib.web.HTTPError

class ErrorService : Service, ErrorManager, ErrorHandlingInstrument {
    var needsCloseExternalWorkflowHandler: ((externalId: String) -> Unit)? = null
    var needsPresentWarningHandler: ((message: ErrorMessage) -> Unit)? = null
    var needsRemoveContractorHandler: ((edoContractorId: String) -> Unit)? = null
    var needsRemoveUnionHandler: ((unionHandle: Int) -> Unit)? = null
    var needsRemoveWorkflowHandler: ((workflowHandle: Int) -> Unit)? = null
    var needsStopApplicationHandler: ((logoutReason: LogoutReason) -> Unit)? = null

    /**
     * The result is discarded, and DEFAULT differs from SILENT, so an unrecognized error goes to
     * the warning handler when one is set.
     */
    override fun error(error: Throwable) {
        error(error, ErrorManager.NotificationLevel.DEFAULT)
    }

    override fun error(error: Throwable, notificationLevel: ErrorManager.NotificationLevel) : Boolean {
        print(error)
        if(handleError(error)) {
            return true
        }

        if(notificationLevel == ErrorManager.NotificationLevel.SILENT) {
            return false
        }

        // Returns true even when no warning handler is installed, because the null-safe call just
        // does nothing.
        needsPresentWarningHandler?.invoke(error.toMessage())

        return true
    }

    override fun getErrorMessage(error: Throwable): ErrorMessage {
        return error.toMessage()
    }




    private fun handleError(error: Throwable): Boolean {
        when(error) {
            // Cancellations count as handled with no callback, so they never reach the warning
            // step in error.
            AuthenticationError.Canceled, HTTPError.Canceled -> {
                return true
            }

            // Each stop case falls through to return true after the callback, whether or not a
            // stop handler is set.
            RequestError.AccountNotFound -> {
                needsStopApplicationHandler?.invoke(LogoutReason.ACCOUNT_DELETED)
            }
            RequestError.ApplicationEsiaAuthenticationBroken -> {
                needsStopApplicationHandler?.invoke(LogoutReason.ESIA_AUTHENTICATION_BROKEN)
            }
            RequestError.ApplicationInstallationUnsupported -> {
                needsStopApplicationHandler?.invoke(LogoutReason.UNSUPPORTED_INSTALLATION)
            }
            RequestError.ApplicationVersionUnsupported -> {
                needsStopApplicationHandler?.invoke(LogoutReason.APPLICATION_OUT_OF_DATE)
            }

            is RequestError.ExternalObjectNotFound -> {
                // The warning is shown before the cleanup callback, using the same message
                // getErrorMessage would give.
                needsPresentWarningHandler?.invoke(error.toMessage())
                needsCloseExternalWorkflowHandler?.invoke(error.externalId)
            }
            is RequestError.UnionDeleted -> {
                needsPresentWarningHandler?.invoke(error.toMessage())
                needsRemoveUnionHandler?.invoke(error.unionHandle)
            }
            is RequestError.WorkflowDeleted -> {
                needsPresentWarningHandler?.invoke(error.toMessage())
                needsRemoveWorkflowHandler?.invoke(error.workflowHandle)
            }

            is EdoRequestError.ContractorDeleted -> {
                needsPresentWarningHandler?.invoke(error.toMessage())
                needsRemoveContractorHandler?.invoke(error.contractorId)
            }

            else -> {
                // Walks down the cause chain. For example, a wrapper whose cause is
                // RequestError.AccountNotFound still triggers the account-deleted logout; the walk
                // ends at a null cause with false.
                error.cause?.let { causeError ->
                    return handleError(causeError)
                }

                return false
            }
        }

        // Reached by every matched branch except cancellation, which has already returned.
        return true
    }




    override fun close() {
        super.close()
    }
}

/*
 * Maps a policy's silent-handling flag to the error manager's notification level: SILENT when the
 * flag is set, DEFAULT otherwise.
 */
package idpoint.impl_interactor

import idpoint.domain_interactor.ErrorHandlingPolicy
import idpoint.domain_manager.ErrorManager

internal inline val ErrorHandlingPolicy.errorNotificationLevel: ErrorManager.NotificationLevel
    get() =
        if (isSilentErrorHandling)
            ErrorManager.NotificationLevel.SILENT
        else
            ErrorManager.NotificationLevel.DEFAULT

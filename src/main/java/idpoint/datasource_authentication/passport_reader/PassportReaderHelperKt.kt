/*
 * Turns any throwable raised while exchanging data with the passport into one of a few fixed
 * PassportConnectionError values.
 */
@file:JvmName("PassportReaderHelperKt")

package idpoint.datasource_authentication.passport_reader

import android.nfc.TagLostException

import idpoint.datasource_authentication.passport_reader.command.PassportCommandError
import idpoint.datasource_authentication.passport_reader.command.isInvalidAuthenticationCredentials

internal fun PassportConnectionError(throwable: Throwable): PassportConnectionError =
    when {
        throwable is PassportCommandError -> {
            // Command errors flagged as bad credentials become InvalidAuthenticationCredentials;
            // every other command error counts as an authentication failure, and unmatched
            // throwables become Failure.
            if (throwable.isInvalidAuthenticationCredentials()) {
                PassportConnectionError.InvalidAuthenticationCredentials
            } else {
                PassportConnectionError.PassportAuthenticationFailure
            }
        }
        throwable is TagLostException -> PassportConnectionError.PassportConnectionLost
        else -> PassportConnectionError.Failure
    }

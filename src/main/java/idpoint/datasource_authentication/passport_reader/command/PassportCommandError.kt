/*
 * Wraps a failure from one passport command step, keeping which step failed so callers can branch
 * on it.
 */
package idpoint.datasource_authentication.passport_reader.command

internal class PassportCommandError(
    val type: PassportCommandType, cause: Throwable
) : Error(cause) {
    override fun toString(): String =
        "Passport command failure (command: $type, cause: ${this.cause})"
}

/*
 * Returns true only for a mutual authentication error whose cause is an SWError with status bytes
 * 63 00. Any other step or cause gives false.
 */
package idpoint.datasource_authentication.passport_reader.command

import idpoint.datasource_authentication.passport_reader.bac.SWError

internal fun PassportCommandError.isInvalidAuthenticationCredentials(): Boolean {
    if (this.type != PassportCommandType.MUTUAL_AUTHENTICATION) return false

    val sw = (this.cause as? SWError)
        ?.sw

    return sw != null && sw.p1.toInt() == 0x63 && sw.p2.toInt() == 0
}

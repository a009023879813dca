/*
 * Defines a closed set of secure messaging failures as singletons, each passing its fixed name as
 * the message; they extend Error rather than Exception, so handlers catching Exception do not
 * catch them.
 */
package idpoint.datasource_authentication.passport_reader.bac

sealed class BACError(message: String) : Error(message) {

    override fun toString(): String {
        return "Secure Messaging failure ($message)"
    }

    data object D087Malformed : BACError("d087Malformed")
    data object MissingMandatoryFields : BACError("MissingMandatoryFields")
    data object InvalidResponseChecksum : BACError("InvalidResponseChecksum")
    data object UnexpectedAuthenticationResponse : BACError("UnexpectedAuthenticationResponse")
    data object InvalidASN1Length : BACError("InvalidASN1Length")
}

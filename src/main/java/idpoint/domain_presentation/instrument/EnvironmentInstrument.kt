/*
 * Exposes read-only facts about the device, operating system and application. It also holds
 * support contacts, the backend server address, interface mechanics, URLs and a list of trusted
 * certificate strings.
 */
package idpoint.domain_presentation.instrument

import idpoint.domain_presentation.common.BackendServerAddress
import idpoint.domain_presentation.common.SupportContact
import idpoint.domain_presentation.common.UserInterfaceMechanics

interface EnvironmentInstrument {
    val deviceName: String

    val operationSystemName: String
    val operationSystemVersion: String

    val applicationName: String
    val applicationVersion: String

    val applicationImplement: String
    val applicationMarketUrl: String

    /**
     * Plain mail strings, kept apart from the structured supportContacts list.
     */
    val supportMails: List<String>
    val supportContacts: List<SupportContact>

    val backendServerAddress: BackendServerAddress

    /**
     * Tells whether registration requires authentication first.
     */
    val needsAuthenticationForRegistration: Boolean

    val userInterfaceMechanics: UserInterfaceMechanics

    val passportScanningInfoUrl: String
    val trustedSertificates: List<String>
}

/*
 * Read-only description of the application, the device and the backend it talks to, given as plain
 * values that other layers query.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain_presentation.common.BackendServerAddress
import idpoint.domain_presentation.common.SupportContact
import idpoint.domain_presentation.common.UserInterfaceMechanics

interface EnvironmentDriver {

	val applicationDeeplinkScheme : String
	val applicationImplement : String
	val applicationMarketUrl : String
	val applicationName : String
	val applicationSerialNumber : String
	val applicationVersion : String
	/**
	 * Backend address, interface mechanics and support contacts come as typed domain values; most
	 * other members are plain strings or flags.
	 */
	val backendServerAddress : BackendServerAddress
	val deviceName : String
	val isApplicationSupportsExternalCustomers : Boolean
	/**
	 * Emulator and virtual machine are reported as two separate flags, so a caller checking both
	 * must read each one.
	 */
	val isEmulatorEnvironment : Boolean
	val isVirtualMachineEnvironment : Boolean
	val needsAuthenticationForRegistration : Boolean
	val operationSystemName : String
	val operationSystemVersion : String
	val passportScanningInfoUrl : String
	/**
	 * Support is given two ways: structured contacts, and mail addresses as bare strings.
	 */
	val supportContacts : List<SupportContact>
	val supportMails : List<String>
	/**
	 * Certificates come as strings, not parsed objects, so each caller converts them itself.
	 */
	val trustedSertificates : List<String>
	val userInterfaceMechanics : UserInterfaceMechanics
}

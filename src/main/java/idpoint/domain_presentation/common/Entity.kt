/*
 * A closed set of Entity variants: because the interface is sealed, a `when` over an Entity can
 * list every case without an else branch. Data objects are payload-free singletons, while each
 * value class wraps one key, and two instances are equal when that key is equal.
 */
package idpoint.domain_presentation.common

sealed interface Entity {

	data object About : Entity

	data object CertificateIssuingPanel : Entity

	data object Certificates : Entity

	data object Contractors : Entity

	data object ContractorsSearching : Entity

	data object Documents : Entity

	data object Form : Entity

	data object Organizer : Entity

	data object Profile : Entity

	data object RootCertificates : Entity

	data object Service : Entity

	data object Tasks : Entity

	data object TasksSorted : Entity

	data object Unions : Entity

	/**
	 * Each value class is inline, but used as the Entity type it is boxed, so these still allocate
	 * when stored as Entity.
	 */
	@JvmInline
	value class Blank(val value: Int) : Entity

	@JvmInline
	value class CertificateRequest(val value: Int) : Entity

	@JvmInline
	value class Contractor(val value: String) : Entity

	@JvmInline
	value class Decrypt(val value: Int) : Entity

	@JvmInline
	value class External(val value: Int) : Entity

	@JvmInline
	value class Guide(val value: String) : Entity

	@JvmInline
	value class Issue(val value: Int) : Entity

	@JvmInline
	value class Sign(val value: Int) : Entity

	@JvmInline
	value class Transport(val value: Int) : Entity

	@JvmInline
	value class Universal(val value: Int) : Entity

	/**
	 * The only variant wrapping a WorkflowDefinition rather than an Int or String, so its equality
	 * follows that type's equals.
	 */
	@JvmInline
	value class Workflow(val value: WorkflowDefinition) : Entity

	@JvmInline
	value class Workflows(val value: Int) : Entity
}

package idpoint.domain_presentation.common

/**
 * Support contact.
 *
 * @property type Type.
 * @property title Title.
 * @property link Link.
 */
data class SupportContact(val type: SupportContactType, val title: String?, val link: String)

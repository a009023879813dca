package iit.trustx.common

interface TitleOwner {
	/**
	 * Non-null and read-only; the type still allows an empty string.
	 */
	val title : String
}

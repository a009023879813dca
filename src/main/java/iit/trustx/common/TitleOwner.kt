package iit.trustx.common

interface TitleOwner {
	/**
	 * Read-only; null when the owner has no title to show (e.g. a container with no current
	 * content).
	 */
	val title : String?
}

/*
 * Ties each constant to a fixed string; fromValue returns the first exact, case-sensitive match or
 * null.
 */
package idpoint.domain.idpoint

enum class IDPointGuideIdentifier(val value: String) {
    LICENSE("licence-agreement"),
    PRIVACY("privacy-security-deception"),
    USER("user-guide"),
    SIGNING("sign-agreement");

    companion object {
        fun fromValue(value: String): IDPointGuideIdentifier? {
            return entries.firstOrNull { it.value == value }
        }
    }
}

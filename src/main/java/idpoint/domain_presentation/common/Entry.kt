package idpoint.domain_presentation.common

/**
 * A fixed set of Entry constants; reordering them changes each ordinal and the order of values().
 */
enum class Entry {
	AUTHORIZATION,
	BOOTSTRAP,
	EDO_AUTHORIZATION,
	EDO_UNAUTHORIZATION,
	IDENTIFICATION,
	LOGOUT,
	PASSWORD_RECOVERY,
	PASSWORD_UPDATE,
	REGISTRATION,
	REGISTRATION_RECOVERY,
}

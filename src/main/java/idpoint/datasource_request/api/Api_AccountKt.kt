/*
 * Translates account roles between API strings and IDPointRole in both directions. Unknown strings
 * give null, and "gov" pairs with FOREIGN_ORGANIZATION.
 */
@file:JvmName("Api_AccountKt")

package idpoint.datasource_request.api

import idpoint.domain.idpoint.IDPointRole

internal fun IDPointRole(apiValue: String) = when (apiValue) {
	"state_employee" -> IDPointRole.OFFICIAL
	"legal_entity" -> IDPointRole.LEGAL_ENTITY
	"entrepreneur" -> IDPointRole.ENTREPRENEUR
	"gov" -> IDPointRole.FOREIGN_ORGANIZATION
	"natural_entity" -> IDPointRole.NATURAL_ENTITY
	else -> null
}



/**
 * With no else branch, a new role fails to compile until it gets a string here.
 */
internal val IDPointRole.apiValue: String get() = when (this) {
	IDPointRole.ENTREPRENEUR -> "entrepreneur"
	IDPointRole.FOREIGN_ORGANIZATION -> "gov"
	IDPointRole.LEGAL_ENTITY -> "legal_entity"
	IDPointRole.NATURAL_ENTITY -> "natural_entity"
	IDPointRole.OFFICIAL -> "state_employee"
}

/*
 * A ServiceItem with no fields; as a data object, its toString prints the name.
 */
package ru.ixberix.migrant.feature.services.domain

data object ServiceCheckLicense : ServiceItem

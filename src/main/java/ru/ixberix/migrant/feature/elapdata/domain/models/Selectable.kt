/*
 * Common selection flag for models; RegionDomainModel implements it through its isSelected
 * constructor property.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

interface Selectable {
    val isSelected: Boolean
}

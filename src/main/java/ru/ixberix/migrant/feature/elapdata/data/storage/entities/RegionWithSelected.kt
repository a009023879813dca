/*
 * Row type pairing a region with its selection flag and ord value.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.entities

data class RegionWithSelected(val regionId: String, val title: String, val selected: Boolean, val ord: Int)

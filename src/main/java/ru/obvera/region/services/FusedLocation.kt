/*
 * A single-method contract that returns a Location for a Context, or null.
 */
package ru.obvera.region.services

import android.content.Context
import android.location.Location

interface FusedLocation {
    fun getLocation(context: Context): Location?
}

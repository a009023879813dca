package gms.java.ru.obvera.region.services

import android.content.Context
import android.location.Location

import com.google.android.gms.location.LocationServices

import ru.obvera.region.services.FusedLocation

/**
 * Google Play services implementation of FusedLocation, reading the fused provider's last known
 * location.
 */
class FusedLocationImpl : FusedLocation {
    override fun getLocation(context: Context): Location? {
        var location: Location? = null
        LocationServices.getFusedLocationProviderClient(context).lastLocation.addOnSuccessListener {
            location = it
        }
        return location
    }

}

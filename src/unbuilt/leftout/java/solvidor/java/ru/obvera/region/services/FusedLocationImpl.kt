package solvidor.java.ru.obvera.region.services

import android.content.Context
import android.location.Location

import com.huawei.hms.location.LocationServices

import ru.obvera.region.services.FusedLocation

/**
 * Huawei Mobile Services implementation of FusedLocation, reading the fused provider's last known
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

package solvidor.java.ru.obvera.region.services

import android.content.Context
import android.location.Location

import com.huawei.hms.location.LocationServices
import com.huawei.hmf.tasks.Tasks

import ru.obvera.region.services.FusedLocation

/**
 * Huawei Mobile Services implementation of FusedLocation, reading the fused provider's last known
 * location.
 */
class FusedLocationImpl : FusedLocation {
    override fun getLocation(context: Context): Location? {
        // Waits for the provider's answer, so callers run it off the main thread; a failed lookup
        // gives null.
        return try {
            Tasks.await(LocationServices.getFusedLocationProviderClient(context).lastLocation)
        } catch (e: Exception) {
            null
        }
    }

}

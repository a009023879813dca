/*
 * Builds intents for the two kinds of Communication: a route to a coordinate through one of four
 * navigation or map apps, each pinned to its own package, and a phone call through a tel: URI.
 * canOpenIntent and getIntent share the same private builders. canOpenIntent calls them without a
 * coordinate only to ask the PackageManager whether any handler exists. getIntent fills in the
 * destination or number and returns the first intent that resolves; starting the activity is left
 * to the caller.
 */
package idpoint.impl_window.common.helper

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import idpoint.impl_window.common.common.Communication

import iit.trustlib.helper.toUriOrNull
import iit.trustlib.kotlin.Coordinate

import java.util.Locale

@Suppress("unused")
fun Communication.canOpenIntent(pm: PackageManager): Boolean = when(this) {
    Communication.ROUTE -> {
        // Here the builders get no coordinate, so the probes carry no destination extras or URI,
        // and the || stops at the first app that resolves.
        yandexNavigatorRouteIntent().resolveActivity(pm) != null
            || yandexMapsRouteIntent().resolveActivity(pm) != null
            || googleMapsRouteIntent().resolveActivity(pm) != null
            || googleHuaweiRouteIntent().resolveActivity(pm) != null
    }
    Communication.CALL -> {
        // Probes with a bare tel: URI, since no number is known here.
        phoneCallIntent().resolveActivity(pm) != null
    }
}

// Route apps are tried in order; the first one that is installed is used
fun Communication.getIntent(coordinate: Coordinate, phoneNumber: String?, pm: PackageManager): Intent? =
    when(this) {
        Communication.ROUTE -> {
            yandexNavigatorRouteIntent(coordinate).takeIf {
                it.resolveActivity(pm) != null
            } ?: yandexMapsRouteIntent(coordinate).takeIf {
                it.resolveActivity(pm) != null
            } ?: googleMapsRouteIntent(coordinate).takeIf {
                it.resolveActivity(pm) != null
            } ?: googleHuaweiRouteIntent(coordinate).takeIf {
                it.resolveActivity(pm) != null
            }
        }
        Communication.CALL -> {
            // A null phoneNumber gives null without probing; null also comes back when nothing
            // handles the tel: intent.
            phoneNumber?.run {
                phoneCallIntent(this).takeIf {
                    it.resolveActivity(pm) != null
                }
            }
        }
    }

private fun yandexNavigatorRouteIntent(coordinate: Coordinate? = null) =
    Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP")
        .apply {
            setPackage("ru.yandex.yandexnavi")
            coordinate?.run {
                // The destination goes as two extras rather than a URI; without a coordinate the
                // intent has only its action and package.
                putExtra("lat_to", latitude)
                putExtra("lon_to", longitude)
            }
        }

private fun yandexMapsRouteIntent(coordinate: Coordinate? = null) =
    Intent("ru.yandex.yandexmaps.action.BUILD_ROUTE_ON_MAP")
        .apply {
            setPackage("ru.yandex.yandexmaps")
            coordinate?.run {
                putExtra("lat_to", latitude)
                putExtra("lon_to", longitude)
            }
        }

private fun googleMapsRouteIntent(coordinate: Coordinate? = null) =
    (coordinate?.run {
            val latitudeText = latitude
                .toString()
                .replace(",", ".")
            val longitudeText = longitude
                .toString()
                .replace(",", ".")
            // Example: latitude 55.75 and longitude 37.62 give daddr=55.75,37.62. When the
            // coordinate is null or the text gives no URI, a data-less ACTION_VIEW intent is used,
            // still pinned to the package below.
            String.format(
                Locale.US,
                "http://maps.google.com/maps?f=d&hl=en&daddr=%s,%s",
                latitudeText,
                longitudeText
            ).toUriOrNull()
        }?.run {
            Intent(Intent.ACTION_VIEW, this)
        } ?: Intent(Intent.ACTION_VIEW))
    .apply {
        setPackage("com.google.android.apps.maps")
    }

private fun googleHuaweiRouteIntent(coordinate: Coordinate? = null) =
    (coordinate?.run {
        val latitudeText = latitude
            .toString()
            .replace(",", ".")
        val longitudeText = longitude
            .toString()
            .replace(",", ".")
        // The same point gives geo:55.75,37.62, with the same fallback to a bare ACTION_VIEW
        // intent.
        String.format(
            Locale.US,
            "geo:%s,%s",
            latitudeText,
            longitudeText
        ).toUriOrNull()
    }?.run {
        Intent(Intent.ACTION_VIEW, this)
    } ?: Intent(Intent.ACTION_VIEW))
        .apply {
            setPackage("com.huawei.maps.app")
        }

/**
 * A null phone yields just tel:; otherwise the number is appended as is, so +123 becomes tel:+123,
 * opened with ACTION_VIEW.
 */
private fun phoneCallIntent(phone: String? = null) =
    Intent(Intent.ACTION_VIEW, Uri.parse(phone?.let { "tel:$it" } ?: "tel:"))

/*
 * Maps each push messaging service type to a short lowercase label.
 */
package iit.trust_crypto_app.driver_factory

import iit.trustservice.ServiceType

fun ServiceType.toDeviceLabel(): String = when (this) {
    ServiceType.GMS -> "google"
    ServiceType.HMS -> "huawei"
}

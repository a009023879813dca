/*
 * Registers no deeplinks for the services feature, because its builder configuration is empty.
 */
package ru.ixberix.migrant.feature.services.initializer

import ru.ixberix.migrant.core.deeplink.BaseDeeplinkRegistryInitializer
import ru.ixberix.migrant.core.deeplink.DeeplinkRegistryBuilder

class ServicesDeeplinkRegistryInitializer : BaseDeeplinkRegistryInitializer() {
    override fun DeeplinkRegistryBuilder.configure() {
    }
}

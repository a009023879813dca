/*
 * Registers no deeplinks, because configure has an empty body and adds nothing to the builder.
 */
package ru.ixberix.migrant.initializer

import ru.ixberix.migrant.core.deeplink.BaseDeeplinkRegistryInitializer
import ru.ixberix.migrant.core.deeplink.DeeplinkRegistryBuilder

class MainPagerInitializer : BaseDeeplinkRegistryInitializer() {
    override fun DeeplinkRegistryBuilder.configure() {
    }

}

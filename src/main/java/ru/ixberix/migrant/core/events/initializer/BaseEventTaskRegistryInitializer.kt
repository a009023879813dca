/*
 * App Startup initializer with no dependencies; create calls the subclass's register extension on
 * GuEventTaskRegistry, so subclasses supply registration by overriding that one method.
 */
package ru.ixberix.migrant.core.events.initializer

import android.content.Context
import androidx.startup.Initializer
import ru.ixberix.migrant.core.events.engine.GuEventTaskRegistry

abstract class BaseEventTaskRegistryInitializer : Initializer<Unit> {

    final override fun create(context: Context) {
        GuEventTaskRegistry.register()
    }

    abstract fun GuEventTaskRegistry.register()

    final override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

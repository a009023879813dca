/*
 * Serves a toggle scope by sending interface method calls to flag wrappers, which read their
 * values from one ToggleEngine built from the wrappers' names. update gives the engine a new
 * context on the IO dispatcher and then refreshes each updatable wrapper. Any other method returns
 * its own wrapper's value.
 */
package ru.obvera.toggle.engine.internal

import java.lang.reflect.Method

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.obvera.toggle.engine.ToggleContext
import ru.obvera.toggle.engine.ToggleScope

internal class ToggleScopeImpl(
    private val scopeId: String,
    private val config: ToggleEngineConfig,
    private val toggleFlagWrappers: Map<Method, ToggleFlagWrapper>
) : ToggleScope<ToggleContext> {

    private val toggleEngine = createToggleEngine()
    /**
     * Adapter that sends each wrapper's name lookup straight to the engine, so wrappers never hold
     * the engine themselves.
     */
    private val isEnabled = object : ToggleFlagWrapper.ValueProvider {
        override fun isEnabled(toggleName: String) = toggleEngine.isEnabled(toggleName)
    }

    override suspend fun update(context: ToggleContext) = withContext(Dispatchers.IO) {
        // With no wrappers, the context is not passed to the engine at all.
        if (toggleFlagWrappers.isEmpty()) return@withContext
        toggleEngine.updateContext(context)
        // обновляем состояние тоглов
        toggleFlagWrappers.values.filterIsInstance<ToggleFlagWrapper.Updatable>()
            .forEach { it.updateValue(isEnabled) }
    }

    fun execute(method: Method, args: Array<Any?>): Any? {
        // A call named update is invoked on this object itself. Any other method must have a
        // wrapper, or an IllegalArgumentException is thrown.
        if (method.name == "update") {
            return method.invoke(this, *args)
        } else {
            val wrapper = toggleFlagWrappers[method]
                ?: throw IllegalArgumentException("Can't find toggle annotation for ${method.declaringClass.name}.${method.name}")
            return wrapper.getValue(isEnabled)
        }
    }

    private fun createToggleEngine(): ToggleEngine {
        // Duplicate names across wrappers collapse into one entry in the set.
        val names = toggleFlagWrappers.values.map { it.name }
        return ToggleEngine(config, scopeId, names.toSet())
    }
}

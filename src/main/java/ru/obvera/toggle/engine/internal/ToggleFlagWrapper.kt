/*
 * Wraps properties annotated with ToggleFlag into objects that read a toggle's state from a
 * ValueProvider. parseAnnotation checks a read-only property and returns a FlowToggle for a
 * Flow<Boolean> type, a StaticToggle for a Boolean type, and throws for anything else. A
 * StaticToggle queries the provider on each read unless it is frozen, in which case it keeps the
 * first value. A FlowToggle creates its StateFlow on the first getValue, and updateValue pushes
 * new values into it only after that.
 */
package ru.obvera.toggle.engine.internal

import java.lang.reflect.Type

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.full.findAnnotations
import kotlin.reflect.full.instanceParameter
import kotlin.reflect.jvm.javaType
import kotlin.reflect.jvm.jvmErasure

import ru.obvera.toggle.engine.ToggleFlag

public interface ToggleFlagWrapper {
    public val name: String

    public interface Updatable {
        public fun updateValue(valueProvider: ValueProvider)
    }

    public interface ValueProvider {
        public fun isEnabled(toggleName: String): Boolean
    }

    public class StaticToggle(override val name: String, private val freezeInitialValue: Boolean) : ToggleFlagWrapper {
        private var frozenValue: Boolean? = null

        /**
         * When freezing, the first result is cached and returned on later calls even if the
         * provider changes; otherwise frozenValue stays null and every call asks the provider.
         */
        override fun getValue(valueProvider: ValueProvider): Boolean =
            frozenValue ?: valueProvider.isEnabled(name)
                .also { if (freezeInitialValue) frozenValue = it }
    }

    public class FlowToggle(override val name: String) : ToggleFlagWrapper, Updatable {
        /**
         * The pair holds the mutable flow used for writes and the read-only view that is handed
         * out.
         */
        private val flowLazyDelegate = lazy {
            val flow = MutableStateFlow(false)
            flow to flow.asStateFlow()
        }

        private val flow by flowLazyDelegate

        /**
         * Reading the value creates the flow and refreshes it at once, so collectors start from
         * the provider's current value instead of the false placeholder.
         */
        override fun getValue(valueProvider: ValueProvider): Flow<Boolean> = flow.second
            .also { updateValue(valueProvider) }

        override fun updateValue(valueProvider: ValueProvider) {
            // The check skips updates until some caller has requested the flow, so no flow is
            // created just to be updated.
            if (flowLazyDelegate.isInitialized()) {
                flow.first.value = valueProvider.isEnabled(name)
            }
        }
    }

    public fun getValue(valueProvider: ValueProvider): Any

    public companion object {
        public fun parseAnnotation(property: KProperty<*>): ToggleFlagWrapper? {
            // singleOrNull yields null both when the annotation is absent and when it appears more
            // than once, so either case is skipped.
            val toggleInfo = property.findAnnotations<ToggleFlag>().singleOrNull() ?: return null
            if (property is KMutableProperty<*>) error("Property ${property.instanceParameter?.type}.${property.name} must be readonly")

            // The check is on the erased class, so any Flow subtype, such as StateFlow<Boolean>,
            // takes this branch.
            return if (Flow::class.java.isAssignableFrom(property.returnType.jvmErasure.java)) {
                // A star projection has a null type, which isBoolean rejects.
                val type = property.returnType.arguments[0].type?.javaType

                if (!type.isBoolean()) {
                    error("Type of property ${property.getFullName()} must be subclass of Flow<Boolean>")
                }
                if (toggleInfo.freeze) {
                    error("Why did you try to freeze flowable toggle for property ${property.getFullName()}?")
                }

                return FlowToggle(toggleInfo.id)
            } else {
                if (!property.returnType.javaType.isBoolean()) {
                    error("Property ${property.getFullName()} annotated with @ToggleFlag must have Boolean type")
                }
                StaticToggle(toggleInfo.id, toggleInfo.freeze)
            }
        }

        /**
         * Accepts both the primitive and the boxed boolean class, because a Kotlin Boolean can map
         * to either one depending on nullability and position.
         */
        private fun Type?.isBoolean() = this == Boolean::class.javaPrimitiveType || this == Boolean::class.javaObjectType

        private fun KProperty<*>.getFullName() = "${instanceParameter?.type}.$name"
    }
}

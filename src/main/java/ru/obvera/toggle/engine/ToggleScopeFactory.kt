/*
 * Builds working instances of a toggle scope interface at runtime by wrapping it in a dynamic
 * proxy. createScope first checks the scope id and the interface, then rejects property names
 * declared by more than one ToggleFlags supertype, then pairs each annotated property's Java
 * getter with its parsed annotation. Calls to equals, hashCode and toString are answered by the
 * proxy itself, and every other call is passed to one ToggleScopeImpl. The Builder gathers the
 * fetcher config, the cache storage and an optional properties modifier, and create needs the
 * first two to be set.
 */
package ru.obvera.toggle.engine

import java.lang.reflect.Proxy
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.superclasses
import kotlin.reflect.jvm.javaGetter

import ru.obvera.cache.CacheStorage
import ru.obvera.toggle.engine.internal.ToggleEngineConfig
import ru.obvera.toggle.engine.internal.ToggleFlagWrapper
import ru.obvera.toggle.engine.internal.ToggleScopeImpl

/**
 * Фабрика для сборки экземпляров [ToggleScope]
 */
class ToggleScopeFactory private constructor(private val config: ToggleEngineConfig){

    /**
     * Возвращает экземпляр интерфейса [scopeClass]
     *
     * @param scopeId: Уникальный строковый идентификатор сборки ToggleScope
     * @param scopeClass: kotlin class интерфейса, содержащего флаги в виде неизменяемых свойств с маркировкой [ToggleFlag]
     */
    fun <TScope: ToggleScope<*>> createScope(scopeId: String, scopeClass: KClass<TScope>): TScope {
        // Only letters and digits pass, so "main2" is accepted and "main-2" fails with
        // IllegalStateException; an empty id passes because all is true on an empty string.
        check(scopeId.all { it.isLetterOrDigit() }) { "'scopeId' must contain only letters or digits" }

        check(scopeClass.java.isInterface) { "${scopeClass.simpleName} must be interface" }

        // Looks only at direct supertypes that extend ToggleFlags. If interfaces A and B both
        // declare dark, the result is "Duplicate property 'dark' in interfaces A, B", and every
        // conflict is reported in one exception.
        scopeClass.superclasses
            .asSequence()
            .filter { it.isSubclassOf(ToggleFlags::class) }
            .flatMap { clazz ->
                clazz.memberProperties.map { it.name to clazz.qualifiedName }
            }
            .groupBy({ it.first }, { it.second })
            .filter { it.value.size > 1 }
            .map { "Duplicate property '${it.key}' in interfaces ${it.value.joinToString()}" }
            .toList()
            .let {
                check(it.isEmpty()) {
                    it.joinToString("\n")
                }
            }

        // Keyed by the Java getter Method, so the proxy can find a flag from the method it
        // receives. Properties where parseAnnotation yields null, or that have no Java getter, are
        // left out.
        val toggleFlagWrappers = scopeClass
            .memberProperties
            .mapNotNull { property ->
                val annotation = ToggleFlagWrapper.parseAnnotation(property) ?: return@mapNotNull null
                val getter = property.javaGetter ?: return@mapNotNull null
                getter to annotation
            }
            .toMap()

        val engineScope = ToggleScopeImpl(scopeId, config, toggleFlagWrappers)

        // Object methods use identity semantics, so two proxies are equal only if they are the
        // same instance. toString gives something like "com.app.MainScope@1b6d3586".
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(scopeClass.java)) { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                when (method.name) {
                    "equals" -> proxy === args?.getOrNull(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    "toString" -> "${scopeClass.java.name}@${Integer.toHexString(System.identityHashCode(proxy))}"
                    else -> method.invoke(this, *(args ?: arrayOf()))
                }
            } else {
                // Flag getters and update go to the engine scope. A call with no arguments reaches
                // the proxy with null args, which is replaced by an empty array.
                engineScope.execute(method, args ?: arrayOf())
            }
        } as TScope
    }

    /**
     * Используется для определения конфигурации [ToggleScopeFactory]
     */
    class Builder {

        private var fetcherConfig: ToggleFetcherConfig? = null
        private var cacheStorage: CacheStorage? = null

        /**
         * Defaults to identity, so the context properties are sent unchanged unless a modifier is
         * set.
         */
        private var contextPropertiesModifier: (properties: Map<String, String>) -> Map<String, String> = {
            it
        }

        fun fetcherConfig(config: ToggleFetcherConfig): Builder {
            fetcherConfig = config
            return this
        }

        fun cacheStorage(storage: CacheStorage): Builder {
            cacheStorage = storage
            return this
        }

        fun contextPropertiesModifier(block: (properties: Map<String, String>) -> Map<String, String>): Builder {
            contextPropertiesModifier = block
            return this
        }

        /**
         * @return Сборку [ToggleScopeFactory] для создания экземпляров [ToggleScope]
         */
        fun create(): ToggleScopeFactory {
            // require throws IllegalArgumentException, so create fails before any config is built.
            require(fetcherConfig != null) { "'fetcherConfig' must be set" }

            require(cacheStorage != null) { "'cacheStorage' must be set" }

            // The require checks above ensure these two fields are non-null when the !! operators
            // run.
            val config = ToggleEngineConfig(
                fetcherConfig = fetcherConfig!!,
                cacheStorage = cacheStorage!!,
                contextPropertiesModifier = contextPropertiesModifier
            )

            return ToggleScopeFactory(config)
        }
    }
}

/*
 * Startup initializer that fills the global deeplink registry. Subclasses add patterns in
 * configure, which runs on a builder backed by network preferences taken from the Hilt singleton
 * graph. Every collected pattern is then registered.
 */
package ru.ixberix.migrant.core.deeplink

import android.content.Context

import androidx.startup.Initializer

import dagger.hilt.android.EntryPointAccessors

abstract class BaseDeeplinkRegistryInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf()

    abstract fun DeeplinkRegistryBuilder.configure()

    override fun create(context: Context) {
        val applicationContext = context.applicationContext
        val dependencies = EntryPointAccessors.fromApplication(
            applicationContext,
            DeeplinkDependencies::class.java
        )
        val builder = DeeplinkRegistryBuilder(dependencies.networkPrefs())
        builder.configure()
        builder.registerAll()
    }
}

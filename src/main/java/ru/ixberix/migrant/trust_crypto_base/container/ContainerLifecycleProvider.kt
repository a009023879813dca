/*
 * Supplies a ContainerLifecycleManager to holders of an implementation.
 */
package ru.ixberix.migrant.trust_crypto_base.container

interface ContainerLifecycleProvider {
    fun provideContainerLifecycleManager(): ContainerLifecycleManager
}

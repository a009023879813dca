package ru.ixberix.migrant.trust_crypto_base.container

/**
 * Answers synchronously, unlike the observable containerState in ContainerLifecycleManager.
 */
interface TcbInitStatusProvider {
    /**
     * Возвращает статус инициализации SKZI.
     */
    fun isInitialized(): Boolean
}

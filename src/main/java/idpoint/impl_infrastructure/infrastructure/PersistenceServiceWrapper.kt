/*
 * Adapts one PersistenceService to both the PushNotificationsServicePersistence and
 * SceneServicePersistence interfaces, so callers of either read and write the same backing store;
 * the wrapper holds no state of its own.
 */
package idpoint.impl_infrastructure.infrastructure

import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.UserInterfaceSceneConfiguration
import idpoint.impl_infrastructure.service.PersistenceService
import idpoint.impl_infrastructure.service.PushNotificationsServicePersistence
import idpoint.impl_infrastructure.service.SceneServicePersistence

/**
 * As an inline value class with one property, the wrapper is usually represented at runtime by the
 * PersistenceService itself, and the internal constructor keeps creation inside this module.
 */
@JvmInline
value class PersistenceServiceWrapper internal constructor(
    private val persistenceService: PersistenceService) :
    PushNotificationsServicePersistence, SceneServicePersistence {

    /**
     * Each override reads or writes the PersistenceService extension property of the same name
     * (Infrastructure_Helper.kt).
     */
    override var lastRegisteredNotificationDeviceToken: String?
        get() = persistenceService.lastRegisteredNotificationDeviceToken
        set(value) {
            persistenceService.lastRegisteredNotificationDeviceToken = value
        }

    override var userInterfaceSceneConfiguration: UserInterfaceSceneConfiguration?
        get() = persistenceService.userInterfaceSceneConfiguration
        set(value) {
            persistenceService.userInterfaceSceneConfiguration = value
        }

    /**
     * Scene entities go through a getter and setter function pair rather than a property, as the
     * overridden interface declares them.
     */
    override fun getUserInterfaceSceneEntities() = persistenceService.userInterfaceSceneEntities

    override fun setUserInterfaceSceneEntities(entities: List<Entity>) {
        persistenceService.userInterfaceSceneEntities = entities
    }
}

package idpoint.impl_infrastructure.infrastructure

import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.UserInterfaceSceneConfiguration
import idpoint.impl_infrastructure.service.PersistenceService
import idpoint.impl_infrastructure.service.PushNotificationsServicePersistence
import idpoint.impl_infrastructure.service.SceneServicePersistence

/**
 * Inline wrapper around the PersistenceService. When used through either interface type it is
 * boxed, so each such use allocates an object.
 */
@JvmInline
value class PersistenceServiceWrapper internal constructor(
    private val persistenceService: PersistenceService) :
    PushNotificationsServicePersistence, SceneServicePersistence {

    /**
     * Each override calls the top-level function of the same name. The extra persistenceService
     * argument selects that function, not this member.
     */
    override fun getLastRegisteredNotificationDeviceToken()= getLastRegisteredNotificationDeviceToken(persistenceService)

    override fun setLastRegisteredNotificationDeviceToken(value: String?) =
        setLastRegisteredNotificationDeviceToken(persistenceService, value)

    override fun getUserInterfaceSceneConfiguration() = getUserInterfaceSceneConfiguration(persistenceService)

    override fun setUserInterfaceSceneConfiguration(configuration: UserInterfaceSceneConfiguration?) =
        setUserInterfaceSceneConfiguration(persistenceService, configuration)

    override fun getUserInterfaceSceneEntities() = getUserInterfaceSceneEntities(persistenceService)

    override fun setUserInterfaceSceneEntities(value: List<Entity>) =
        setUserInterfaceSceneEntities(persistenceService, value)
}

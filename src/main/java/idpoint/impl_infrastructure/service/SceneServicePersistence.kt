/*
 * Storage contract for the scene configuration and the entity list that SceneService reads and
 * writes.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.UserInterfaceSceneConfiguration

interface SceneServicePersistence {
    var userInterfaceSceneConfiguration: UserInterfaceSceneConfiguration?
    fun getUserInterfaceSceneEntities(): List<Entity>
    fun setUserInterfaceSceneEntities(entities: List<Entity>)
}

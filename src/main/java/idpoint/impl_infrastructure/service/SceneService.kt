/*
 * Holds the user-interface scene state so it outlives any one scene: configuration, ring flag,
 * presented entry and the open-entity list. Registering a scene replays that state into it. Entity
 * calls go to the active scene when there is one; otherwise they edit the persisted list, which
 * the next registered scene opens. Clearing the credentials wipes the stored list and
 * configuration.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_manager.AuthorizationState
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_presentation.common.UserInterfaceScene
import idpoint.domain_presentation.common.UserInterfaceSceneConfiguration
import idpoint.domain_presentation.common.WorkflowDefinition
import idpoint.domain_presentation.common.contractorId
import idpoint.domain_presentation.common.rootContractorsEntity
import idpoint.domain_presentation.common.getRootEntity
import idpoint.domain_presentation.common.unionHandle
import idpoint.domain_presentation.common.workflow
import idpoint.domain_presentation.common.isSupportsEntity
import idpoint.domain_presentation.instrument.SceneManagementInstrument
import idpoint.impl_infrastructure.Service

class SceneService(
    private val defaultSceneConfiguration: UserInterfaceSceneConfiguration,
    private val persistence: SceneServicePersistence,
) : Service, SceneManagementInstrument {
    private var activeScene: UserInterfaceScene? = null

    /**
     * Every assignment runs handleUpdateAuthorization after the field is stored. This includes
     * null and unchanged values.
     */
    var authorization: AuthorizationState? = null
        set(value) {
            field = value
            handleUpdateAuthorization()
        }

    private var isRingShowing = false

    var needsEdoAuthorizationHandler: (() -> Boolean)? = null

    private var presentedEntry: EntryPresenter? = null

    /**
     * This initializer bypasses the setter, so nothing is written back at construction. Each later
     * assignment is persisted and applied to the active scene.
     */
    var currentConfiguration: UserInterfaceSceneConfiguration = persistence.userInterfaceSceneConfiguration ?: defaultSceneConfiguration
        set(value) {
            field = value
            persistence.userInterfaceSceneConfiguration = value
            activeScene?.switchToConfiguration(value)
        }

    /**
     * The old scene is detached first so it can no longer write entity changes into persistence.
     * The new scene then receives the configuration, ring flag and entry. Last, it gets the
     * persisted entities, or an empty list while there are no credentials, opened without
     * normalizeEntities.
     */
    private fun setActiveScene(value: UserInterfaceScene?) {
        activeScene?.openedEntitiesChangedHandler = null
        activeScene = value
        // Scene changes are saved only while credentials exist, so a signed-out scene never
        // overwrites the stored list.
        activeScene?.openedEntitiesChangedHandler = { entities ->
            if (authorization?.authorizationCredentials != null) {
                persistence.setUserInterfaceSceneEntities(entities)
            }
        }
        activeScene?.switchToConfiguration(currentConfiguration)
        activeScene?.showRing(isRingShowing)
        activeScene?.presentEntry(presentedEntry)
        val entities = when (authorization?.authorizationCredentials) {
            null -> emptyList<Entity>()
            else -> persistence.getUserInterfaceSceneEntities()
        }
        activeScene?.openEntities(entities)
    }

    override fun registerUserInterfaceScene(scene: UserInterfaceScene) {
        setActiveScene(scene)
    }

    override fun unregisterUserInterfaceScene(scene: UserInterfaceScene) {
        // Only the active scene is cleared; unregistering an already replaced scene does nothing.
        if (scene === activeScene) {
            setActiveScene(null)
        }
    }

    /**
     * A null state is ignored. Without credentials, the stored data is cleared and the
     * configuration resets to the default, whose setter stores it again. With credentials, the
     * persisted list is normalized and reopened.
     */
    private fun handleUpdateAuthorization() {
        val authorization = authorization ?: return
        if (authorization.authorizationCredentials == null) {
            persistence.userInterfaceSceneConfiguration = null
            persistence.setUserInterfaceSceneEntities(emptyList())
            currentConfiguration = defaultSceneConfiguration
            activeScene?.openEntities(emptyList())
            return
        }
        val entities = normalizeEntities(persistence.getUserInterfaceSceneEntities())
        activeScene?.openEntities(entities)
    }

    fun showRing(show: Boolean = true) {
        isRingShowing = show
        activeScene?.showRing(show)
    }

    fun presentEntry(entryPresenter: EntryPresenter?) {
        // The previous presenter is closed before it is replaced. Passing null just closes it.
        presentedEntry?.close()
        presentedEntry = entryPresenter
        activeScene?.presentEntry(entryPresenter)
    }

    fun updatePresentedEntry() = presentedEntry?.refresh()

    fun cancelPresentedEntry() = presentedEntry?.cancel()

    /**
     * Without a scene, the normalized list is stored for the next registered scene. With a scene,
     * saving happens only through its change handler.
     */
    fun openEntities(entities: List<Entity>) {
        val entities = normalizeEntities(entities)
        if (activeScene == null) {
            persistence.setUserInterfaceSceneEntities(entities)
        } else {
            activeScene?.openEntities(entities)
        }
    }

    fun updateEntity(entity: Entity) = activeScene?.updateEntity(entity)

    /**
     * Without a scene, the stored list is cut at the first match, dropping it and everything
     * after. Example: [R, A, B] with A matching gives index 1, so take(1) keeps [R]. If nothing
     * matches, storage is untouched.
     */
    fun closeContractorEntity(contractorId: String) {
        if (activeScene == null) {
            val entities = persistence.getUserInterfaceSceneEntities()
            val index = entities.indexOfFirst { it.contractorId == contractorId }
            if (index >= 0) {
                persistence.setUserInterfaceSceneEntities(normalizeEntities(entities.take(index)))
            }
        } else {
            activeScene?.closeContractorEntity(contractorId)
        }
    }

    /**
     * Same truncation as closeContractorEntity, matched by unionHandle.
     */
    fun closeUnionEntity(unionHandle: Int) {
        if (activeScene == null) {
            val entities = persistence.getUserInterfaceSceneEntities()
            val index = entities.indexOfFirst { it.unionHandle == unionHandle }
            if (index >= 0) {
                persistence.setUserInterfaceSceneEntities(normalizeEntities(entities.take(index)))
            }
        } else {
            activeScene?.closeUnionEntity(unionHandle)
        }
    }

    /**
     * Same truncation, matched by workflow equality.
     */
    fun closeWorkflowEntity(workflow: WorkflowDefinition) {
        if (activeScene == null) {
            val entities = persistence.getUserInterfaceSceneEntities()
            val index = entities.indexOfFirst { it.workflow == workflow }
            if (index >= 0) {
                persistence.setUserInterfaceSceneEntities(normalizeEntities(entities.take(index)))
            }
        } else {
            activeScene?.closeWorkflowEntity(workflow)
        }
    }

    /**
     * Drops unsupported entities, then puts the configuration's root for the first remaining
     * entity at the front. Example: [U, B, C] with U unsupported becomes [B, C], and a root R for
     * B gives [R, B, C]. The result is empty if the front is rootContractorsEntity and the handler
     * returns true; a null handler counts as false.
     */
    private fun normalizeEntities(entities: List<Entity>): List<Entity> {
        val entities = entities.toMutableList()
        entities.removeAll { !currentConfiguration.isSupportsEntity(it) }
        val firstEntity = entities.firstOrNull() ?: return entities
        currentConfiguration.getRootEntity(firstEntity)?.let { entities.add(0, it) }
        if (currentConfiguration.rootContractorsEntity == entities.first() && needsEdoAuthorizationHandler?.invoke() == true) {
            return emptyList()
        }
        return entities
    }
}

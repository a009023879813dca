/*
 * Stores a few app settings in the persistence storage under fixed string keys and names the
 * support subdirectories that the bundle driver provides. It also wraps storage deletions in store
 * calls and picks a scene configuration for each kind of interface mechanics. Each
 * PersistenceService property reads and writes persistenceStorage directly on every access, and
 * none keeps its own copy.
 */
package idpoint.impl_infrastructure.infrastructure

import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.domain_presentation.common.UserInterfaceSceneConfiguration
import idpoint.domain_presentation.common.entityOf
import idpoint.domain_presentation.common.toPersistence
import idpoint.impl_infrastructure.driver.BundleDriver
import idpoint.impl_infrastructure.service.PersistenceService
import idpoint.impl_infrastructure.service.StorageService

import iit.trustlib.tool.get
import iit.trustlib.tool.getLong
import iit.trustlib.tool.getString
import iit.trustlib.tool.set

private const val LAST_REGISTERED_NOTIFICATION_DEVICE_TOKEN_PERSISTENCE_KEY = "LAST_REGISTERED_NOTIFICATION_DEVICE_TOKEN"

internal var PersistenceService.lastRegisteredNotificationDeviceToken
    get() = persistenceStorage.getString(LAST_REGISTERED_NOTIFICATION_DEVICE_TOKEN_PERSISTENCE_KEY)
    set(value) = persistenceStorage.set(LAST_REGISTERED_NOTIFICATION_DEVICE_TOKEN_PERSISTENCE_KEY, value)

private const val STORAGE_CLEANUP_DATE_PERSISTENCE_KEY = "storageCleanupDate"

internal var PersistenceService.storageCleanupDate
    get() = persistenceStorage.getLong(STORAGE_CLEANUP_DATE_PERSISTENCE_KEY)
    set(value) = persistenceStorage.set(STORAGE_CLEANUP_DATE_PERSISTENCE_KEY, value)

private const val STORAGE_MODEL_VERSION_PERSISTENCE_KEY = "storageModelVersion"

/**
 * The read passes 0 as its default argument, so a model version that was never set reads as 0.
 */
internal var PersistenceService.storageModelVersion
    get() = persistenceStorage.get(STORAGE_MODEL_VERSION_PERSISTENCE_KEY, 0)
    set(value) = persistenceStorage.set(STORAGE_MODEL_VERSION_PERSISTENCE_KEY, value)

private const val USER_INTERFACE_SCENE_CONFIGURATION_KEY = "USER_INTERFACE_SCENE_CONFIGURATION"

// An unknown stored name yields null instead of failing
internal var PersistenceService.userInterfaceSceneConfiguration
    get() = persistenceStorage.getString(USER_INTERFACE_SCENE_CONFIGURATION_KEY)?.let {
        runCatching { UserInterfaceSceneConfiguration.valueOf(it) }.getOrNull()
    }
    set(value) = persistenceStorage.set(USER_INTERFACE_SCENE_CONFIGURATION_KEY, value?.name)

private const val USER_INTERFACE_SCENE_ENTITIES_KEY = "USER_INTERFACE_SCENE_ENTITIES"

/**
 * The read tolerates bad data. A missing key, or a stored value that is not a list, gives an empty
 * list; items that are not maps are skipped, and maps for which entityOf returns null are dropped.
 * For example, a stored list of two maps and one string gives at most two entities. The setter
 * stores each entity's toPersistence form under the same key.
 */
internal var PersistenceService.userInterfaceSceneEntities
    get() = persistenceStorage.getValue(USER_INTERFACE_SCENE_ENTITIES_KEY)?.let {
        (it as? List<*>)?.mapNotNull { item ->
            (item as? Map<*, *>)?.let { map -> entityOf(map) }
        } ?: listOf<Entity>()
    } ?: listOf()
    set(value) = persistenceStorage.setValue(
        value.map { it.toPersistence() }, USER_INTERFACE_SCENE_ENTITIES_KEY
    )

/**
 * Each directory getter calls getSupportDirectory with its own subfolder name every time it is
 * read.
 */
val BundleDriver.credentialDirectory get() = getSupportDirectory("credential")

val BundleDriver.cryptoStorageDirectory get() = getSupportDirectory("crypto")

val BundleDriver.persistenceDirectory get() = getSupportDirectory("persistence")

val BundleDriver.recoveryPasswordDirectory get() = getSupportDirectory("recovery")

val BundleDriver.storageDirectory get() = getSupportDirectory("storage")

val BundleDriver.traceFilesDirectory get() = getSupportDirectory("trace")

/**
 * Each removal runs its delete inside store, which hands the storage object to the lambda as it.
 */
fun StorageService.removeContractor(contractorId: String) = store { it.deleteContractor(contractorId) }

fun StorageService.removeUnion(unionHandle: Int) = store { it.deleteUnion(unionHandle) }

fun StorageService.removeWorkflow(workflowHandle: Int) = store { it.deleteWorkflow(workflowHandle) }

fun StorageService.resetUnionListLife(unionHandle: Int) = store { it.resetUnionWorkflowListLife(unionHandle) }

/**
 * The when has no else branch, so the code will not compile until each new UserInterfaceMechanics
 * value is mapped here.
 */
val UserInterfaceMechanics.defaultSceneConfiguration get() = when (this) {
    UserInterfaceMechanics.EDO -> UserInterfaceSceneConfiguration.PANELS
    UserInterfaceMechanics.EMBEDDED,
    UserInterfaceMechanics.STANDARD -> UserInterfaceSceneConfiguration.default
    UserInterfaceMechanics.FNS -> UserInterfaceSceneConfiguration.CALENDAR
    UserInterfaceMechanics.RTL -> UserInterfaceSceneConfiguration.ORGANIZER
}

/**
 * This is true only for EMBEDDED and STANDARD, the two mechanics whose default above is
 * UserInterfaceSceneConfiguration.default. EDO, FNS and RTL map to a specific configuration and
 * give false.
 */
val UserInterfaceMechanics.needsCheckSceneConfiguration get() = when (this) {
    UserInterfaceMechanics.EDO,
    UserInterfaceMechanics.FNS,
    UserInterfaceMechanics.RTL -> false
    UserInterfaceMechanics.EMBEDDED,
    UserInterfaceMechanics.STANDARD -> true
}

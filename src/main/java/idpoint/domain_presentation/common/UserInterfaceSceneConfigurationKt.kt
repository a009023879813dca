/*
 * Maps each scene configuration to the root entities of its navigation and decides which entities
 * it may show. The Java facade name set here applies to every top-level member of this file.
 * rootWorkflowsEntity and rootContractorsEntity give each configuration's roots. getRootEntity
 * uses them to find the root an opened entity sits under. Every when is an exhaustive expression,
 * so a new configuration or Entity subtype stops compilation until it is handled.
 */
@file:JvmName("UserInterfaceSceneConfigurationKt")

package idpoint.domain_presentation.common

/**
 * Root workflows entity of configuration.
 */
val UserInterfaceSceneConfiguration.rootWorkflowsEntity: Entity
    get() {
        // HIERARCHICAL and PANELS share Unions as their root. Each other configuration has its own
        // root, e.g. CALENDAR gives TasksSorted.
        return when (this) {
            UserInterfaceSceneConfiguration.CALENDAR -> Entity.TasksSorted
            UserInterfaceSceneConfiguration.ORGANIZER -> Entity.Organizer
            UserInterfaceSceneConfiguration.HIERARCHICAL,
            UserInterfaceSceneConfiguration.PANELS -> Entity.Unions
            UserInterfaceSceneConfiguration.PLAIN -> Entity.Tasks
        }
    }

/**
 * Root contractors entity of configuration, or null if configuration has none.
 */
val UserInterfaceSceneConfiguration.rootContractorsEntity: Entity?
    get() {
        // Only PANELS has a contractors root, so contractor entities under any other configuration
        // resolve to no root in getRootEntity.
        return when (this) {
            UserInterfaceSceneConfiguration.CALENDAR,
            UserInterfaceSceneConfiguration.ORGANIZER,
            UserInterfaceSceneConfiguration.HIERARCHICAL,
            UserInterfaceSceneConfiguration.PLAIN -> null
            UserInterfaceSceneConfiguration.PANELS -> Entity.Contractors
        }
    }

/**
 * Determine whether configuration supports specified entity value.
 *
 * @param entity Entity.
 * @return Value.
 */
fun UserInterfaceSceneConfiguration.isSupportsEntity(entity: Entity): Boolean {
    // Each branch only excludes entities, so unlisted ones such as Documents or Profile pass
    // everywhere. Example: Tasks is excluded in four branches and passes only under PLAIN.
    return when (this) {
        // The is checks reject every Contractor or Workflows instance, whatever it holds. The !=
        // checks compare against single entity values.
        UserInterfaceSceneConfiguration.CALENDAR -> !(entity is Entity.Contractor)
                && entity != Entity.Contractors
                && entity != Entity.ContractorsSearching
                && entity != Entity.Organizer
                && entity != Entity.Tasks
                && entity != Entity.Unions
                && !(entity is Entity.Workflows)
        // ORGANIZER keeps Organizer and drops TasksSorted. Otherwise it excludes the same entities
        // as CALENDAR.
        UserInterfaceSceneConfiguration.ORGANIZER -> entity != Entity.Contractors
                && entity != Entity.Tasks
                && entity != Entity.ContractorsSearching
                && !(entity is Entity.Contractor)
                && entity != Entity.TasksSorted
                && entity != Entity.Unions
                && !(entity is Entity.Workflows)
        // Contractor entities pass here although HIERARCHICAL has no contractors root, so
        // getRootEntity returns null for them.
        UserInterfaceSceneConfiguration.HIERARCHICAL -> entity != Entity.Organizer
                && entity != Entity.Tasks
                && entity != Entity.TasksSorted
        UserInterfaceSceneConfiguration.PANELS -> entity != Entity.Organizer
                && entity != Entity.Tasks
                && entity != Entity.TasksSorted
        // PLAIN keeps only the Tasks root and rejects all contractor, union and workflows
        // entities.
        UserInterfaceSceneConfiguration.PLAIN -> entity != Entity.Contractors
                && entity != Entity.ContractorsSearching
                && !(entity is Entity.Contractor)
                && entity != Entity.Organizer
                && entity != Entity.TasksSorted
                && entity != Entity.Unions
                && !(entity is Entity.Workflows)
    }
}

/**
 * Root entity.
 *
 * @param entity Entity.
 * @return Entity.
 */
fun UserInterfaceSceneConfiguration.getRootEntity(entity: Entity): Entity? {
    // Returns null for root entities and standalone screens. Workflows always maps to Unions,
    // whatever the configuration. Example: Issue under CALENDAR gives TasksSorted.
    return when (entity) {
            Entity.Contractors -> null
            // Under PANELS this gives Contractors. Under the other four configurations it gives
            // null.
            Entity.ContractorsSearching -> rootContractorsEntity
            Entity.Documents -> rootWorkflowsEntity
            Entity.Organizer,
            Entity.Profile,
            Entity.Tasks,
            Entity.TasksSorted,
            Entity.Unions -> null
            is Entity.Contractor -> rootContractorsEntity
            is Entity.Workflows -> Entity.Unions
            is Entity.Issue -> rootWorkflowsEntity
            is Entity.Sign -> rootWorkflowsEntity
            is Entity.Decrypt -> rootWorkflowsEntity
            is Entity.Transport -> rootWorkflowsEntity
            is Entity.External -> rootWorkflowsEntity
            is Entity.Universal -> rootWorkflowsEntity
            is Entity.Blank -> rootWorkflowsEntity
            is Entity.CertificateRequest -> null
            is Entity.Workflow -> rootWorkflowsEntity
            // These screens stand outside both navigation trees, so they have no root.
            Entity.About,
            Entity.CertificateIssuingPanel,
            Entity.Certificates,
            Entity.Form,
            is Entity.Guide,
            Entity.RootCertificates,
            Entity.Service -> null
        }
}

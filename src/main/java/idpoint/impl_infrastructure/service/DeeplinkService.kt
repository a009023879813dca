package idpoint.impl_infrastructure.service

import idpoint.datasource_request.api.IDPointWorkflowType
import idpoint.domain_manager.AuthorizationState
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_presentation.common.DeeplinkCommandValue
import idpoint.domain_presentation.common.DeeplinkHost
import idpoint.domain_presentation.common.DeeplinkParameter
import idpoint.domain_presentation.common.Entity
import idpoint.domain.idpoint.IDPointWorkflowType
import idpoint.domain_presentation.common.LogoutReason
import idpoint.domain_presentation.common.WorkflowDefinition
import idpoint.domain_presentation.common.deeplinkComponents
import idpoint.domain_presentation.common.toEntity
import idpoint.domain_presentation.instrument.DeeplinkHandlingInstrument
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.LinkDriver

/**
 * Handles the logic of deeplinks inside the application.
 */
class DeeplinkService internal constructor(
    val deeplinkScheme: String,
    private val linkDriver: LinkDriver
) : Service, DeeplinkHandlingInstrument {

    // PUBLIC INTERFACE ------------------------------------------------------------------------------------------------------------
    /**
     * Handles the state of an authorization which is needed to handle deeplinks.
     *
     * If set with authorization credentials the last deferred deeplink is handled, otherwise deferred deeplinks are dropped.
     *
     * @see AuthorizationState
     */
    var authorization: AuthorizationState? = null
        set(value) {
            // The field is assigned before any deferred link is handled, so a nested dispatch
            // already sees the new authorization. Setting null leaves the deferred list untouched.
            field = value
            if (value != null) {
                if (value.authorizationCredentials == null) {
                    deferredDeeplinks.clear()
                } else {
                    // Only the most recent deferred link is acted on. Earlier ones are discarded.
                    handleDeferredDeeplinks()
                }
            }
        }

    /**
     * Handler for cancelling currently displayed entity.
     *
     * @see DeeplinkParameter.undepended
     */
    var needsCancelPresentedEntryHandler: (() -> Unit)? = null

    /**
     * Handler for opening IDPoint entities determined by deeplink url.
     */
    var needsOpenEntitiesHandler: ((List<Entity>) -> Unit)? = null

    /**
     * Handler for stopping the application.
     *
     * Used when represented user should be logged out from the app.
     */
    var needsStopApplicationHandler: ((reason: LogoutReason?) -> Unit)? = null

    /**
     * Handler for updating currently displayed workflow w/o closing entire flow.
     */
    var needsUpdateWorkflowEntityHandler: ((workflowEntity: Entity?, workflowsEntity: Entity?) -> Unit)? = null

    /**
     * Log messages.
     */
    var log: (String) -> Unit = {}
    // PUBLIC INTERFACE ------------------------------------------------------------------------------------------------------------

    /**
     * List of deeplinks waiting for handling. To handle them authorization needs to be set.
     */
    private val deferredDeeplinks = mutableListOf<String>()

    // DEEPLINK HANDLING INSTRUMENT ------------------------------------------------------------------------------------------------
    override fun deeplink(deeplinkUrl: String) {
        // Links arriving through the instrument are always handled non-shallow.
        openDeeplink(deeplinkUrl)
    }
    // DEEPLINK HANDLING INSTRUMENT ------------------------------------------------------------------------------------------------

    // INTERNAL INTERFACE ----------------------------------------------------------------------------------------------------------
    /**
     * Opens any deeplink. Either handled by IDPoint when it clearly leads to in-app handling or opens in an out-of-scheme link by [LinkDriver].
     *
     * @param deeplinkUrl String with complete deeplink url.
     * @param shallowHandling True if the [deeplinkUrl] should be handled shallow way. That means if any entities should be presented after
     * handling deeplink scheme are not emitted as a quick action through [needsOpenEntitiesHandler] but rather through
     * [needsUpdateWorkflowEntityHandler]. Default false.
     *
     * @return True if the url matched the deeplink scheme and was handled by IDPoint. False if it was opened by [LinkDriver].
     */
    fun openDeeplink(deeplinkUrl: String, shallowHandling: Boolean = false): Boolean {
        // Only the scheme decides in-app versus external handling. The rest of the components are
        // parsed again in handleDeeplink.
        val (deeplinkScheme, _) = deeplinkUrl.deeplinkComponents
        return if (deeplinkScheme == this.deeplinkScheme) {
            dispatchDeeplink(deeplinkUrl, shallowHandling)
            true
        } else {
            linkDriver.openLink(deeplinkUrl)
            false
        }
    }
    // INTERNAL INTERFACE ----------------------------------------------------------------------------------------------------------

    // PRIVATE ---------------------------------------------------------------------------------------------------------------------
    private fun dispatchDeeplink(deeplinkUrl: String, shallowHandling: Boolean) {
        // Without authorization the deeplink waits; with authorization but no credentials it is dropped.
        authorization?.also {
            // When authorization is set, also returns it non-null, so the elvis branch never runs.
            // A link with no credentials is therefore neither handled nor deferred.
            it.authorizationCredentials?.also { handleDeeplink(deeplinkUrl, shallowHandling) }
        } ?: also {
            // Shallow links are never deferred. They are lost if they arrive before authorization.
            if (!shallowHandling) {
                deferredDeeplinks.add(deeplinkUrl)
            }
        }
    }

    private fun handleDeferredDeeplinks() {
        // Deferred links are replayed as non-shallow, whatever they were dispatched with.
        deferredDeeplinks.lastOrNull()?.also { handleDeeplink(it) }
        deferredDeeplinks.clear()
    }

    private fun handleDeeplink(deeplink: String, shallowHandling: Boolean = false) {
        val (_, components) = deeplink.deeplinkComponents
        // A following link within the scheme replaces this link entirely. A link outside the
        // scheme is opened by LinkDriver, and this link's own parameters are still processed.
        components.followingLink?.also { followingLink ->
            if (openDeeplink(followingLink)) {
                return
            } else {
                // Fallback to conventional deeplink handling.
            }
        }

        var externalId: String? = null
        val handle: Int? = components.handle
        var group: Int? = null
        var workflowType: IDPointWorkflowType? = null

        var command: DeeplinkCommandValue? = null

        var undepended = false

        // Only String values are read and unknown keys are ignored. If a key repeats, the last
        // occurrence wins.
        components.parameters?.forEach {
            when (val value = it.value) {
                is String -> when (it.key) {
                    DeeplinkParameter.externalId -> {
                        externalId = value
                    }
                    DeeplinkParameter.workflow -> {
                        workflowType = IDPointWorkflowType(value)
                    }
                    DeeplinkParameter.group -> {
                        // A non-numeric group yields null, as if the parameter were absent.
                        group = value.toIntOrNull()
                    }
                    DeeplinkParameter.cmd -> {
                        // An unknown command name becomes null, so the link falls through to host
                        // handling.
                        command = try {
                            DeeplinkCommandValue.valueOf(value)
                        } catch (throwable: Throwable) {
                            null
                        }
                    }
                    DeeplinkParameter.undepended -> {
                        // Only "true", in any letter case, enables it.
                        undepended = value.toBoolean()
                    }
                }
            }
        }

        // Handle the undepended.
        if (undepended) {
            // Cancelling happens first, even when the link later has a command or no host.
            needsCancelPresentedEntryHandler?.invoke()
        }

        var host: DeeplinkHost? = null

        // Handle the command.
        command?.also {
            when (it) {
                DeeplinkCommandValue.logout -> needsStopApplicationHandler?.invoke(LogoutReason.DATA_DELETED)
                DeeplinkCommandValue.signout -> needsStopApplicationHandler?.invoke(null)
                DeeplinkCommandValue.preferences -> needsOpenEntitiesHandler?.invoke(listOf(Entity.Profile))
            }

            // A command ends handling. Host and entity parameters are ignored, as is
            // shallowHandling.
            return
        }

        // Handle the host.
        components.host?.also { host = it } ?: also { return }
        // A missing host returned just above, so host is set here.
        when (host!!) {
            DeeplinkHost.workflow -> {
                // Prepare the workflow entity.
                val workflowEntity = when {
                    // A handle takes precedence over externalId. A workflow type only refines a
                    // handle-based entity.
                    handle != null -> workflowType?.let { it.toEntity(handle!!) } ?: Entity.Workflow(WorkflowDefinition.ByHandle(handle!!))
                    externalId != null -> WorkflowDefinition.ByExternalId(externalId!!).let { Entity.Workflow(it) }
                    else -> null
                }

                // Prepare the workflows entity.
                val workflowsEntity = group?.let { Entity.Workflows(it) }

                // Shallow handling passes the entities, either of which may be null, and opens
                // nothing.
                if (shallowHandling) {
                    needsUpdateWorkflowEntityHandler?.invoke(workflowEntity, workflowsEntity)
                    return
                }

                // Prepare the entity list.
                val entities = mutableListOf<Entity>()

                // Add the workflows entity.
                workflowsEntity?.also { entities.add(it) }

                // Add the workflow entity.
                workflowEntity?.also { entities.add(it) }

                needsOpenEntitiesHandler?.invoke(entities)
            }

            DeeplinkHost.group -> {
                // For the group host, a handle replaces any group parameter.
                handle?.also { group = it }

                if (shallowHandling) {
                    needsUpdateWorkflowEntityHandler?.invoke(null, group?.let { Entity.Workflows(it) })
                    return
                }

                val entities = mutableListOf<Entity>()
                group?.also { entities.add(Entity.Workflows(it)) }

                needsOpenEntitiesHandler?.invoke(entities)
            }
        }
    }
    // PRIVATE ---------------------------------------------------------------------------------------------------------------------
}

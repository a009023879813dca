/*
 * Drives the top-level user scenario as a state machine. Each private step asks the
 * UseCaseAssembler for a presentable entry plus a completion callback, records the new State, and
 * hands the entry to needsPresentEntryHandler. Completions chain the steps: launch leads to
 * bootstrap, then authorization, then identification. Identification's result then picks
 * registration, recovery, password change, re-authorization or the regular mode. The public
 * commands and instrument overrides enter the machine from outside, gated by the externally set
 * identificationCertificate and edoAuthorization. Every state assignment is reported to
 * regularStateObserver as whether the state is REGULAR.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain_manager.EdoAuthorizationState
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_presentation.common.IdentificationResult
import idpoint.domain_presentation.common.LogoutReason
import idpoint.domain_presentation.instrument.LifecycleCommandInstrument
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.impl_infrastructure.Service

/**
 * ID.POINT Lifecycle Service: manages high level business scenario
 * @see UseCaseAssembler
 */
class LifecycleService: Service,
    LifecycleCommandInstrument {

    /** needs open entities on certificate change (regular) state */
    var needsOpenEntitiesHandler: ((/*[Entity]*/entities: List<Entity>) -> Unit)? = null

    /** needs present current lifecycle entry */
    var needsPresentEntryHandler: ((/*EntryPresenter*/entry: EntryPresenter?) -> Unit)? = null

    /** on regular state change observer */
    var regularStateObserver: ((/*true if has current user*/isRegular: Boolean) -> Unit)? = null
        set (value) {
            field = value
            // Setting an observer immediately pushes the current value, so a late subscriber
            // learns whether the service is already REGULAR without waiting for the next
            // transition.
            value?.invoke(state == State.REGULAR)
        }

    /**
     * Read here only as a presence check by exit and updatePassword; null means no current user
     * and makes both of them no-ops. Never assigned inside this class.
     */
    var identificationCertificate: IDPointCertificate? = null
    /**
     * Consulted only by the EDO commands: forceEdoAuthorization needs NonAuthorized,
     * edoUnathorization needs an Authorized instance, and null makes both no-ops.
     */
    var edoAuthorization: EdoAuthorizationState? = null

    /**
     * One value per running use case, plus NONE before launch and REGULAR once a user is
     * established; each completion callback compares against the value its launcher set.
     */
    private enum class State {
        NONE,
        BOOTSTRAP,
        AUTHORIZATION,
        IDENTIFICATION,
        REGISTRATION,
        REGISTRATION_RECOVERY,
        PASSWORD_RECOVERY,
        PASSWORD_CHANGE,
        EDO_AUTHORIZATION,
        EDO_UNAUTHORIZATION,
        LOGOUT,
        REGULAR
    }

    /**
     * KBack destructor
     */
    override fun close() {
        super.close()
    }

    // region Private

    private lateinit var useCasesAssembler: UseCaseAssembler
    private var state: State = State.NONE
        set (value) {
            field = value
            // Fires on every assignment, not only on changes, so the observer can receive false
            // several times in a row, e.g. AUTHORIZATION followed by IDENTIFICATION.
            regularStateObserver?.invoke(field == State.REGULAR)
        }

    /**
     * Launch bootstrap use case
     * BOOTSTRAP -> AUTHORIZATION
     */
    private fun bootstrap() {
        assert(state == State.NONE)
        // The completion guard relies on state being BOOTSTRAP, which is assigned only after
        // assemble returns; a completion fired synchronously inside assembleBootstrap would fail
        // that check and be dropped.
        val entry = useCasesAssembler.assembleBootstrap {
            assert(state == State.BOOTSTRAP)
            // Drops completions from a use case that has been superseded, e.g. by a logout started
            // while bootstrap was still running.
            if (state != State.BOOTSTRAP) return@assembleBootstrap
            authorize(afterBootstrap = true)
        }
        // Assigned after assembling but before presenting, so the new state is already in place
        // when the handler runs.
        state = State.BOOTSTRAP
        needsPresentEntryHandler?.invoke(entry)
    }

    /**
     * Launch authorization use case
     * AUTHORIZATION -> IDENTIFICATION
     */
    private fun authorize(afterBootstrap: Boolean = false) {
        assert(state == State.BOOTSTRAP
                || state == State.IDENTIFICATION || state == State.REGISTRATION
                || state == State.REGISTRATION_RECOVERY || state == State.PASSWORD_RECOVERY
                || state == State.PASSWORD_CHANGE || state == State.LOGOUT)
        // afterBootstrap is true only when reached from the bootstrap completion; every other
        // caller uses the default false.
        val entry = useCasesAssembler.assembleAuthorization(afterBootstrap) {
            assert(state == State.AUTHORIZATION)
            if (state != State.AUTHORIZATION) return@assembleAuthorization
            identify()
        }
        state = State.AUTHORIZATION
        needsPresentEntryHandler?.invoke(entry)
    }

    /**
     * Launch identification use case
     * IDENTIFICATION -> AUTHORIZATION | REGISTRATION | REGISTRATION_RECOVERY | PASSWORD_CHANGE | PASSWORD_RECOVERY
     * IDENTIFICATION -> REGULAR
     */
    private fun identify(withExit: Boolean = false) {
        assert(state == State.AUTHORIZATION || state == State.PASSWORD_CHANGE
                || state == State.PASSWORD_RECOVERY || state == State.REGISTRATION
                || state == State.REGISTRATION_RECOVERY|| state == State.REGULAR)
        // withExit is true only when reached through exit(); completions of recovery and password
        // steps use the default false.
        val entry = useCasesAssembler.assembleIdentification(withExit) { result ->
            assert(state == State.IDENTIFICATION)
            if (state != State.IDENTIFICATION) return@assembleIdentification
            // on result - next scenario on Identification.Result
            when (result) {
                null -> regular()
                IdentificationResult.NEEDS_AUTHORIZE -> authorize()
                IdentificationResult.NEEDS_REGISTER -> register()
                IdentificationResult.NEEDS_RECOVERY_REGISTRATION -> recoveryRegistration()
                IdentificationResult.NEEDS_CHANGE_PASSWORD -> changePassword()
                IdentificationResult.NEEDS_RECOVERY_PASSWORD -> recoveryPassword()
            }
        }
        state = State.IDENTIFICATION
        needsPresentEntryHandler?.invoke(entry)
    }

    /**
     * Launch registration use case
     * REGISTRATION -> AUTHORIZATION | REGULAR
     */
    private fun register() {
        assert(state == State.IDENTIFICATION)
        val entry = useCasesAssembler.assembleRegistration { success ->
            assert(state == State.REGISTRATION)
            if (state != State.REGISTRATION) return@assembleRegistration
            // A failed registration restarts authorization rather than identification.
            if (!success) authorize() else regular()
        }
        state = State.REGISTRATION
        needsPresentEntryHandler?.invoke(entry)
    }

    /**
     * Launch registration recovery use case
     * REGISTRATION_RECOVERY -> AUTHORIZATION | IDENTIFICATION
     */
    private fun recoveryRegistration() {
        assert(state == State.IDENTIFICATION)
        val entry = useCasesAssembler.assembleRegistrationRecovery { success ->
            assert(state == State.REGISTRATION_RECOVERY)
            if (state != State.REGISTRATION_RECOVERY) return@assembleRegistrationRecovery
            // Success loops back to identification and failure back to authorization; password
            // recovery and password change use the same split.
            if (!success) authorize() else identify()
        }
        state = State.REGISTRATION_RECOVERY
        needsPresentEntryHandler?.invoke(entry)
    }

    /**
     * Launch password recovery use case
     * PASSWORD_RECOVERY -> AUTHORIZATION | IDENTIFICATION
     */
    private fun recoveryPassword() {
        assert(state == State.IDENTIFICATION)
        val entry = useCasesAssembler.assemblePasswordRecovery { success ->
            assert(state == State.PASSWORD_RECOVERY)
            if (state != State.PASSWORD_RECOVERY) return@assemblePasswordRecovery
            if (!success) authorize() else identify()
        }
        state = State.PASSWORD_RECOVERY
        needsPresentEntryHandler?.invoke(entry)
    }

    /**
     * Launch password update use case
     * PASSWORD_CHANGE -> AUTHORIZATION | IDENTIFICATION
     */
    private fun changePassword() {
        assert(state == State.IDENTIFICATION
                || state == State.REGISTRATION || state == State.REGISTRATION_RECOVERY
                || state == State.REGULAR)
        val entry = useCasesAssembler.assemblePasswordUpdate { success ->
            assert(state == State.PASSWORD_CHANGE)
            if (state != State.PASSWORD_CHANGE) return@assemblePasswordUpdate
            if (!success) authorize() else identify()
        }
        state = State.PASSWORD_CHANGE
        needsPresentEntryHandler?.invoke(entry)
    }

    /**
     * Launch edo authorization use case
     * EDO_AUTHORIZATION -> REGULAR
     */
    private fun edoAuthorize() {
        assert(state == State.REGULAR)
        val entry = useCasesAssembler.assembleEdoAuthorization {
            assert(state == State.EDO_AUTHORIZATION)
            if (state != State.EDO_AUTHORIZATION) return@assembleEdoAuthorization
            regular()
        }
        state = State.EDO_AUTHORIZATION
        needsPresentEntryHandler?.invoke(entry)
    }

    /**
     * Launch edo unauthorization use case
     * EDO_UNAUTHORIZATION -> REGULAR
     */
    private fun edoUnauthorize() {
        assert(state == State.REGULAR)
        val unauthorization = useCasesAssembler.assembleEdoUnauthorization {
            assert(state == State.EDO_UNAUTHORIZATION)
            if (state != State.EDO_UNAUTHORIZATION) return@assembleEdoUnauthorization
            regular()
        }
        state = State.EDO_UNAUTHORIZATION
        needsPresentEntryHandler?.invoke(unauthorization)
    }

    /**
     * Launch logout use case
     * LOGOUT -> AUTHORIZATION
     */
    private fun logout(reason: LogoutReason) {
        // Logout may interrupt any running step except itself; replacing state makes the
        // interrupted step's guard discard its late completion.
        assert(state != State.NONE && state != State.LOGOUT)
        val entry = useCasesAssembler.assembleLogout(reason) {
            assert(state == State.LOGOUT)
            if (state != State.LOGOUT) return@assembleLogout
            authorize()
        }
        state = State.LOGOUT
        needsPresentEntryHandler?.invoke(entry)
    }

    /**
     * All done: switch to regular mode
     * REGULAR -> IDENTIFICATION
     */
    private fun regular() {
        assert(state == State.IDENTIFICATION
                || state == State.REGISTRATION || state == State.REGISTRATION_RECOVERY
                || state == State.EDO_AUTHORIZATION || state == State.EDO_UNAUTHORIZATION)
        state = State.REGULAR
        // REGULAR has no use case, so nothing is assembled and null is passed as the entry.
        needsPresentEntryHandler?.invoke(null)
    }

    // endregion Private

    // region LifecycleService

    /**
     * Starts lifecycle scenario.
     * Nope if already launched.
     */
    fun launch(useCasesAssembler: UseCaseAssembler) {
        // A second launch is rejected: the assert flags it when assertions are enabled, and the
        // early return keeps the first assembler and state.
        if (state != State.NONE) {
            assert(false)
            return
        }
        // Must be stored before bootstrap(), which reads the lateinit assembler; any step reached
        // before launch would hit the uninitialized property.
        this.useCasesAssembler = useCasesAssembler
        bootstrap()
    }

    /**
     * Exits current user
     * Nope if NO user or user reidentification.
     */
    fun exit() {
        if (identificationCertificate == null) {
            return
        }
        // Already identifying, so no second identification is started on top of it.
        if (state == State.IDENTIFICATION) {
            return
        }
        identify(withExit = true)
    }

    /**
     * Launches password update for CURRENT user.
     * <br>
     * Nope if NO user authorized OR user already on password change.
     */
    fun updatePassword() {
        if (identificationCertificate == null) {
            return
        }
        // Avoids restarting a password change that is already running.
        if (state == State.PASSWORD_CHANGE) {
            return
        }
        changePassword()
    }

    /**
     * Stops lifecycle scenario.
     * Nope if already stopped.
     */
    fun stop(logoutReason: LogoutReason) {
        // NONE means never launched and LOGOUT means a logout is already running; both make stop a
        // no-op.
        if (state == State.NONE) {
            return
        }
        if (state == State.LOGOUT) {
            return
        }
        logout(logoutReason)
    }

    // endregion LifecycleService

    // region LifecycleCommandInstrument

    override fun forceEdoAuthorization(): Boolean {
        // Inside let, state is the EdoAuthorizationState and this.state the lifecycle State. The
        // block yields Unit when its checks pass, so the elvis returns false only when
        // edoAuthorization is null.
        edoAuthorization?.let { state ->
            if (state != EdoAuthorizationState.NonAuthorized) return false
            assert(this.state == State.REGULAR)
            if (this.state != State.REGULAR) return false
        } ?: return false
        // Returns true only when EDO is NonAuthorized and the lifecycle is REGULAR; the use case
        // has been started but not finished.
        edoAuthorize()
        return true
    }

    override fun edoUnathorization() {
        edoAuthorization?.let { state ->
            if (state !is EdoAuthorizationState.Authorized) return
            assert(this.state == State.REGULAR)
            if (this.state != State.REGULAR) return
        } ?: return
        edoUnauthorize()
        // Entities are cleared right after the unauthorization entry is presented, without waiting
        // for its completion.
        needsOpenEntitiesHandler?.invoke(emptyList())
    }

    override fun signout() {
        exit()
        // The entity list is cleared even when exit() returned early because there was no user or
        // identification was already running.
        needsOpenEntitiesHandler?.invoke(emptyList())
    }

    override fun logout() {
        // Logout from the instrument always uses DATA_DELETED as the reason.
        stop(LogoutReason.DATA_DELETED)
    }

    // endregion LifecycleCommandInstrument
}

/*
 * Runs a question-driven flow that collects a trip's children and their identity documents, saving
 * each step to local storage. Callers start it with startFlow or startAnotherChildFlow, or enter
 * an edit state directly, then feed answers and form data through sendAction and step back with
 * goBack. Each of these updates currentState and asks the router to show the screen for that
 * state. The id returned by saving personal info is kept in currentChildId and used by the later
 * document save, while childDocumentType, picked at the document question, steers goBack and the
 * router. Each successful save also recalculates the Elap hash code for the trip.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowAnswer
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowInteractorAction
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowQuestion
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowRouter
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowState
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.usecase.ClearChildFlowDataUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalChildDocumentUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalChildUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SaveChildDocumentToLocalStorageUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SaveChildToLocalStorageUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.UpdateElapHashCodeUseCase
import ru.ixberix.migrant.utils.asSuccess

/**
 * As a singleton, one instance's fields hold the flow state for every caller, which is why both
 * start methods clear it before routing.
 */
@Singleton
class ChildFlowInteractor @Inject constructor(
    val router: ChildFlowRouter,
    val clearChildFlowData: ClearChildFlowDataUseCase,
    val loadChildUseCase: LoadLocalChildUseCase,
    val saveChildUseCase: SaveChildToLocalStorageUseCase,
    val loadChildDocumentUseCase: LoadLocalChildDocumentUseCase,
    val saveChildDocumentUseCase: SaveChildDocumentToLocalStorageUseCase,
    val updateElapHashCodes: UpdateElapHashCodeUseCase,
    val saveElapInteractor: SaveElapInteractor,
) {
    /**
     * Set from the personal-info save result or by the edit entry points and read by
     * saveChildDocument. It is cleared after a document save, after a failed personal save, and
     * whenever ChildDocumentQuestion is entered.
     */
    private var currentChildId: Long? = null
    /**
     * Set only from the answer given at ChildDocumentQuestion. It is passed to router.goNext and
     * checked by goBack when leaving EnterChildPersonalInfo.
     */
    private var childDocumentType: ChildDocumentType? = null

    /**
     * Every assignment of ChildDocumentQuestion, including re-entering it through goBack or a
     * "Yes" to another child, resets the child id and document type at once and launches the
     * clearing of the stored data for that id, which finishes some time after the setter does.
     */
    var currentState: ChildFlowState by Delegates.observable(ChildFlowState.Start) { _, _, newValue ->
        when (newValue) {
            is ChildFlowState.ChildDocumentQuestion -> {
                // The id is read before it is nulled so the launched clear gets the child that was
                // in progress.
                val childId = currentChildId
                currentChildId = null
                childDocumentType = null
                // A new scope is built for each assignment and not kept, so nothing here can
                // cancel or await the clear.
                CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                    clearChildFlowData(childId)
                }
            }
            else -> {}
        }
    }
    /**
     * Only the two start methods assign it. It is copied into new child models and passed to the
     * router and the hash recalculation.
     */
    var tripId: String? = null
        private set


    /**
     * Unlike the state observer, this waits for the stored data to be cleared before dropping the
     * id and type.
     */
    private suspend fun clearData() {
        clearChildFlowData(currentChildId)
        currentChildId = null
        childDocumentType = null
    }

    /**
     * Runs on the IO dispatcher, so router.goNext is called from there and not from the caller's
     * thread.
     */
    fun startFlow(trip: String?) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            clearData()
            currentState = ChildFlowState.Start
            tripId = trip
            router.goNext(currentState, childDocumentType, tripId)
        }
    }
    fun startAnotherChildFlow(trip: String?) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            clearData()
            // This assignment also fires the observer, which launches a second clear with the id
            // already nulled by clearData.
            currentState = ChildFlowState.ChildDocumentQuestion
            tripId = trip
            router.goNext(currentState, childDocumentType, tripId)
        }
    }

    /**
     * Skips the questions. The id is stored so the next ChildPersonalInfo action saves over this
     * child. The document type is passed as null because the edit path never sets it.
     */
    fun editPersonalInfo(childId: Long){
        currentState = ChildFlowState.EditPersonalInfo(childId)
        currentChildId = childId
        router.goNext(currentState,null,tripId)
    }

    /**
     * currentChildId is the id saveChildDocument attaches the edited document to.
     */
    fun editDocInfo(childId: Long){
        currentState = ChildFlowState.EditDocInfo(childId)
        currentChildId = childId
        router.goNext(currentState,null,tripId)
    }

    /**
     * Only the four answer-driven states map to a question. Form, edit and finish states give
     * null.
     */
    fun getCurrentStateQuestion(): ChildFlowQuestion? {
        return when (currentState) {
            ChildFlowState.Start -> ChildFlowQuestion.StartQuestion
            ChildFlowState.ChildDocumentQuestion -> ChildFlowQuestion.ChildDocTypeQuestion
            ChildFlowState.ChildWithBirthCertCountryQuestion -> ChildFlowQuestion.ChildBirthCertCountry
            ChildFlowState.HaveAnotherChildrenQuestion -> ChildFlowQuestion.HaveAnotherChildren
            ChildFlowState.EnterChildPersonalInfo,
            ChildFlowState.EnterChildDocumentInfo,
            ChildFlowState.FinishWithRussianBirthCert,
            ChildFlowState.Finish,
            ChildFlowState.FinishNoKids,
            ChildFlowState.FinishChildTooSmall,
            is ChildFlowState.EditDocInfo,
            is ChildFlowState.EditPersonalInfo,
            ChildFlowState.FinishEditing -> null
        }
    }

    /**
     * Each handler ignores actions that do not fit currentState and leaves the state unchanged on
     * a failed save.
     */
    suspend fun sendAction(
        action: ChildFlowInteractorAction,
    ) {
        when (action) {
            is ChildFlowInteractorAction.ChildPersonalInfo -> updatePersonalInfo(action)
            is ChildFlowInteractorAction.ChildDocumentInfo -> updateDocumentInfo(action)
            is ChildFlowInteractorAction.SimpleAnswer -> processSimpleAction(action.answer)
        }
        // Called whatever the outcome, so the router is asked for the current state even when
        // nothing changed.
        router.goNext(currentState, childDocumentType, tripId)
    }
    /**
     * Moves currentState one question back and then always calls router.goBack, including in the
     * states where the state is left as is.
     */
    fun goBack() {
        when (currentState) {
            ChildFlowState.Start -> {
                // NOP
            }
            ChildFlowState.ChildDocumentQuestion -> currentState = ChildFlowState.Start
            ChildFlowState.ChildWithBirthCertCountryQuestion ->
                currentState = ChildFlowState.ChildDocumentQuestion
            // Example: after BirthCert, the user passed the country question, so back returns
            // there. After Passport or Other, back returns to the document question, which also
            // clears the id and type through the observer.
            ChildFlowState.EnterChildPersonalInfo ->
                currentState = if (childDocumentType == ChildDocumentType.BirthCert) {
                    ChildFlowState.ChildWithBirthCertCountryQuestion
                } else {
                    ChildFlowState.ChildDocumentQuestion
                }
            ChildFlowState.EnterChildDocumentInfo ->
                currentState = ChildFlowState.EnterChildPersonalInfo
            ChildFlowState.HaveAnotherChildrenQuestion ->
                currentState = ChildFlowState.HaveAnotherChildrenQuestion
            ChildFlowState.Finish -> {
                // NOP
            }
            // Entering ChildDocumentQuestion here launches the observer's clear as well.
            ChildFlowState.FinishChildTooSmall ->
                currentState = ChildFlowState.ChildDocumentQuestion
            ChildFlowState.FinishNoKids -> {
                // NOP
            }
            ChildFlowState.FinishWithRussianBirthCert ->
                currentState = ChildFlowState.ChildDocumentQuestion
            is ChildFlowState.EditDocInfo,
            is ChildFlowState.EditPersonalInfo,
            ChildFlowState.FinishEditing -> {
                // NOP
            }
        }
        router.goBack()
    }

    private suspend fun updatePersonalInfo(action: ChildFlowInteractorAction.ChildPersonalInfo) {
        when (currentState) {
            ChildFlowState.EnterChildPersonalInfo -> {
                // A new child is tagged with the flow's trip whatever tripId the form carried.
                val model = action.info.copy(
                    tripId = tripId
                )
                val savePersonalInfoResult = saveChildUseCase(model)
                // A failed save with no exception is turned into a failure with its own exception,
                // so the Result<Long> below always carries one.
                val savePersonalResult: Result<Long> = if (savePersonalInfoResult.isSuccess) {
                    saveElapInteractor.recalculatElapHashCode(tripId)
                    savePersonalInfoResult.getOrNull()!!.asSuccess()
                } else {
                    Result.failure(savePersonalInfoResult.exceptionOrNull() ?: Exception("null exception in bind method"))
                }
                if (savePersonalResult.isSuccess) {
                    // The saved id becomes currentChildId so the document step attaches to this
                    // child.
                    currentChildId = savePersonalResult.getOrNull()
                    currentState = ChildFlowState.EnterChildDocumentInfo
                } else {
                    // The state stays EnterChildPersonalInfo, so the form can be sent again.
                    currentChildId = null
                }
            }
            is ChildFlowState.EditPersonalInfo -> {
                val info =
                    if (action.info.tripId?.isEmpty() == true)
                        action.info.copy(tripId = tripId)
                    else action.info
                // The id set in editPersonalInfo is forced onto the model so the save targets that
                // child.
                val model = info.copy(id = currentChildId)
                val savePersonalInfoResult = saveChildUseCase(model)
                val savePersonalResult: Result<Long> = if (savePersonalInfoResult.isSuccess) {
                    saveElapInteractor.recalculatElapHashCode(tripId)
                    savePersonalInfoResult.getOrNull()!!.asSuccess()
                } else {
                    Result.failure(savePersonalInfoResult.exceptionOrNull() ?: Exception("null exception in bind method"))
                }
                if (savePersonalResult.isSuccess){
                    currentChildId = savePersonalResult.getOrNull()
                    currentState = ChildFlowState.FinishEditing
                } else {
                    currentChildId = null
                }
            }
            else -> {
                //No Ops
            }
        }
    }

    private suspend fun updateDocumentInfo(action: ChildFlowInteractorAction.ChildDocumentInfo) {
        when (currentState){
            ChildFlowState.EnterChildDocumentInfo -> {
                // With no currentChildId this fails without saving, and the state does not change.
                val saveDocResult = saveChildDocument(action.info)
                val saveResult: Result<Long> = if (saveDocResult.isSuccess) {
                    saveElapInteractor.recalculatElapHashCode(tripId)
                    saveDocResult.getOrNull()!!.asSuccess()
                } else {
                    Result.failure(saveDocResult.exceptionOrNull() ?: Exception("null exception in bind method"))
                }
                // There is no else branch, so on failure currentChildId is kept and a resend
                // attaches to the same child.
                if (saveResult.isSuccess) {
                    // The id is dropped once the document is stored, because the next step may
                    // start another child.
                    currentChildId = null
                    currentState = ChildFlowState.HaveAnotherChildrenQuestion
                }
            }
            is ChildFlowState.EditDocInfo -> {
                val saveDocResult = saveChildDocument(action.info)
                val saveResult: Result<Long> = if (saveDocResult.isSuccess) {
                    saveElapInteractor.recalculatElapHashCode(tripId)
                    saveDocResult.getOrNull()!!.asSuccess()
                } else {
                    Result.failure(saveDocResult.exceptionOrNull() ?: Exception("null exception in bind method"))
                }
                if (saveResult.isSuccess) {
                    currentChildId = null
                    currentState = ChildFlowState.FinishEditing
                }
            }
             else -> {
                 //No Ops
             }
        }
    }

    /**
     * Returns a failure, without calling the use case, when no child id is set.
     */
    private suspend fun saveChildDocument(docInfo: ChildDocumentDomainModel):Result<Long> {
        val childId = currentChildId
        return if (childId != null){
            saveChildDocumentUseCase(SaveChildDocumentToLocalStorageUseCase.Param(
                docItem = docInfo,
                childId = childId
            ))
        } else {
            Result.failure(Exception("current Child id is null"))
        }
    }

    /**
     * Routes out only from the two early-exit finishes. In every other state it does nothing.
     */
    fun finish() {
        if (currentState == ChildFlowState.FinishChildTooSmall ||
            currentState == ChildFlowState.FinishWithRussianBirthCert
        ) router.goFinish(tripId)
    }

    private fun processSimpleAction(answer: ChildFlowAnswer) {
        when (currentState) {
            ChildFlowState.Start -> {
                // Any answer other than Yes ends the flow as FinishNoKids.
                currentState = if (answer == ChildFlowAnswer.Yes) {
                    ChildFlowState.ChildDocumentQuestion
                } else {
                    ChildFlowState.FinishNoKids
                }
            }
            ChildFlowState.ChildDocumentQuestion -> {
                when (answer) {
                    // The type is recorded with the state so later goBack and routing know the
                    // birth-certificate branch was taken.
                    ChildFlowAnswer.BirthCert -> {
                        currentState = ChildFlowState.ChildWithBirthCertCountryQuestion
                        childDocumentType = ChildDocumentType.BirthCert
                    }
                    ChildFlowAnswer.Other -> {
                        currentState = ChildFlowState.EnterChildPersonalInfo
                        childDocumentType = ChildDocumentType.Other
                    }
                    ChildFlowAnswer.Passport -> {
                        currentState = ChildFlowState.EnterChildPersonalInfo
                        childDocumentType = ChildDocumentType.Passport
                    }
                    else -> {
                        //NO OPS
                    }
                }
            }
            ChildFlowState.ChildWithBirthCertCountryQuestion -> {
                // Yes ends child entry with FinishWithRussianBirthCert. Any other answer goes on
                // to personal info with BirthCert kept as the type.
                currentState = if (answer == ChildFlowAnswer.Yes) {
                    ChildFlowState.FinishWithRussianBirthCert
                } else {
                    ChildFlowState.EnterChildPersonalInfo
                }
            }

            ChildFlowState.HaveAnotherChildrenQuestion -> {
                // Yes re-enters the document question, and the observer then clears the id and
                // type for the next child.
                currentState = if (answer == ChildFlowAnswer.Yes) {
                    ChildFlowState.ChildDocumentQuestion
                } else {
                    ChildFlowState.Finish
                }
            }
            // No simple answer is expected in these states, so the state is left unchanged.
            ChildFlowState.FinishChildTooSmall,
            ChildFlowState.FinishNoKids,
            ChildFlowState.Finish,
            ChildFlowState.EnterChildPersonalInfo,
            ChildFlowState.EnterChildDocumentInfo,
            ChildFlowState.FinishWithRussianBirthCert,
            is ChildFlowState.EditDocInfo,
            is ChildFlowState.EditPersonalInfo,
            ChildFlowState.FinishEditing -> {
                //NO OPS
            }
        }

    }

    /**
     * Loads by an explicit id and does not read or change the flow state.
     */
    suspend fun loadChildDocument(childId: Long):Result<ChildDocumentDomainModel>{
            return loadChildDocumentUseCase(childId)
    }

    /**
     * Loads by an explicit id, unlike getCurrentChildInfo, which uses the child in progress.
     */
    suspend fun loadChildPersonalInfo(childId: Long): Result<ChildDomainModel>{
        return loadChildUseCase(childId)
    }

    /**
     * Gives Success(null), not a failure, when no child is in progress.
     */
    suspend fun getCurrentChildInfo():Result<ChildDomainModel?>{
        val childId = currentChildId
        return if (childId!=null){
            loadChildUseCase(childId)
        } else {
            Result.success(null)
        }
    }

}

/*
 * Declares the navigation actions of the child flow; the document and personal-info edit targets
 * are overloaded, one form taking a childId.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow

interface ElapChildFlowNavigator {
    fun back()
    fun goToChildFlowQuestion()
    fun goToEditChildDocument(documentType: String)
    fun goToEditChildDocument(childId: Long)
    fun goToEditChildPersonalInfo()
    fun goToEditChildPersonalInfo(childId: Long)
    fun goToChildTooSmallWithRussianBC()
    fun gotoChildTooSmall()
    fun gotoFinishing(tripId: String?)
}

/*
 * Lists every answer that a child-flow question can offer.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow

enum class ChildFlowAnswer {
    Yes,
    No,
    Passport,
    Other,
    BirthCert
}

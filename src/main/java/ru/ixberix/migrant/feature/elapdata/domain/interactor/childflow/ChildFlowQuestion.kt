/*
 * Describes four child-flow questions. Each one pairs a text key with the answers it offers, and
 * the answers are kept in the order of the list.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow

sealed class ChildFlowQuestion(
    val titleKey: String, val answers: List<ChildFlowAnswer>
) {
    data object StartQuestion : ChildFlowQuestion(
        "going_with_children", listOf(
            ChildFlowAnswer.Yes, ChildFlowAnswer.No
        )
    )

    data object HaveAnotherChildren : ChildFlowQuestion(
        "add_second_child", listOf(
            ChildFlowAnswer.Yes, ChildFlowAnswer.No
        )
    )

    /**
     * This is the only question that offers document types instead of Yes and No.
     */
    data object ChildDocTypeQuestion : ChildFlowQuestion(
        "child_travel_document", listOf(
            ChildFlowAnswer.Passport, ChildFlowAnswer.BirthCert, ChildFlowAnswer.Other,
        )
    )

    data object ChildBirthCertCountry : ChildFlowQuestion(
        "birth_cert_in_russia", listOf(
            ChildFlowAnswer.Yes, ChildFlowAnswer.No
        )
    )
}

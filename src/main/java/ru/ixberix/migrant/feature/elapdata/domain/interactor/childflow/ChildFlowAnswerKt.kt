/*
 * Parses an answer name case-sensitively, and unknown names fall back to Yes.
 */
@file:JvmName("ChildFlowAnswerKt")

package ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow

fun String.toChildFlowAnswer(): ChildFlowAnswer {
    return ChildFlowAnswer.values().firstOrNull { it.name == this } ?: ChildFlowAnswer.Yes
}

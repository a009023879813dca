/*
 * Converts a raw workflow chain and its optional wizard into domain values, building the wizard
 * from its steps. Steps fall back to BLANK type and START state when those strings are absent.
 */
package idpoint.datasource_request.api

import idpoint.domain.idpoint.IDPointWizard
import idpoint.domain.idpoint.IDPointWizardStep
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowType
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard

internal fun IDPointWorkflowsWithWizard(raw: Any?): IDPointWorkflowsWithWizard? {
    // A missing chain makes the whole result null, but chain entries that fail to parse are
    // skipped.
    return IDPointWorkflowsWithWizard(
        workflows = raw.getList("chain")?.mapNotNull { IDPointWorkflowWithUnion(it) } ?: return null,
        wizard = raw.getAny("wizard")?.let { IDPointWizard(it) }
    )
}

private fun IDPointWizardStep(raw: Any?): IDPointWizardStep {
    // Only integer workflow ids are kept: [1, "2", 3] becomes [1, 3], and a missing list becomes
    // empty.
    return IDPointWizardStep(
        type = raw.getString("type")?.let { IDPointWorkflowType(it) } ?: IDPointWorkflowType.BLANK,
        title = raw.getString("title_short"),
        info = raw.getString("title_long"),
        state = raw.getString("state")?.let { IDPointWorkflowState(it) } ?: IDPointWorkflowState.START,
        workflows = raw.getList("workflows")?.filterIsInstance<Int>().orEmpty()
    )
}

/**
 * Missing steps give an empty list, and final_title becomes finalTitle.
 */
private fun IDPointWizard(raw: Any?): IDPointWizard {
    return IDPointWizard(
        steps = raw.getList("steps")?.map(::IDPointWizardStep) ?: emptyList(),
        finalTitle = raw.getString("final_title")
    )
}

/*
 * Names a plain list of workflows, each carrying full info.
 */
package idpoint.domain.idpoint

typealias IDPointWorkflows = List<IDPointWorkflowWithFullInfo>

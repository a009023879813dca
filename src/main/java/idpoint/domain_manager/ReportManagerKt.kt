/*
 * Makes a ReportManager callable as a function that forwards to report.
 */
package idpoint.domain_manager

operator fun ReportManager.invoke(message: String) = report(message)

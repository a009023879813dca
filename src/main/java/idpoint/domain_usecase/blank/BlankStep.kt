/*
 * Steps reported to Blank's step observer; Blank carries an optional name and description, and
 * Ready carries an optional command string.
 */
package idpoint.domain_usecase.blank

sealed interface BlankStep {
    object Unknown : BlankStep
    data class Blank(val name: String?, val description: String?) : BlankStep
    object BlankInfoFetching : BlankStep

    object InfoFetching : BlankStep
    data class Ready(val command: String?) : BlankStep
    object Finished : BlankStep

}

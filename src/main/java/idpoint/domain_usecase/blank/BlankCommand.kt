/*
 * Commands accepted by Blank.command; Finish is the only one declared.
 */
package idpoint.domain_usecase.blank

sealed interface BlankCommand {
    object Finish : BlankCommand
}

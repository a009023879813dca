/*
 * Names the command step that failed, listed in the order the reader issues them.
 */
package idpoint.datasource_authentication.passport_reader.command

enum class PassportCommandType {
    SELECT_APPLICATION,
    AUTHENTICATE_CHALLENGE,
    MUTUAL_AUTHENTICATION,
    SELECT_FILE,
    READ_FILE_HEADER,
    READ_FILE_DATA
}

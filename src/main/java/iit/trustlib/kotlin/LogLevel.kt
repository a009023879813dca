/*
 * Five log severities, declared in order from DEBUG up to FATAL.
 */
package iit.trustlib.kotlin

enum class LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL
}

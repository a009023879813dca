/*
 * Holds a mutable switch; SafetyManager skips every check while it is false.
 */
package ru.obvera.safety

import javax.inject.Inject

class SafetyDevHandler @Inject constructor() {
    var checksEnabled = true
}

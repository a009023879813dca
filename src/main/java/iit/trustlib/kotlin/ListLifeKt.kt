@file:JvmName("ListLifeKt")

package iit.trustlib.kotlin

/**
 * Return true if there is no reload time or the items were loaded at or before [deprecatedTime]
 */
fun ListLife.isDeprecated(deprecatedTime: Long): Boolean =
    reloadTime == null || reloadTime <= deprecatedTime

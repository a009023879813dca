/*
 * Carries three version strings: container, contracts and welsatec components.
 */
package ru.welsatec.container.engine

data class Versions(
    val skziContainerVersion: String,
    val skziContractsVersion: String,
    val skziWelsatecVersion: String
)

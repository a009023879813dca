package idpoint.impl_window.common.helper

import idpoint.domain_presentation.instrument.EnvironmentInstrument

/**
 * Сформировать строку описания приложения.
 */
val EnvironmentInstrument.applicationReportDescription: String
    get() = "${this.applicationName} ${this.applicationVersion} ${this.operationSystemName}-${this.operationSystemVersion} (${this.deviceName})"

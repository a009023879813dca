/*
 * Immutable inputs for integrity calculations: the device specification, the serial number, and
 * the package and system file paths.
 */
package idpoint.datasource_integrity

data class IntegrityEnvironmentOptions(
    val deviceSpecification: String,
    val packageFiles: List<String>,
    val serialNumber: String,
    val systemFiles: List<String>,
)

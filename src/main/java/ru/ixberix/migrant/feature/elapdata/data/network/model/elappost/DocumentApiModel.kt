/*
 * Holds one identity document as exchanged over the network and serialized with
 * kotlinx.serialization: type, series, number, issuer and issue and expiry dates. The JSON keys
 * "issuer" and "expireDate" map to issuedBy and validUntilDate, and each date goes through its own
 * LocalDate serializer. The companion offers the EMPTY instance and a Builder for step-by-step
 * construction.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.serializers.LocalDateOptionalSerializer
import ru.ixberix.migrant.core.network.serializers.LocalDateSerializer

@Serializable
data class DocumentApiModel(
    val docType: IdNameApiModel,
    val series: String? = "",
    val number: String,
    @SerialName("issuer")
    val issuedBy: String,
    @Serializable(LocalDateOptionalSerializer::class)
    val issueDate: LocalDate?,
    @SerialName("expireDate")
    @Serializable(LocalDateSerializer::class)
    val validUntilDate: LocalDate?,
) {
  companion object {
    /**
     * Built from Builder defaults, so it has empty strings, null dates and IdNameApiModel.EMPTY as
     * docType.
     */
    val EMPTY = Builder().build()

    /**
     * Runs action on a fresh Builder and builds the model; unset fields keep the Builder defaults.
     */
    fun builder(action: Builder.() -> Unit): DocumentApiModel = Builder().apply(action).build()

    /**
     * Setters return Unit, so they are called inside the builder block rather than chained, and
     * series can never be null here.
     */
    class Builder {
      private var issueDate: LocalDate? = null
      private var validUntilDate: LocalDate? = null
      private var docType: IdNameApiModel = IdNameApiModel.EMPTY
      private var series: String = ""
      private var number: String = ""
      private var issuedBy: String = ""
      // Each call creates a new model from the current field values.
      fun build(): DocumentApiModel {
        return DocumentApiModel(
          docType = this.docType,
          series = this.series,
          number = this.number,
          issuedBy = this.issuedBy,
          issueDate = this.issueDate,
          validUntilDate = this.validUntilDate,
        )
      }

      fun setIssueDate(value: LocalDate?) {
        issueDate = value
      }
      fun setValidUntilDate(value: LocalDate?) {
        validUntilDate = value
      }
      fun setDocType(value: IdNameApiModel) {
        docType = value
      }
      fun setSeries(value: String) {
        series = value
      }
      fun setNumber(value: String) {
        number = value
      }
      fun setIssuedBy(value: String) {
        issuedBy = value
      }
    }
  }
}

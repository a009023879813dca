package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.serializers.LocalDateOptionalSerializer
import ru.ixberix.migrant.core.network.serializers.LocalDateSerializer

/**
 * The JSON keys for issuedBy and validUntilDate are issuer and expireDate.
 */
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
     * Built once: empty strings, null dates, and IdNameApiModel.EMPTY as the type.
     */
    val EMPTY = Builder().build()

    /**
     * The builder never passes a null series, so built models always carry one, empty by default.
     */
    class Builder {
      var issueDate: LocalDate? = null
      var validUntilDate: LocalDate? = null
      var docType: IdNameApiModel = IdNameApiModel.EMPTY
      var series: String = ""
      var number: String = ""
      var issuedBy: String = ""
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
    }
  }
}

/*
 * Room entity for the workflows table, with one row per workflow handle holding its type, role,
 * state, certificate details, contractor name and a time value.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowType

/**
 * Every column except handle has a default, so Workflow(handle) builds a row with BLANK type,
 * START state, a DRAFT UNQUALIFIED certificate and null text and numbers; all other fields are var
 * and can be changed in place.
 */
@Entity(tableName = "workflows")
data class Workflow(
    @PrimaryKey val handle: Int,
    var type: IDPointWorkflowType = IDPointWorkflowType.BLANK,
    var role: IDPointRole = IDPointRole.NATURAL_ENTITY,
    var title: String? = null,
    var state: IDPointWorkflowState = IDPointWorkflowState.START,
    var stateMessage: String? = null,
    var certificateName: String? = null,
    var certificateState: IDPointCertificateState = IDPointCertificateState.DRAFT,
    var certificateValidityPeriod: Long? = null,
    var certificateVariant: IDPointCertificateVariant = IDPointCertificateVariant.UNQUALIFIED,
    var contractorName: String? = null,
    var time: Long? = null
)

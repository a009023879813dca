package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * doc is single and non-null, matched by child.id equal to child_document.child_id.
 */
data class ChildFullEntity(
    @Embedded
    val child: ChildEntity,
    @Relation(entity = ChildDocumentEntity::class, parentColumn = "id", entityColumn = "child_id")
    val doc: ChildDocumentEntity
)

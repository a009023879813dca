package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * doc is single and non-null, matched by children.id equal to childdocs.childId.
 */
data class ChildFullEntity(
    @Embedded
    val child: ChildEntity,
    @Relation(entity = ChildDocumentEntity::class, parentColumn = "id", entityColumn = "childId")
    val doc: ChildDocumentEntity
)

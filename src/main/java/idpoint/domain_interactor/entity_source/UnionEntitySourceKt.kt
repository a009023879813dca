/*
 * Reports which of title and workflowsLife differ between two union entities.
 */
@file:JvmName("UnionEntitySourceKt")

package idpoint.domain_interactor.entity_source

import idpoint.domain.entity.UnionEntity
import java.util.EnumSet

fun UnionEntity.compare(other: UnionEntity): EnumSet<UnionEntitySource.Field> =
    EnumSet.noneOf(UnionEntitySource.Field::class.java).apply {
        if (title != other.title) add(UnionEntitySource.Field.TITLE)
        // A difference in workflowsLife is reported as WORKFLOWS, and if both properties differ
        // the set holds both values.
        if (workflowsLife != other.workflowsLife) add(UnionEntitySource.Field.WORKFLOWS)
    }

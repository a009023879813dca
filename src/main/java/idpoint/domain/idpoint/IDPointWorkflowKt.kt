@file:JvmName("IDPointWorkflowKt")

package idpoint.domain.idpoint

/*
 * Empty marker interface that bounds the state types the UDF delegate accepts.
 */
package ru.ixberix.migrant.utils.udf

interface UIStateBase

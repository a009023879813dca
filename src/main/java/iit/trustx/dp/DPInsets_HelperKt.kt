/*
 * Builds DPInsets from a DPSize, with width on left/right and height on top/bottom.
 */
@file:JvmName ( "DPInsets_HelperKt" )

package iit.trustx.dp

fun DPInsets ( size : DPSize ) : DPInsets =
	DPInsets ( size.width , size.height , size.width , size.height )

/*
 * Native session calls; the Long handle from Session_create is passed to the other three.
 */
@file:JvmName("SessionKt")

package iit.trustssl.engine.session

internal external fun Session_create(
    slotID: Int,
    pin: String
) : Long

internal external fun Session_destroy(
    session: Long,
)

internal external fun Session_isActive(
    session: Long
) : Boolean

internal external fun Session_setPin(
    session: Long,
    pin: String,
    newPin: String,
)

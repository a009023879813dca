/*
 * Adds isPersistent, which is true when a mode set contains PERSISTENT.
 */
@file:JvmName("RequestDispatcherKt")

package idpoint.datasource_request.request_controller

import java.util.EnumSet

fun EnumSet<RequestDispatcher.Mode>.isPersistent(): Boolean =
    RequestDispatcher.Mode.PERSISTENT in this

/*
 * Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, served by no registry here): only the
 * members the SDK calls.
 */
package com.yandex.mapkit

/**
 * How a camera move is animated; [duration] is in seconds.
 */
class Animation(val type: Type, val duration: Float) {
    enum class Type {
        SMOOTH,
        LINEAR,
    }
}

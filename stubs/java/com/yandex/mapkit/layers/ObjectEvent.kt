/*
 * Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, served by no registry here): only the
 * members the SDK calls.
 */
package com.yandex.mapkit.layers

/**
 * An update of a layer object (the user location view).
 */
open class ObjectEvent

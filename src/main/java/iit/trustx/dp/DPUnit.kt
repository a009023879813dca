package iit.trustx.dp

/**
 * Represents a distance in device-independent pixels.
 */
public typealias DPUnit = Float

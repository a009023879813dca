/*
 * Two-value axis choice: horizontal or vertical.
 */
package iit.trustx.common

enum class Orientation{
	HORIZONTAL,
	VERTICAL
}

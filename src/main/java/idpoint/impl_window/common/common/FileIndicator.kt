/*
 * Names three states a file indicator can take: download, loading or open.
 */
package idpoint.impl_window.common.common

enum class FileIndicator {
    DOWNLOAD, LOADING, OPEN
}

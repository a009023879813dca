package iit.trustlib.kotlin

interface PreviewDispatcher {
    fun preview(
        remoteFile: RemoteFile,
        sizeAndScaling: PreviewSizeAndScaling,
        ready: (Preview) -> Unit
    ): AutoCloseable

    /**
     * Returns the preview directly rather than through a ready callback.
     */
    fun cachedPreview(remoteFile: RemoteFile, sizeAndScaling: PreviewSizeAndScaling): Preview
}

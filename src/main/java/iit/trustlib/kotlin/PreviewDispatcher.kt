package iit.trustlib.kotlin

interface PreviewDispatcher {
    fun preview(
        remoteFile: RemoteFile,
        sizeAndScaling: PreviewSizeAndScaling,
        ready: (Preview?) -> Unit
    ): AutoCloseable

    /**
     * Returns the preview directly rather than through a ready callback; null while none is cached.
     */
    fun cachedPreview(remoteFile: RemoteFile, sizeAndScaling: PreviewSizeAndScaling): Preview?
}

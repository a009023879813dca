/*
 * Maps a MIME type string to a short file-type string. Each constant pairs that string with the
 * MIME types it accepts. The companion lookup scans the constants in declaration order and returns
 * the first match, falling back to UNKNOWN.
 */
package ru.ixberix.migrant.ui_components.common.data

enum class BlobFileType(
    val typeFile: String,
    val mimeType: List<String>
) {
    /**
     * Because this entry also lists the generic octet-stream type, any unlabeled binary content
     * resolves to pdf.
     */
    PDF(
        "pdf",
        listOf(
            "application/pdf",
            "application/octet-stream",
        )
    ),
    SIG(
        "sig",
        listOf(
            "application/sig",
            "application/x-pkcs7-signature",
        )
    ),
    XLS(
        "xls",
        listOf(
            "application/xls",
            "application/vnd.ms-excel",
            "application/xlsx",
            "application/application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        )
    ),
    CSV(
        "csv",
        listOf("text/csv")
    ),
    DOC(
        "doc",
        listOf(
            "application/doc",
            "application/msword",
            "application/docx",
            "application/application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            )
    ),
    TXT(
        "txt",
        listOf("text/plain")
    ),
    RTF(
        "rtf",
        listOf("application/rtf")
    ),
    ZIP(
        "zip",
        listOf(
            "application/zip",
            "application/x-zip-compressed",
            "multipart/x-zip",
        )
    ),
    /**
     * Declaration order decides ties: this MIME type is also listed under XML, but find reaches
     * RAR first, so it resolves to rar.
     */
    RAR(
        "rar",
        listOf("application/x-rar-compressed")
    ),
    XML(
        "xml",
        listOf(
            "application/x-rar-compressed",
            "application/xml",
            "text/xml"
        )
    ),
    BMP(
        "bmp",
        listOf("image/bmp")
    ),
    PPT(
        "ppt",
        listOf(
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        )
    ),
    AVI(
        "avi",
        listOf("video/x-msvideo")
    ),
    PNG(
        "png",
        listOf("image/png")
    ),
    JPG(
        "jpg",
        listOf("image/jpeg")
    ),
    TIF(
        "tiff",
        listOf("image/tiff")
    ),
    GIF(
        "gif",
        listOf("image/gif")
    ),
    MKV(
        "mkv",
        listOf("video/x-matroska")
    ),
    PPS(
        "ppsx",
        listOf("application/vnd.openxmlformats-officedocument.presentationml.slideshow")
    ),
    FLV(
        "flv",
        listOf("video/x-flv")
    ),
    MP4(
        "mp4",
        listOf("video/mp4")
    ),
    MOV(
        "mov",
        listOf("video/quicktime")
    ),
    MPG(
        "mpg",
        listOf("video/mpeg")
    ),
    PCX(
        "pcx",
        listOf("image/vnd.zbrush.pcx", "image/x-pcx")
    ),
    KEY(
        "key",
        listOf("text/html")
    ),

    /**
     * Its empty list never matches, so UNKNOWN is reached only through the fallback branch of the
     * lookup.
     */
    UNKNOWN(
        "",
        emptyList()
    )
    ;

    companion object {
        /**
         * A null argument makes the membership test false for every constant, so it returns
         * UNKNOWN.typeFile.
         */
        fun getFileTypeByMime(mimeType: String?): String {
            return values()
                .find {
                    // Only the input is lowercased; all listed types are lowercase, so matching
                    // ignores case, e.g. "IMAGE/PNG" gives png.
                    mimeType?.lowercase() in it.mimeType
                }
                ?.typeFile
                ?: UNKNOWN.typeFile
        }
    }
}

/*
 * Maps file extensions and MIME types to a fixed set of file kinds, each with an icon drawable.
 * Each entry holds the extensions and MIME strings it accepts. The companion lookups lowercase
 * their input and return the first entry, in declaration order, whose list contains it. If no
 * entry matches, they return UNKNOWN. Most icons come from the kit resources; HTML and HAR use
 * this module's own drawables.
 */
package ru.ixberix.migrant.ui_components.common.data

import androidx.annotation.DrawableRes
import ru.ixberix.migrant.ui_components.R
import ru.obvera.uikit.R as KitR

/**
 * Matching is exact list membership after the input is lowercased, so stored values must stay
 * lowercase to be found, and "xlsx" matches only that whole suffix.
 */
enum class FileType(
    val typeFile: List<String>,
    val mimeType: List<String>,
    @DrawableRes val iconRes: Int,
) {
    PDF(listOf("pdf"), listOf("application/pdf"), KitR.drawable.ic_file_format_pdf),
    SIG(listOf("sig"), listOf("application/sig","application/x-pkcs7-signature", "application/pkcs7-signature", "application/signature"), KitR.drawable.ic_file_format_sig),
    XLS(listOf("xls", "xlsx"), listOf("application/xls","application/vnd.ms-excel","application/xlsx","application/x-excel","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet","applicationvnd.ms-excel","application/application/vnd.openxmlformats-officedocument.spreadsheetml.sheet","application/application/vnd.openxmlformats-officedocument.wordprocessingml.document"), KitR.drawable.ic_file_format_xls),
    CSV(listOf("csv"), listOf("text/csv","text/comma-separated-values"), KitR.drawable.ic_file_format_csv),
    DOC(listOf("doc","docx"), listOf("application/doc","application/msword","application/docx","application/vnd.openxmlformats-officedocument.wordprocessingml.document"), KitR.drawable.ic_file_format_doc),
    TXT(listOf("txt"), listOf("text/plain"), KitR.drawable.ic_file_format_txt),
    RTF(listOf("rtf"), listOf("application/rtf"), KitR.drawable.ic_file_format_rtf),
    /**
     * Because application/octet-stream is listed here, any generic binary MIME type resolves to
     * ZIP.
     */
    ZIP(listOf("zip"), listOf("application/zip","application/x-zip-compressed","multipart/x-zip","application/octet-stream"), KitR.drawable.ic_file_format_zip),
    RAR(listOf("rar"), listOf("application/x-rar-compressed"), KitR.drawable.ic_file_format_rar),
    XML(listOf("xml"), listOf("text/xml", "application/xml"), KitR.drawable.ic_file_format_xml),
    BMP(listOf("bmp"), listOf("image/bmp"), KitR.drawable.ic_file_format_bmp),
    PPT(listOf("ppt","pptx"), listOf("application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"), KitR.drawable.ic_file_format_ppt),
    AVI(listOf("avi"), listOf("video/x-msvideo"), KitR.drawable.ic_file_format_avi),
    PNG(listOf("png"), listOf("image/png"), KitR.drawable.ic_file_format_png),
    JPG(listOf("jpg", "jpeg"), listOf("image/jpeg", "image/jpg"), KitR.drawable.ic_file_format_jpg),
    TIF(listOf("tif","tiff"), listOf("image/tiff","image/tif"), KitR.drawable.ic_file_format_tif),
    GIF(listOf("gif"), listOf("image/gif"), KitR.drawable.ic_file_format_gif),
    MKV(listOf("mkv"), listOf("video/x-matroska"), KitR.drawable.ic_file_format_mkv),
    PPS(listOf("pps", "ppsx"), listOf("application/vnd.openxmlformats-officedocument.presentationml.slideshow"), KitR.drawable.ic_file_format_pps),
    FLV(listOf("flv"), listOf("video/x-flv"), KitR.drawable.ic_file_format_flv),
    MP4(listOf("mp4"), listOf("video/mp4"), KitR.drawable.ic_file_format_mp4),
    MOV(listOf("mov"), listOf("video/quicktime"), KitR.drawable.ic_file_format_mov),
    MPG(listOf("mpg"), listOf("video/mpeg"), KitR.drawable.ic_file_format_mpg),
    PCX(listOf("pcx"), listOf("image/vnd.zbrush.pcx","image/x-pcx"), KitR.drawable.ic_file_format_pcx),
    KEY(listOf("key"), listOf("application/x-iwork-keynote-sffkey", "application/vnd.apple.keynote"), KitR.drawable.ic_file_format_key),
    ODT(listOf("odt"), listOf("application/vnd.oasis.opendocument.text"), KitR.drawable.ic_file_format_odt),
    ODP(listOf("odp"), listOf("application/vnd.oasis.opendocument.presentation"), KitR.drawable.ic_file_format_odp),
    ODS(listOf("ods"), listOf("application/vnd.oasis.opendocument.spreadsheet"), KitR.drawable.ic_file_format_ods),
    VSD(listOf("vsd","vsdx"), listOf("application/vnd.visio","application/vnd.visio2013"), KitR.drawable.ic_file_format_vsd),
    HTML(listOf("html"), listOf("text/html"), R.drawable.ic_file_format_htm),
    /**
     * HAR is the only entry holding application/json, so every JSON MIME type resolves to HAR.
     */
    HAR(listOf("har"), listOf("application/json"), R.drawable.ic_file_format_har),
    ERROR(listOf(""), listOf(""), KitR.drawable.ic_file_format_error),
    /**
     * UNKNOWN has empty lists and is filtered out of every search; it serves only as the fallback
     * result.
     */
    UNKNOWN(listOf(), listOf(), KitR.drawable.ic_file_format_unknown);

    companion object {
        /**
         * Null input returns UNKNOWN. For example, "IMAGE/JPG" lowercases to "image/jpg", which is
         * found in JPG's list; where a MIME string appears in several entries, the earliest
         * declared entry wins.
         */
        fun getFileTypeByMime(mimeType: String?) = mimeType?.lowercase()
            ?.let {
                FileType.entries.filter { it != UNKNOWN }
                    .find { fileType -> fileType.mimeType.contains(it) } ?: UNKNOWN

            } ?: UNKNOWN

        /**
         * Takes the text after the last dot; with no dot, substringAfterLast returns the whole
         * name, so a bare "pdf" also matches PDF. For example, "Scan.Final.TIFF" gives "tiff",
         * which matches TIF.
         */
        fun getFileTypeByNameFile(fileName: String) = fileName.substringAfterLast(DELIMITER_TYPE_FILE).lowercase()
            .let {
                FileType.entries.filter { it != UNKNOWN }
                    .find { fileType -> fileType.typeFile.contains(it) } ?: UNKNOWN
            }

        /**
         * Expects the bare extension with no dot, so ".pdf" matches nothing and returns UNKNOWN.
         */
        fun getFileTypeByFileExt(fileExt: String) = fileExt.lowercase().let {
            FileType.entries.filter { it != UNKNOWN }
                .find { fileType -> fileType.typeFile.contains(it) } ?: UNKNOWN
        }

        /**
         * Narrower than the FileType.isImage extension, which accepts any MIME type containing
         * "image/"; here BMP, GIF and TIF return false.
         */
        fun isImage(type: FileType) = type in listOf(PNG, JPG)

        private const val DELIMITER_TYPE_FILE = "."
    }
}

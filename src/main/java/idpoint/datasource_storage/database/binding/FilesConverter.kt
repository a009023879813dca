/*
 * Encodes a list of IDPointFile as a JSON array of maps for one Room column and decodes it back.
 * The isTechnical property is stored under the key "technical", not under its own name.
 */
package idpoint.datasource_storage.database.binding

import androidx.room.TypeConverter
import idpoint.domain.idpoint.IDPointFile
import iit.trustlib.helper.decodeFromJson
import iit.trustlib.helper.encodeToJson

internal class FilesConverter {

    /**
     * An entry without an Int handle or a String path is dropped, so the list can come back
     * shorter than it was stored. A missing technical flag reads as false, and an element that is
     * not a map makes the cast throw.
     */
    @TypeConverter fun fromJson(value: String?): List<IDPointFile>? = (value?.decodeFromJson() as? List<*>)?.let {
        buildList {
            it.forEach {
                it as Map<*, *>
                // записи без handle или path пропускаются
                add(IDPointFile(
                    handle = it["handle"] as? Int ?: return@forEach,
                    path = it["path"] as? String ?: return@forEach,
                    title = it["title"] as? String,
                    visualization = it["visualization"] as? String,
                    signature = it["signature"] as? String,
                    isTechnical = it["technical"] as? Boolean ?: false,
                )) // постоянно следить за определением класса
            }
        }
    }

    @TypeConverter fun toJson(files: List<IDPointFile>?): String? = files?.let {
        it.map {
            buildMap<String, Any> {
                // handle, path and technical are always written, while title, visualization and
                // signature are written only when non-null.
                put("handle", it.handle)
                put("path", it.path)
                it.title?.let { value -> put("title", value) }
                it.visualization?.let { value -> put("visualization", value) }
                it.signature?.let { value -> put("signature", value) }
                put("technical", it.isTechnical)
                // постоянно следить за определением класса
            }
        }.encodeToJson()
    }
}

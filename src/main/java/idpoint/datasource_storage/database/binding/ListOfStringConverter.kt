/*
 * Stores a list of strings as JSON text in a Room column. Null gives null in both directions, and
 * so does text that does not decode to a list.
 */
package idpoint.datasource_storage.database.binding

import androidx.room.TypeConverter
import iit.trustlib.helper.decodeFromJson
import iit.trustlib.helper.encodeToJson

internal class ListOfStringConverter {

    @TypeConverter fun fromJson(value: String?) = value?.decodeFromJson() as? List<String>

    @TypeConverter fun toJson(list: List<String>?) = list?.encodeToJson()
}

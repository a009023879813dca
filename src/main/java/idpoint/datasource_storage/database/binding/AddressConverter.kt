/*
 * Converts an EdoFormAddress to and from JSON text so that it fits in one Room column. toJson puts
 * each non-null field into a map under its property name and encodes that map. fromJson decodes
 * the text back into a map and reads the same keys. The two key lists must match each other and
 * the address class.
 */
package idpoint.datasource_storage.database.binding

import androidx.room.TypeConverter
import idpoint.domain.edo.EdoFormAddress
import iit.trustlib.helper.decodeFromJson
import iit.trustlib.helper.encodeToJson

internal class AddressConverter {

    /**
     * A null string, or JSON that does not decode to a map, gives null. A key that is missing or
     * does not hold a String leaves only that field null.
     */
    @TypeConverter fun fromJson(value: String?): EdoFormAddress? = (value?.decodeFromJson() as? Map<*, *>)?.let {
        EdoFormAddress(
            zipCode = it["zipCode"] as? String,
            regionCode = it["regionCode"] as? String,
            district = it["district"] as? String,
            city = it["city"] as? String,
            locality = it["locality"] as? String,
            street = it["street"] as? String,
            building = it["building"] as? String,
            corps = it["corps"] as? String,
            apartment = it["apartment"] as? String
        ) // постоянно следить за определением класса
    }

    @TypeConverter fun toJson(address: EdoFormAddress?): String? = address?.let {
        val map = mutableMapOf<String, Any>()

        // Null fields are left out of the map instead of being stored as JSON nulls, and they read
        // back as null.
        it.zipCode?.let { value -> map["zipCode"] = value }
        it.regionCode?.let { value -> map["regionCode"] = value }
        it.district?.let { value -> map["district"] = value }
        it.city?.let { value -> map["city"] = value }
        it.locality?.let { value -> map["locality"] = value }
        it.street?.let { value -> map["street"] = value }
        it.building?.let { value -> map["building"] = value }
        it.corps?.let { value -> map["corps"] = value }
        it.apartment?.let { value -> map["apartment"] = value }
        // постоянно следить за определением класса

        map.encodeToJson()
    }
}

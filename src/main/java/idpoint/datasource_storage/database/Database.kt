package idpoint.datasource_storage.database

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import idpoint.datasource_storage.database.binding.AddressConverter
import idpoint.datasource_storage.database.binding.CertificateConverter
import idpoint.datasource_storage.database.binding.FilesConverter
import idpoint.datasource_storage.database.binding.ListOfStringConverter
import idpoint.datasource_storage.database.entity.WorkflowBag
import idpoint.datasource_storage.database.entity.Contractor
import idpoint.datasource_storage.database.entity.ContractorDao
import idpoint.datasource_storage.database.entity.Union
import idpoint.datasource_storage.database.entity.UnionDao
import idpoint.datasource_storage.database.entity.Workflow
import idpoint.datasource_storage.database.entity.WorkflowDao

/**
 * Registered for the whole database, so these types are stored as JSON text columns.
 */
@TypeConverters(
    ListOfStringConverter::class,
    AddressConverter::class,
    FilesConverter::class,
    CertificateConverter::class
)
/**
 * Must equal Version.ACTUAL.ordinal. FIRST is 0 and V20240314 is 10, so ACTUAL is 11. Adding a
 * version entry moves ACTUAL up by one, and this number must follow it.
 */
@androidx.room.Database(
    entities = [
        // Для увеличения важна последовательность Version: добавлеие новой строки и изменения Version.ACTUAL
        Union::class,
        Workflow::class,
        WorkflowBag::class,
        Contractor::class
    ],
    version = 11, // Version.ACTUAL.ordinal
    exportSchema = false
)
abstract class Database : RoomDatabase() {

    @Suppress("UNUSED") abstract fun unionDao(): UnionDao
    @Suppress("UNUSED") abstract fun workflowDao(): WorkflowDao
    @Suppress("UNUSED") abstract fun contractorDao(): ContractorDao

    /**
     * Only ordinals matter here. Entries run oldest to newest, and a new one goes just before
     * ACTUAL. Existing entries are never reordered or removed.
     */
    @Suppress("UNUSED") enum class Version {
        FIRST,
        // после уткрытия добавлять строки для новых версий от старых к новым
        V20230206, // 6 февраля 2023
        V20230222, // 22 февраля 2023
        V20230305, // 5 марта 2023
        V20231011, // 11 октября 2023
        V20231026, // 26 октября 2023
        V20231110, // 10 ноября 2023
        V20240129, // 29 января 2024
        V20240214, // 14 февраля 2024
        V20240227, // 27 февраля 2024
        V20240314, // 14 марта 2024

        // номер ACTUAL необходимо изменить в соотвествии с добавлением новой строки в начале enum
        ACTUAL,
    }
}

/*
 * Stores contractors and their per-category list entries in SQLite through Room, implementing
 * ContractorDao on one RoomDatabase. The constructor builds reusable insert, delete and update
 * adapters and two shared statements, all tied to the same database. Each write method then opens
 * its own transaction, runs one adapter or statement, and commits. Reads rebuild Contractor
 * objects column by column: status text becomes an enum again, and the address and employees
 * columns are decoded from JSON by the two converters. The category queries join contractors to
 * contractors_category_item and sort by list_order, and the two Flow methods re-run their query
 * when Room reports writes to the tables they name.
 */
package idpoint.datasource_storage.database.entity

import android.database.Cursor

import androidx.room.CoroutinesRoom.Companion.createFlow
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import idpoint.datasource_storage.database.binding.AddressConverter
import idpoint.datasource_storage.database.binding.ListOfStringConverter
import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.edo.EdoContractorStatus
import idpoint.domain.edo.EdoFormAddress

import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Silences the listed warning kinds for the whole class; it has no effect at runtime.
 */
@Suppress(
    names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"],
)
/**
 * Takes the database that every adapter and statement below is bound to. The instance holds no row
 * data, only reusable statement helpers and two converters, so one instance can serve all calls.
 */
public class ContractorDao_Impl(
    __db: RoomDatabase,
) : ContractorDao {
    /**
     * Turns an EdoFormAddress into JSON text for the address column and back again. It is used by
     * both write binders and by every read path, and its nullable toJson result decides whether
     * column 10 is written as NULL or as text.
     */
    private val __addressConverter: AddressConverter = AddressConverter()

    /**
     * Converts the employees list to and from JSON text. On read, a null result from fromJson
     * aborts the row with an error, because Contractor.employees is non-null.
     */
    private val __listOfStringConverter: ListOfStringConverter = ListOfStringConverter()

    /**
     * Assigned in init from the constructor parameter of the same name; all transactions, cursors
     * and compiled statements below go through it.
     */
    private val __db: RoomDatabase

    /**
     * Upserts whole Contractor rows. Because of INSERT OR REPLACE, an existing id replaces the old
     * row instead of failing the insert.
     */
    private val __insertionAdapterOfContractor: EntityInsertionAdapter<Contractor>

    /**
     * Upserts one category membership row holding the contractor id, the category name and the
     * contractor's position in that category's list.
     */
    private val __insertionAdapterOfContractorCategoryItem:
            EntityInsertionAdapter<ContractorCategoryItem>

    /**
     * Deletes a Contractor by its id only; the passed entity's other fields play no part.
     */
    private val __deletionAdapterOfContractor: EntityDeletionOrUpdateAdapter<Contractor>

    /**
     * Rewrites every column of the row whose id equals the entity's id.
     */
    private val __updateAdapterOfContractor: EntityDeletionOrUpdateAdapter<Contractor>

    /**
     * One compiled DELETE of every contractor row, acquired and released by deleteAll().
     */
    private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

    /**
     * Compiled once and rebound on each updateItem call to move one contractor within one
     * category.
     */
    private val __preparedStmtOfUpdateItem: SharedSQLiteStatement

    /**
     * Creates every adapter and statement against the same database. The column names and
     * placeholder order in this SQL must stay aligned with the names and positions the read
     * methods use.
     */
    init {
        this.__db = __db
        // Placeholders are numbered 1 to 11 in the order of the column list, and bind() fills them
        // in exactly that order, so adding a column means changing both the SQL and the binder.
        this.__insertionAdapterOfContractor = object : EntityInsertionAdapter<Contractor>(__db) {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `contractors` (`id`,`status`,`status_time`,`name`,`inn`,`kpp`,`ogrn`,`operator`,`roaming_guid`,`address`,`employees`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

            // The non-null fields id and status bind directly. Each nullable field binds NULL when
            // absent, so a null Kotlin value is stored as SQL NULL and reads back as null.
            protected override fun bind(statement: SupportSQLiteStatement, entity: Contractor) {
                statement.bindString(1, entity.id)
                // Stores the enum as its constant name, e.g. ACTIVE becomes "ACTIVE";
                // __EdoContractorStatus_stringToEnum maps the same text back on read.
                statement.bindString(2, __EdoContractorStatus_enumToString(entity.status))
                val _tmpStatusTime: Long? = entity.statusTime
                if (_tmpStatusTime == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, _tmpStatusTime)
                }
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmpName)
                }
                val _tmpInn: String? = entity.inn
                if (_tmpInn == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmpInn)
                }
                val _tmpKpp: String? = entity.kpp
                if (_tmpKpp == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpKpp)
                }
                val _tmpOgrn: String? = entity.ogrn
                if (_tmpOgrn == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmpOgrn)
                }
                val _tmpOperator: String? = entity.operator
                if (_tmpOperator == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, _tmpOperator)
                }
                val _tmpRoamingGuid: String? = entity.roamingGuid
                if (_tmpRoamingGuid == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, _tmpRoamingGuid)
                }
                // If the converter returns null for the address, column 10 is written as NULL
                // instead of text.
                val _tmp: String? = __addressConverter.toJson(entity.address)
                if (_tmp == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _tmp)
                }
                // The employees list is stored as JSON text too. On read, a row is accepted only
                // if fromJson returns a non-null list for the stored value.
                val _tmp_1: String? =
                    __listOfStringConverter.toJson(entity.employees)
                if (_tmp_1 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, _tmp_1)
                }
            }
        }
        // Ties one contractor to one category at one position. REPLACE overwrites any row that
        // collides on the table's unique key instead of failing.
        this.__insertionAdapterOfContractorCategoryItem =
            object : EntityInsertionAdapter<ContractorCategoryItem>(__db) {
                protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `contractors_category_item` (`contractor_id`,`category`,`list_order`) VALUES (?,?,?)"

                protected override fun bind(statement: SupportSQLiteStatement, entity: ContractorCategoryItem) {
                    statement.bindString(1, entity.contractorId)
                    // Category is stored as its constant name, e.g. FRIEND as "FRIEND". This is
                    // the same text that the WHERE category = ? filters below bind.
                    statement.bindString(2,
                        __EdoContractorCategory_enumToString(entity.category))
                    // `listOrder` is an Int, widened to Long only because SQLite binds integers as
                    // Long.
                    statement.bindLong(3, entity.listOrder.toLong())
                }
            }
        // Matches only on id, so delete(contractor) removes the stored row even when the passed
        // object's other fields differ from it.
        this.__deletionAdapterOfContractor = object : EntityDeletionOrUpdateAdapter<Contractor>(__db) {
            protected override fun createQuery(): String =
                "DELETE FROM `contractors` WHERE `id` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: Contractor) {
                statement.bindString(1, entity.id)
            }
        }
        // Placeholders 1 to 11 carry the new values and placeholder 12 selects the row. Because
        // both come from entity.id, the key is rewritten to itself. With OR REPLACE, a constraint
        // conflict deletes the conflicting row instead of failing the update.
        this.__updateAdapterOfContractor = object : EntityDeletionOrUpdateAdapter<Contractor>(__db) {
            protected override fun createQuery(): String =
                "UPDATE OR REPLACE `contractors` SET `id` = ?,`status` = ?,`status_time` = ?,`name` = ?,`inn` = ?,`kpp` = ?,`ogrn` = ?,`operator` = ?,`roaming_guid` = ?,`address` = ?,`employees` = ? WHERE `id` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: Contractor) {
                statement.bindString(1, entity.id)
                // Placeholders 1 to 11 are bound exactly as in the insert adapter, so both writes
                // store identical text for the same entity.
                statement.bindString(2, __EdoContractorStatus_enumToString(entity.status))
                val _tmpStatusTime: Long? = entity.statusTime
                if (_tmpStatusTime == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, _tmpStatusTime)
                }
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmpName)
                }
                val _tmpInn: String? = entity.inn
                if (_tmpInn == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmpInn)
                }
                val _tmpKpp: String? = entity.kpp
                if (_tmpKpp == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpKpp)
                }
                val _tmpOgrn: String? = entity.ogrn
                if (_tmpOgrn == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmpOgrn)
                }
                val _tmpOperator: String? = entity.operator
                if (_tmpOperator == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, _tmpOperator)
                }
                val _tmpRoamingGuid: String? = entity.roamingGuid
                if (_tmpRoamingGuid == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, _tmpRoamingGuid)
                }
                val _tmp: String? = __addressConverter.toJson(entity.address)
                if (_tmp == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _tmp)
                }
                val _tmp_1: String? =
                    __listOfStringConverter.toJson(entity.employees)
                if (_tmp_1 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, _tmp_1)
                }
                // This is the WHERE id = ? target. An entity whose id has no stored row updates
                // nothing and raises no error.
                statement.bindString(12, entity.id)
            }
        }
        // Deletes every contractor without any condition. Rows in contractors_category_item live
        // in a different table and are not touched by this statement.
        this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String = "DELETE FROM contractors"
        }
        // The placeholders are list_order, category and contractor_id in that order, and
        // updateItem must bind them in the same order.
        this.__preparedStmtOfUpdateItem = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String =
                "UPDATE contractors_category_item SET list_order = ? WHERE category = ? AND contractor_id = ?"
        }
    }

    /**
     * Upserts one contractor. The write is committed only if the adapter returns without throwing;
     * otherwise endTransaction in the finally block rolls it back.
     */
    public override fun insert(contractor: Contractor) {
        // Blocking call: assertNotSuspendingTransaction rejects use from inside a coroutine-based
        // Room transaction, so these methods belong on an ordinary worker thread.
        __db.assertNotSuspendingTransaction()
        // Order matters: setTransactionSuccessful must come before endTransaction, or the change
        // is rolled back.
        __db.beginTransaction()
        try {
            __insertionAdapterOfContractor.insert(contractor)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Upserts one category membership row in its own transaction. The method itself does not check
     * that contractorId names a stored contractor.
     */
    public override fun insertItem(contractorItem: ContractorCategoryItem) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfContractorCategoryItem.insert(contractorItem)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Removes the row matching contractor.id. A missing id is not an error; the delete simply
     * affects no rows, and the count returned by handle is discarded.
     */
    public override fun delete(contractor: Contractor) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfContractor.handle(contractor)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Runs the full-row UPDATE OR REPLACE in its own transaction. The changed-row count from
     * handle is discarded, so a caller cannot tell whether the id existed.
     */
    public override fun update(contractor: Contractor) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfContractor.handle(contractor)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Empties the contractors table. The shared statement is acquired before the transaction and
     * released in the outer finally block, so it goes back even when the delete or the commit
     * throws.
     */
    public override fun deleteAll() {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt)
        }
    }

    /**
     * Sets the list_order of one contractor within one category and returns the number of rows
     * changed. The result is 0 when no row has that category and contractor id, e.g.
     * updateItem(FRIEND, "c1", 5) for a contractor listed only under SYSTEM.
     */
    public override fun updateItem(
        category: EdoContractorCategory,
        contractorId: String,
        listOrder: Int,
    ): Int {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateItem.acquire()
        // Arguments are bound before the transaction starts. The indices follow the placeholder
        // order: list_order, category, contractor_id.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, listOrder.toLong())
        _argIndex = 2
        _stmt.bindString(_argIndex, __EdoContractorCategory_enumToString(category))
        _argIndex = 3
        _stmt.bindString(_argIndex, contractorId)
        try {
            __db.beginTransaction()
            try {
                // The count is read before the commit and returned from inside the try block. Both
                // finally blocks still end the transaction and release the statement.
                val _result: Int = _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfUpdateItem.release(_stmt)
        }
    }

    /**
     * Looks up one contractor by id and returns null when no row matches. The read is wrapped in a
     * transaction that commits once the object is built. The pooled query is released in the inner
     * finally block.
     */
    public override operator fun get(contractorId: String): Contractor? {
        val _sql: String = "SELECT * FROM contractors WHERE id = ?"
        // acquire takes the SQL and its argument count, 1 here for the single id placeholder, and
        // hands out a pooled query object that must be released after use.
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, contractorId)
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _cursor: Cursor = query(__db, _statement, false, null)
            try {
                // Columns are looked up by name because the query is SELECT *.
                // getColumnIndexOrThrow fails at once if the table lacks any expected column.
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                val _cursorIndexOfStatusTime: Int = getColumnIndexOrThrow(_cursor, "status_time")
                val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                val _cursorIndexOfInn: Int = getColumnIndexOrThrow(_cursor, "inn")
                val _cursorIndexOfKpp: Int = getColumnIndexOrThrow(_cursor, "kpp")
                val _cursorIndexOfOgrn: Int = getColumnIndexOrThrow(_cursor, "ogrn")
                val _cursorIndexOfOperator: Int = getColumnIndexOrThrow(_cursor, "operator")
                val _cursorIndexOfRoamingGuid: Int = getColumnIndexOrThrow(_cursor, "roaming_guid")
                val _cursorIndexOfAddress: Int = getColumnIndexOrThrow(_cursor, "address")
                val _cursorIndexOfEmployees: Int = getColumnIndexOrThrow(_cursor, "employees")
                val _result: Contractor?
                if (_cursor.moveToFirst()) {
                    val _tmpId: String
                    _tmpId = _cursor.getString(_cursorIndexOfId)
                    val _tmpStatus: EdoContractorStatus
                    val _tmp: String
                    _tmp = _cursor.getString(_cursorIndexOfStatus)
                    // Status text that is not one of the five known names throws
                    // IllegalArgumentException here and aborts the whole read.
                    _tmpStatus = __EdoContractorStatus_stringToEnum(_tmp)
                    val _tmpStatusTime: Long?
                    if (_cursor.isNull(_cursorIndexOfStatusTime)) {
                        _tmpStatusTime = null
                    } else {
                        _tmpStatusTime = _cursor.getLong(_cursorIndexOfStatusTime)
                    }
                    val _tmpName: String?
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName)
                    }
                    val _tmpInn: String?
                    if (_cursor.isNull(_cursorIndexOfInn)) {
                        _tmpInn = null
                    } else {
                        _tmpInn = _cursor.getString(_cursorIndexOfInn)
                    }
                    val _tmpKpp: String?
                    if (_cursor.isNull(_cursorIndexOfKpp)) {
                        _tmpKpp = null
                    } else {
                        _tmpKpp = _cursor.getString(_cursorIndexOfKpp)
                    }
                    val _tmpOgrn: String?
                    if (_cursor.isNull(_cursorIndexOfOgrn)) {
                        _tmpOgrn = null
                    } else {
                        _tmpOgrn = _cursor.getString(_cursorIndexOfOgrn)
                    }
                    val _tmpOperator: String?
                    if (_cursor.isNull(_cursorIndexOfOperator)) {
                        _tmpOperator = null
                    } else {
                        _tmpOperator = _cursor.getString(_cursorIndexOfOperator)
                    }
                    val _tmpRoamingGuid: String?
                    if (_cursor.isNull(_cursorIndexOfRoamingGuid)) {
                        _tmpRoamingGuid = null
                    } else {
                        _tmpRoamingGuid = _cursor.getString(_cursorIndexOfRoamingGuid)
                    }
                    val _tmpAddress: EdoFormAddress?
                    val _tmp_1: String?
                    if (_cursor.isNull(_cursorIndexOfAddress)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfAddress)
                    }
                    // fromJson receives null for a NULL column, and whatever it returns, null
                    // included, becomes the address directly.
                    _tmpAddress = __addressConverter.fromJson(_tmp_1)
                    val _tmpEmployees: List<String>
                    val _tmp_2: String?
                    if (_cursor.isNull(_cursorIndexOfEmployees)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfEmployees)
                    }
                    // Unlike the address, employees must decode to a non-null list. A null result
                    // makes error() throw IllegalStateException, so the read fails instead of
                    // returning a partial contractor.
                    val _tmp_3: List<String>? = __listOfStringConverter.fromJson(_tmp_2)
                    if (_tmp_3 == null) {
                        error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                    } else {
                        _tmpEmployees = _tmp_3
                    }
                    _result = Contractor(
                        id = _tmpId,
                        status = _tmpStatus,
                        statusTime = _tmpStatusTime,
                        name = _tmpName,
                        inn = _tmpInn,
                        kpp = _tmpKpp,
                        ogrn = _tmpOgrn,
                        operator = _tmpOperator,
                        roamingGuid = _tmpRoamingGuid,
                        address = _tmpAddress,
                        employees = _tmpEmployees,
                    )
                } else {
                    _result = null
                }
                // Commits the read transaction before returning. The finally blocks then close the
                // cursor, release the query and end the transaction, in that order.
                __db.setTransactionSuccessful()
                return _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns a Flow that emits the contractor with this id, or null, and emits again after Room
     * sees writes to contractors. The query is bound once here and reused by every emission, so it
     * is released only in finalize, not after each run.
     */
    public override fun getFlow(contractorId: String): Flow<Contractor?> {
        val _sql: String = "SELECT * FROM contractors WHERE id = ?"
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, contractorId)
        // The true argument makes Room run each query in a transaction, and the array lists the
        // tables whose changes trigger a re-emit. Writes to contractors_category_item alone do not
        // trigger one.
        return createFlow(__db, true, arrayOf("contractors"), object : Callable<Contractor?> {
            public override fun call(): Contractor? {
                // call() runs again on each invalidation and wraps the same cursor logic as get()
                // in its own transaction.
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                        val _cursorIndexOfStatusTime: Int =
                            getColumnIndexOrThrow(_cursor, "status_time")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfInn: Int = getColumnIndexOrThrow(_cursor, "inn")
                        val _cursorIndexOfKpp: Int = getColumnIndexOrThrow(_cursor, "kpp")
                        val _cursorIndexOfOgrn: Int = getColumnIndexOrThrow(_cursor, "ogrn")
                        val _cursorIndexOfOperator: Int = getColumnIndexOrThrow(_cursor, "operator")
                        val _cursorIndexOfRoamingGuid: Int =
                            getColumnIndexOrThrow(_cursor, "roaming_guid")
                        val _cursorIndexOfAddress: Int = getColumnIndexOrThrow(_cursor, "address")
                        val _cursorIndexOfEmployees: Int = getColumnIndexOrThrow(_cursor, "employees")
                        val _result: Contractor?
                        if (_cursor.moveToFirst()) {
                            val _tmpId: String
                            _tmpId = _cursor.getString(_cursorIndexOfId)
                            val _tmpStatus: EdoContractorStatus
                            val _tmp: String
                            _tmp = _cursor.getString(_cursorIndexOfStatus)
                            _tmpStatus = __EdoContractorStatus_stringToEnum(_tmp)
                            val _tmpStatusTime: Long?
                            if (_cursor.isNull(_cursorIndexOfStatusTime)) {
                                _tmpStatusTime = null
                            } else {
                                _tmpStatusTime = _cursor.getLong(_cursorIndexOfStatusTime)
                            }
                            val _tmpName: String?
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName)
                            }
                            val _tmpInn: String?
                            if (_cursor.isNull(_cursorIndexOfInn)) {
                                _tmpInn = null
                            } else {
                                _tmpInn = _cursor.getString(_cursorIndexOfInn)
                            }
                            val _tmpKpp: String?
                            if (_cursor.isNull(_cursorIndexOfKpp)) {
                                _tmpKpp = null
                            } else {
                                _tmpKpp = _cursor.getString(_cursorIndexOfKpp)
                            }
                            val _tmpOgrn: String?
                            if (_cursor.isNull(_cursorIndexOfOgrn)) {
                                _tmpOgrn = null
                            } else {
                                _tmpOgrn = _cursor.getString(_cursorIndexOfOgrn)
                            }
                            val _tmpOperator: String?
                            if (_cursor.isNull(_cursorIndexOfOperator)) {
                                _tmpOperator = null
                            } else {
                                _tmpOperator = _cursor.getString(_cursorIndexOfOperator)
                            }
                            val _tmpRoamingGuid: String?
                            if (_cursor.isNull(_cursorIndexOfRoamingGuid)) {
                                _tmpRoamingGuid = null
                            } else {
                                _tmpRoamingGuid = _cursor.getString(_cursorIndexOfRoamingGuid)
                            }
                            val _tmpAddress: EdoFormAddress?
                            val _tmp_1: String?
                            if (_cursor.isNull(_cursorIndexOfAddress)) {
                                _tmp_1 = null
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfAddress)
                            }
                            _tmpAddress = __addressConverter.fromJson(_tmp_1)
                            val _tmpEmployees: List<String>
                            val _tmp_2: String?
                            if (_cursor.isNull(_cursorIndexOfEmployees)) {
                                _tmp_2 = null
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfEmployees)
                            }
                            val _tmp_3: List<String>? = __listOfStringConverter.fromJson(_tmp_2)
                            if (_tmp_3 == null) {
                                error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                            } else {
                                _tmpEmployees = _tmp_3
                            }
                            _result = Contractor(
                                id = _tmpId,
                                status = _tmpStatus,
                                statusTime = _tmpStatusTime,
                                name = _tmpName,
                                inn = _tmpInn,
                                kpp = _tmpKpp,
                                ogrn = _tmpOgrn,
                                operator = _tmpOperator,
                                roamingGuid = _tmpRoamingGuid,
                                address = _tmpAddress,
                                employees = _tmpEmployees,
                            )
                        } else {
                            _result = null
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        // Only the cursor is closed here; the query object must survive for the
                        // next emission.
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            // Returns the shared query to the pool only when this Callable is garbage collected,
            // since every emission reuses it.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Returns the highest list_order in a category, or null for an empty category. MAX over no
     * rows yields one row holding NULL, which the isNull check turns into null. With orders 0, 1
     * and 4 the result is 4.
     */
    public override fun findMaxItemOrderValue(category: EdoContractorCategory): Int? {
        val _sql: String =
            "SELECT MAX(list_order) FROM contractors_category_item WHERE category = ?"
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, __EdoContractorCategory_enumToString(category))
        __db.assertNotSuspendingTransaction()
        // Unlike get(), this method and the list reads below run their single SELECT without
        // wrapping it in a transaction.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _result: Int?
            if (_cursor.moveToFirst()) {
                val _tmp: Int?
                if (_cursor.isNull(0)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getInt(0)
                }
                _result = _tmp
            } else {
                // An aggregate query always returns one row, so this branch only covers an empty
                // cursor.
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Counts the category's membership rows. COUNT(*) gives 0 rather than NULL for an empty
     * category, so getInt needs no null check, and the 0 fallback covers only an empty cursor.
     */
    public override fun getItemsCount(category: EdoContractorCategory): Int {
        val _sql: String =
            "SELECT COUNT(*) FROM contractors_category_item WHERE category = ?"
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, __EdoContractorCategory_enumToString(category))
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _result: Int
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0)
            } else {
                _result = 0
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Lists the contractor_id of every membership row in every category, in no stated order. A
     * contractor listed under both FRIEND and SYSTEM appears twice.
     */
    public override fun getItemsHandles(): List<String> {
        val _sql: String = "SELECT contractor_id FROM contractors_category_item"
        val _statement: RoomSQLiteQuery = acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Pre-sizes the list to the row count, then adds one id per row, read as non-null
            // text.
            val _result: MutableList<String> = ArrayList<String>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: String
                _item = _cursor.getString(0)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the contractors of one category ordered by list_order ascending, by joining each
     * membership row to its contractor. A membership row whose contractor_id matches no contractor
     * drops out of the inner join. A contractor with no membership in the category is not
     * returned.
     */
    public override fun getItems(category: EdoContractorCategory): List<Contractor> {
        // The outer SELECT names the eleven contractor columns, so the cursor has a fixed layout
        // and the category item columns from SELECT * are dropped. That is why the loop reads
        // columns by position instead of by name.
        val _sql: String =
            "SELECT `id`, `status`, `status_time`, `name`, `inn`, `kpp`, `ogrn`, `operator`, `roaming_guid`, `address`, `employees` FROM (SELECT * FROM contractors INNER JOIN contractors_category_item ON contractors_category_item.contractor_id = contractors.id WHERE category = ? ORDER BY list_order ASC)"
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, __EdoContractorCategory_enumToString(category))
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _result: MutableList<Contractor> = ArrayList<Contractor>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: Contractor
                val _tmpId: String
                // Positions 0 to 10 follow the SQL column list: id, status, status_time, name,
                // inn, kpp, ogrn, operator, roaming_guid, address, employees.
                _tmpId = _cursor.getString(0)
                val _tmpStatus: EdoContractorStatus
                val _tmp: String
                _tmp = _cursor.getString(1)
                _tmpStatus = __EdoContractorStatus_stringToEnum(_tmp)
                val _tmpStatusTime: Long?
                if (_cursor.isNull(2)) {
                    _tmpStatusTime = null
                } else {
                    _tmpStatusTime = _cursor.getLong(2)
                }
                val _tmpName: String?
                if (_cursor.isNull(3)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(3)
                }
                val _tmpInn: String?
                if (_cursor.isNull(4)) {
                    _tmpInn = null
                } else {
                    _tmpInn = _cursor.getString(4)
                }
                val _tmpKpp: String?
                if (_cursor.isNull(5)) {
                    _tmpKpp = null
                } else {
                    _tmpKpp = _cursor.getString(5)
                }
                val _tmpOgrn: String?
                if (_cursor.isNull(6)) {
                    _tmpOgrn = null
                } else {
                    _tmpOgrn = _cursor.getString(6)
                }
                val _tmpOperator: String?
                if (_cursor.isNull(7)) {
                    _tmpOperator = null
                } else {
                    _tmpOperator = _cursor.getString(7)
                }
                val _tmpRoamingGuid: String?
                if (_cursor.isNull(8)) {
                    _tmpRoamingGuid = null
                } else {
                    _tmpRoamingGuid = _cursor.getString(8)
                }
                val _tmpAddress: EdoFormAddress?
                val _tmp_1: String?
                if (_cursor.isNull(9)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(9)
                }
                _tmpAddress = __addressConverter.fromJson(_tmp_1)
                val _tmpEmployees: List<String>
                val _tmp_2: String?
                if (_cursor.isNull(10)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(10)
                }
                // As in get(), a null employees list makes error() throw, so the whole call fails
                // rather than skipping that contractor.
                val _tmp_3: List<String>? = __listOfStringConverter.fromJson(_tmp_2)
                if (_tmp_3 == null) {
                    error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                } else {
                    _tmpEmployees = _tmp_3
                }
                _item = Contractor(
                    id = _tmpId,
                    status = _tmpStatus,
                    statusTime = _tmpStatusTime,
                    name = _tmpName,
                    inn = _tmpInn,
                    kpp = _tmpKpp,
                    ogrn = _tmpOgrn,
                    operator = _tmpOperator,
                    roamingGuid = _tmpRoamingGuid,
                    address = _tmpAddress,
                    employees = _tmpEmployees,
                )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Same join and order as getItems(category), capped at numberOfItems rows by LIMIT. With list
     * orders 0, 2, 5 and 7 and numberOfItems = 2, it returns the contractors at orders 0 and 2.
     * SQLite treats a negative limit as no limit.
     */
    public override fun getItems(category: EdoContractorCategory, numberOfItems: Int): List<Contractor>
            {
        val _sql: String =
            "SELECT `id`, `status`, `status_time`, `name`, `inn`, `kpp`, `ogrn`, `operator`, `roaming_guid`, `address`, `employees` FROM (SELECT * FROM contractors INNER JOIN contractors_category_item ON contractors_category_item.contractor_id = contractors.id WHERE category = ? ORDER BY list_order ASC LIMIT ?)"
        val _statement: RoomSQLiteQuery = acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, __EdoContractorCategory_enumToString(category))
        _argIndex = 2
        // The limit binds as the second placeholder, which is why acquire was sized for 2
        // arguments.
        _statement.bindLong(_argIndex, numberOfItems.toLong())
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _result: MutableList<Contractor> = ArrayList<Contractor>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: Contractor
                val _tmpId: String
                _tmpId = _cursor.getString(0)
                val _tmpStatus: EdoContractorStatus
                val _tmp: String
                _tmp = _cursor.getString(1)
                _tmpStatus = __EdoContractorStatus_stringToEnum(_tmp)
                val _tmpStatusTime: Long?
                if (_cursor.isNull(2)) {
                    _tmpStatusTime = null
                } else {
                    _tmpStatusTime = _cursor.getLong(2)
                }
                val _tmpName: String?
                if (_cursor.isNull(3)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(3)
                }
                val _tmpInn: String?
                if (_cursor.isNull(4)) {
                    _tmpInn = null
                } else {
                    _tmpInn = _cursor.getString(4)
                }
                val _tmpKpp: String?
                if (_cursor.isNull(5)) {
                    _tmpKpp = null
                } else {
                    _tmpKpp = _cursor.getString(5)
                }
                val _tmpOgrn: String?
                if (_cursor.isNull(6)) {
                    _tmpOgrn = null
                } else {
                    _tmpOgrn = _cursor.getString(6)
                }
                val _tmpOperator: String?
                if (_cursor.isNull(7)) {
                    _tmpOperator = null
                } else {
                    _tmpOperator = _cursor.getString(7)
                }
                val _tmpRoamingGuid: String?
                if (_cursor.isNull(8)) {
                    _tmpRoamingGuid = null
                } else {
                    _tmpRoamingGuid = _cursor.getString(8)
                }
                val _tmpAddress: EdoFormAddress?
                val _tmp_1: String?
                if (_cursor.isNull(9)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(9)
                }
                _tmpAddress = __addressConverter.fromJson(_tmp_1)
                val _tmpEmployees: List<String>
                val _tmp_2: String?
                if (_cursor.isNull(10)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(10)
                }
                val _tmp_3: List<String>? = __listOfStringConverter.fromJson(_tmp_2)
                if (_tmp_3 == null) {
                    error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                } else {
                    _tmpEmployees = _tmp_3
                }
                _item = Contractor(
                    id = _tmpId,
                    status = _tmpStatus,
                    statusTime = _tmpStatusTime,
                    name = _tmpName,
                    inn = _tmpInn,
                    kpp = _tmpKpp,
                    ogrn = _tmpOgrn,
                    operator = _tmpOperator,
                    roamingGuid = _tmpRoamingGuid,
                    address = _tmpAddress,
                    employees = _tmpEmployees,
                )
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Emits the category's ordered contractor list and emits again whenever Room records writes to
     * contractors or to contractors_category_item, so both a contractor edit and a reorder re-run
     * the query.
     */
    public override fun getItemsFlow(category: EdoContractorCategory): Flow<List<Contractor>> {
        val _sql: String =
            "SELECT `id`, `status`, `status_time`, `name`, `inn`, `kpp`, `ogrn`, `operator`, `roaming_guid`, `address`, `employees` FROM (SELECT * FROM contractors INNER JOIN contractors_category_item ON contractors_category_item.contractor_id = contractors.id WHERE category = ? ORDER BY list_order ASC)"
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, __EdoContractorCategory_enumToString(category))
        // false means each emission queries without a transaction, unlike getFlow. Both joined
        // tables are listed so that a change to either one invalidates the result.
        return createFlow(__db, false, arrayOf("contractors", "contractors_category_item"),
            object : Callable<List<Contractor>> {
            public override fun call(): List<Contractor> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: MutableList<Contractor> = ArrayList<Contractor>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: Contractor
                        val _tmpId: String
                        _tmpId = _cursor.getString(0)
                        val _tmpStatus: EdoContractorStatus
                        val _tmp: String
                        _tmp = _cursor.getString(1)
                        _tmpStatus = __EdoContractorStatus_stringToEnum(_tmp)
                        val _tmpStatusTime: Long?
                        if (_cursor.isNull(2)) {
                            _tmpStatusTime = null
                        } else {
                            _tmpStatusTime = _cursor.getLong(2)
                        }
                        val _tmpName: String?
                        if (_cursor.isNull(3)) {
                            _tmpName = null
                        } else {
                            _tmpName = _cursor.getString(3)
                        }
                        val _tmpInn: String?
                        if (_cursor.isNull(4)) {
                            _tmpInn = null
                        } else {
                            _tmpInn = _cursor.getString(4)
                        }
                        val _tmpKpp: String?
                        if (_cursor.isNull(5)) {
                            _tmpKpp = null
                        } else {
                            _tmpKpp = _cursor.getString(5)
                        }
                        val _tmpOgrn: String?
                        if (_cursor.isNull(6)) {
                            _tmpOgrn = null
                        } else {
                            _tmpOgrn = _cursor.getString(6)
                        }
                        val _tmpOperator: String?
                        if (_cursor.isNull(7)) {
                            _tmpOperator = null
                        } else {
                            _tmpOperator = _cursor.getString(7)
                        }
                        val _tmpRoamingGuid: String?
                        if (_cursor.isNull(8)) {
                            _tmpRoamingGuid = null
                        } else {
                            _tmpRoamingGuid = _cursor.getString(8)
                        }
                        val _tmpAddress: EdoFormAddress?
                        val _tmp_1: String?
                        if (_cursor.isNull(9)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(9)
                        }
                        _tmpAddress = __addressConverter.fromJson(_tmp_1)
                        val _tmpEmployees: List<String>
                        val _tmp_2: String?
                        if (_cursor.isNull(10)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getString(10)
                        }
                        val _tmp_3: List<String>? = __listOfStringConverter.fromJson(_tmp_2)
                        if (_tmp_3 == null) {
                            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                        } else {
                            _tmpEmployees = _tmp_3
                        }
                        _item = Contractor(
                            id = _tmpId,
                            status = _tmpStatus,
                            statusTime = _tmpStatusTime,
                            name = _tmpName,
                            inn = _tmpInn,
                            kpp = _tmpKpp,
                            ogrn = _tmpOgrn,
                            operator = _tmpOperator,
                            roamingGuid = _tmpRoamingGuid,
                            address = _tmpAddress,
                            employees = _tmpEmployees,
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closes only the cursor; the bound query is kept for later emissions.
                    _cursor.close()
                }
            }

            // Returns the pooled query only once this Callable is garbage collected, since every
            // emission reuses the same bound object.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Deletes every contractor whose id is not in except. The SQL is built on each call with one
     * placeholder per element: except = ["a", "b"] gives DELETE FROM contractors WHERE id NOT IN
     * (?,?), with "a" bound at 1 and "b" at 2.
     */
    public override fun deleteAll(except: List<String>) {
        __db.assertNotSuspendingTransaction()
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM contractors WHERE id NOT IN (")
        val _inputSize: Int = except.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Compiled anew on each call because the placeholder count depends on except.size, so it
        // cannot be a SharedSQLiteStatement.
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
        var _argIndex: Int = 1
        // Binds the elements in list order from index 1. A duplicate simply repeats a value in the
        // IN list.
        for (_item: String in except) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Deletes one category's membership rows except those whose contractor_id is listed; other
     * categories and the contractors table are untouched. Category SYSTEM with except = ["x"]
     * builds ...WHERE category = ? AND contractor_id NOT IN (?), with SYSTEM at 1 and x at 2.
     */
    public override fun deleteItems(category: EdoContractorCategory, except: List<String>) {
        __db.assertNotSuspendingTransaction()
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM contractors_category_item WHERE category = ")
        _stringBuilder.append("?")
        _stringBuilder.append(" AND contractor_id NOT IN (")
        val _inputSize: Int = except.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, __EdoContractorCategory_enumToString(category))
        // Placeholder 1 holds the category, so the list elements start at index 2.
        _argIndex = 2
        for (_item: String in except) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Writes each status as its constant name. The when must cover every constant for _result to
     * be assigned, so a new EdoContractorStatus value will not build until it is mapped here, and
     * __EdoContractorStatus_stringToEnum needs the matching text.
     */
    private fun __EdoContractorStatus_enumToString(_value: EdoContractorStatus): String {
        val _result: String
        when (_value) {
            EdoContractorStatus.ACTIVE -> _result = "ACTIVE"
            EdoContractorStatus.DELETED -> _result = "DELETED"
            EdoContractorStatus.REJECTED -> _result = "REJECTED"
            EdoContractorStatus.REQUESTED -> _result = "REQUESTED"
            EdoContractorStatus.UNRELATED -> _result = "UNRELATED"
        }
        return _result
    }

    /**
     * Maps categories to the text stored in the category column and bound in every category
     * filter. Changing a mapping would stop existing rows from matching those filters.
     */
    private fun __EdoContractorCategory_enumToString(_value: EdoContractorCategory): String {
        val _result: String
        when (_value) {
            EdoContractorCategory.FRIEND -> _result = "FRIEND"
            EdoContractorCategory.SYSTEM -> _result = "SYSTEM"
        }
        return _result
    }

    /**
     * Inverse of __EdoContractorStatus_enumToString. Any stored text other than the five names
     * throws IllegalArgumentException, which aborts the read that found it.
     */
    private fun __EdoContractorStatus_stringToEnum(_value: String): EdoContractorStatus = when (_value) {
        "ACTIVE" -> EdoContractorStatus.ACTIVE
        "DELETED" -> EdoContractorStatus.DELETED
        "REJECTED" -> EdoContractorStatus.REJECTED
        "REQUESTED" -> EdoContractorStatus.REQUESTED
        "UNRELATED" -> EdoContractorStatus.UNRELATED
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * Reports the type converters Room must supply from outside. The list is empty, and both
     * converters used here are constructed directly as fields of this class.
     */
    public companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}

/*
 * Keeps per-trip selections in the selected_items table. Each row holds an elap_id, an elap_type
 * string made from an ElapItem by Converters, a value, and a deferred_delete flag. Every write
 * method runs one insert, delete, update or shared statement inside its own transaction and
 * finishes through a suspending Continuation. Every read binds its query, runs it through
 * CoroutinesRoom with a cancellation signal, and maps cursor rows into result objects. Removal can
 * take two steps: setDeferred flags rows, the read queries skip flagged rows, and clearDeferred
 * later deletes them. Dictionary lookups match stored or requested ids against the region,
 * country, birth country, goal and citizenship tables to get titles per language.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.ixberix.migrant.feature.elapdata.data.storage.Converters;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.DictionaryLangItem;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapSelectedItemEntity;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.SelectedItem;
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem;

public final class ElapSelectItemsDao_Impl implements ElapSelectItemsDao {
  /**
   * All adapters and shared statements below run on this database, and every write method opens
   * its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a new row that conflicts with an existing one on a unique
   * constraint replaces that row. The replacement also carries the new entity's deferred_delete
   * flag.
   */
  private final EntityInsertionAdapter<ElapSelectedItemEntity> __insertionAdapterOfElapSelectedItemEntity;

  /**
   * Matches on elap_id, elap_type and value only, so a row is deleted whether or not it is flagged
   * for deferred deletion.
   */
  private final EntityDeletionOrUpdateAdapter<ElapSelectedItemEntity> __deletionAdapterOfElapSelectedItemEntity;

  /**
   * Rewrites every column of the row matched by the same three columns. The key columns are set
   * back to the entity's own values, so only deferred_delete can change.
   */
  private final EntityDeletionOrUpdateAdapter<ElapSelectedItemEntity> __updateAdapterOfElapSelectedItemEntity;

  /**
   * These shared statements are acquired and released around each call, so their compiled SQL is
   * reused across calls instead of being prepared each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDeferred;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfClearByType;

  private final SharedSQLiteStatement __preparedStmtOfSetDeferred;

  /**
   * Turns ElapItem into the elap_type string and back. A null string is written as SQL NULL, and
   * the read methods throw when a stored type maps back to null.
   */
  private final Converters __converters = new Converters();

  /**
   * Builds every adapter and shared statement over the same database. No SQL is run here.
   */
  public ElapSelectItemsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfElapSelectedItemEntity = new EntityInsertionAdapter<ElapSelectedItemEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `selected_items` (`elap_id`,`elap_type`,`value`,`deferred_delete`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ElapSelectedItemEntity entity) {
        // Binding follows the column order in createQuery: id, type string, value, then flag.
        statement.bindString(1, entity.getElapId());
        final String _tmp = __converters.elapItemToString(entity.getElapItem());
        // A null converter result is bound with bindNull, so bindString never receives null.
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindString(3, entity.getValue());
        // SQLite stores the flag as 1 or 0, and the read side treats any nonzero value as true.
        final int _tmp_1 = entity.getDeferredDelete() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
      }
    };
    this.__deletionAdapterOfElapSelectedItemEntity = new EntityDeletionOrUpdateAdapter<ElapSelectedItemEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `selected_items` WHERE `elap_id` = ? AND `elap_type` = ? AND `value` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ElapSelectedItemEntity entity) {
        statement.bindString(1, entity.getElapId());
        final String _tmp = __converters.elapItemToString(entity.getElapItem());
        // When NULL is bound, `elap_type = ?` is never true in SQL, so such an entity deletes
        // nothing.
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindString(3, entity.getValue());
      }
    };
    this.__updateAdapterOfElapSelectedItemEntity = new EntityDeletionOrUpdateAdapter<ElapSelectedItemEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `selected_items` SET `elap_id` = ?,`elap_type` = ?,`value` = ?,`deferred_delete` = ? WHERE `elap_id` = ? AND `elap_type` = ? AND `value` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ElapSelectedItemEntity entity) {
        statement.bindString(1, entity.getElapId());
        final String _tmp = __converters.elapItemToString(entity.getElapItem());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindString(3, entity.getValue());
        final int _tmp_1 = entity.getDeferredDelete() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        // Slots 5 to 7 repeat the key from the same entity for the WHERE clause. With a NULL type
        // bound there, no row matches and nothing is updated.
        statement.bindString(5, entity.getElapId());
        final String _tmp_2 = __converters.elapItemToString(entity.getElapItem());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        statement.bindString(7, entity.getValue());
      }
    };
    this.__preparedStmtOfClearDeferred = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Last step of the two-step removal: deletes every row whose flag was set by setDeferred
        // or by the update adapter.
        final String _query = "DELETE from selected_items where deferred_delete = 1";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so this empties the table for every trip and type.
        final String _query = "DELETE from selected_items";
        return _query;
      }
    };
    this.__preparedStmtOfClearByType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Filters by type only, so matching rows are removed across every elap_id.
        final String _query = "DELETE from selected_items where elap_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDeferred = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Flags rows instead of deleting them. The flagged rows drop out of the read queries,
        // which all require deferred_delete = 0, but they stay in the table until clearDeferred or
        // clear removes them.
        final String _query = "UPDATE selected_items SET deferred_delete = 1 where elap_type = ? and elap_id = ?";
        return _query;
      }
    };
  }

  /**
   * Stores one selection, replacing a conflicting row if there is one.
   */
  @Override
  public Object setItemSelected(final ElapSelectedItemEntity entity,
      final Continuation<? super Unit> continuation) {
    // Passing true asks CoroutinesRoom to run this as a write transaction. The explicit begin and
    // end mean the insert is committed only if setTransactionSuccessful is reached before
    // endTransaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfElapSelectedItemEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object saveAllItems(final List<ElapSelectedItemEntity> entities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities go in one transaction. An exception partway through rolls back those
          // already inserted, and an empty list commits with no change.
          __insertionAdapterOfElapSelectedItemEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object setItemUNSelected(final ElapSelectedItemEntity entity,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @NonNull
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, which is 0 when no row matched, and the
          // caller receives that count.
          final int _result = __deletionAdapterOfElapSelectedItemEntity.handle(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object setItemUNSelectedDeferred(final ElapSelectedItemEntity entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected-row count is dropped, so the caller cannot tell whether a row matched.
          // The flag stored is whatever getDeferredDelete returns for this entity.
          __updateAdapterOfElapSelectedItemEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearDeferred(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released in the outer
        // finally. It therefore goes back for reuse even if the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearDeferred.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearDeferred.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object clear(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        // Follows the same acquire, transact, release order as clearDeferred.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object clear(final ElapItem elapItem, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearByType.acquire();
        // The type is bound before the transaction starts. A null conversion binds NULL, which
        // matches no row, so nothing is deleted.
        final String _tmp = __converters.elapItemToString(elapItem);
        if (_tmp == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, _tmp);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearByType.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Flags every row of one type within one trip, so they are hidden now and deleted later by
   * clearDeferred.
   */
  @Override
  public Object setDeferred(final ElapItem elapItem, final String tripId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetDeferred.acquire();
        // Slot 1 takes the type and slot 2 the trip id, in the order they appear in the WHERE
        // clause. A NULL type flags nothing.
        final String _tmp = __converters.elapItemToString(elapItem);
        if (_tmp == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, _tmp);
        }
        _stmt.bindString(2, tripId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetDeferred.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns the visible selections of one trip with display titles in lang. The first four
   * branches take titles from dictionary tables; the last two use the stored value as the title.
   */
  @Override
  public Object selectedData(final String lang, final String elapId, final ElapItem regionItem,
      final ElapItem countryItem, final ElapItem goalItem, final ElapItem inDateType,
      final ElapItem outDateType, final ElapItem birthCountryItem, final ElapItem expressEntryType,
      final Continuation<? super List<SelectedItem>> continuation) {
    // Region, country, birth country and goal values are joined to their dictionary rows in lang
    // to get titles. The two date types and the express entry type have no dictionary, so value
    // doubles as title. Values without a dictionary row in lang are left out. UNION drops
    // duplicate rows, and with no ORDER BY the row order is not guaranteed.
    final String _sql = "SELECT r.region_id as value, r.title as title , s.elap_type as elap_type  From selected_items s join regions r on (s.value =r.region_id AND s.elap_type= ? and s.deferred_delete = 0) where r.lang = ? and s.elap_id = ? UNION SELECT r.id, r.title, s.elap_type  From selected_items s join countries r on (s.value =r.id AND s.elap_type= ? and s.deferred_delete = 0) where r.lang = ? and s.elap_id = ? UNION SELECT r.id, r.title, s.elap_type  From selected_items s join birthCountries r on (s.value =r.id AND s.elap_type= ? and s.deferred_delete = 0) where r.lang = ? and s.elap_id = ? UNION SELECT r.id, r.title, s.elap_type  From selected_items s join goals r on (s.value =r.id AND s.elap_type= ? and s.deferred_delete = 0) where r.lang = ? and s.elap_id = ? UNION SELECT s.value, s.value as title, s.elap_type  From selected_items s where s.elap_id = ? and s.elap_type in (?, ?) and s.deferred_delete = 0 UNION SELECT s.value, s.value as title, s.elap_type  From selected_items s where s.elap_id = ? and s.elap_type = ? and s.deferred_delete = 0 ";
    // The 17 slots follow the order of the SQL, not of the method arguments. birthCountryItem
    // binds at 7, before goalItem at 10. elapId fills slots 3, 6, 9, 12, 13 and 16, and lang fills
    // 2, 5, 8 and 11.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 17);
    final String _tmp = __converters.elapItemToString(regionItem);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp);
    }
    _statement.bindString(2, lang);
    _statement.bindString(3, elapId);
    final String _tmp_1 = __converters.elapItemToString(countryItem);
    if (_tmp_1 == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, _tmp_1);
    }
    _statement.bindString(5, lang);
    _statement.bindString(6, elapId);
    final String _tmp_2 = __converters.elapItemToString(birthCountryItem);
    if (_tmp_2 == null) {
      _statement.bindNull(7);
    } else {
      _statement.bindString(7, _tmp_2);
    }
    _statement.bindString(8, lang);
    _statement.bindString(9, elapId);
    final String _tmp_3 = __converters.elapItemToString(goalItem);
    if (_tmp_3 == null) {
      _statement.bindNull(10);
    } else {
      _statement.bindString(10, _tmp_3);
    }
    _statement.bindString(11, lang);
    _statement.bindString(12, elapId);
    _statement.bindString(13, elapId);
    final String _tmp_4 = __converters.elapItemToString(inDateType);
    if (_tmp_4 == null) {
      _statement.bindNull(14);
    } else {
      _statement.bindString(14, _tmp_4);
    }
    final String _tmp_5 = __converters.elapItemToString(outDateType);
    if (_tmp_5 == null) {
      _statement.bindNull(15);
    } else {
      _statement.bindString(15, _tmp_5);
    }
    _statement.bindString(16, elapId);
    final String _tmp_6 = __converters.elapItemToString(expressEntryType);
    if (_tmp_6 == null) {
      _statement.bindNull(17);
    } else {
      _statement.bindString(17, _tmp_6);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read outside a transaction. The cancellation signal lets a cancelled
    // coroutine abort the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SelectedItem>>() {
      @Override
      @NonNull
      public List<SelectedItem> call() throws Exception {
        // Columns are read by position 0 to 2, matching value, title and elap_type as named by the
        // first SELECT, whose names hold for the whole UNION.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SelectedItem> _result = new ArrayList<SelectedItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SelectedItem _item;
            final String _tmpValue;
            _tmpValue = _cursor.getString(0);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(1);
            final String _tmp_7;
            if (_cursor.isNull(2)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(2);
            }
            final ElapItem _tmpElap_type;
            _tmpElap_type = __converters.stringToElapItem(_tmp_7);
            // A null result from stringToElapItem aborts the whole read with IllegalStateException
            // instead of skipping the row.
            if (_tmpElap_type == null) {
              throw new IllegalStateException("Expected NON-NULL 'ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem', but it was NULL.");
            }
            _item = new SelectedItem(_tmpElap_type,_tmpValue,_tmpTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The query object is bound outside the callable but used inside it, so it is released
          // here, after the cursor is closed.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object normalSelectedData(final String tripId,
      final Continuation<? super List<ElapSelectedItemEntity>> continuation) {
    // Returns the full rows of one trip, leaving out rows flagged for deferred deletion.
    final String _sql = "SELECT * from selected_items s where  s.deferred_delete = 0 and s.elap_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, tripId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ElapSelectedItemEntity>>() {
      @Override
      @NonNull
      public List<ElapSelectedItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * leaves the column order to the table, so indexes are looked up by name, and a
          // missing column throws.
          final int _cursorIndexOfElapId = CursorUtil.getColumnIndexOrThrow(_cursor, "elap_id");
          final int _cursorIndexOfElapType = CursorUtil.getColumnIndexOrThrow(_cursor, "elap_type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfDeferredDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "deferred_delete");
          final List<ElapSelectedItemEntity> _result = new ArrayList<ElapSelectedItemEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ElapSelectedItemEntity _item;
            final String _tmpElapId;
            _tmpElapId = _cursor.getString(_cursorIndexOfElapId);
            final ElapItem _tmpElapItem;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfElapType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfElapType);
            }
            _tmpElapItem = __converters.stringToElapItem(_tmp);
            if (_tmpElapItem == null) {
              throw new IllegalStateException("Expected NON-NULL 'ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem', but it was NULL.");
            }
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            final boolean _tmpDeferredDelete;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeferredDelete);
            // Any nonzero value reads as true, but the WHERE clause means every row returned here
            // reads false.
            _tmpDeferredDelete = _tmp_1 != 0;
            _item = new ElapSelectedItemEntity(_tmpElapId,_tmpElapItem,_tmpValue,_tmpDeferredDelete);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Lists the countries selected under one type, with titles in lang.
   */
  @Override
  public Object selectedCountries(final String lang, final ElapItem item,
      final Continuation<? super List<CountryWithSelected>> continuation) {
    // selected and top are both the constant 1, so every returned item has both flags true. There
    // is no elap_id filter, so selections from all trips are included, and a country chosen in two
    // trips appears twice.
    final String _sql = "SELECT  c.id, c.title, 1 as selected , 1 as top From selected_items s join countries c on (s.value = c.id AND s.elap_type= ? AND s.deferred_delete = 0) where c.lang = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    final String _tmp = __converters.elapItemToString(item);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp);
    }
    _statement.bindString(2, lang);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CountryWithSelected>>() {
      @Override
      @NonNull
      public List<CountryWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CountryWithSelected> _result = new ArrayList<CountryWithSelected>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountryWithSelected _item;
            final String _tmpId;
            _tmpId = _cursor.getString(0);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(1);
            final boolean _tmpSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(2);
            _tmpSelected = _tmp_1 != 0;
            final boolean _tmpTop;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(3);
            _tmpTop = _tmp_2 != 0;
            _item = new CountryWithSelected(_tmpId,_tmpTitle,_tmpSelected,_tmpTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up titles for four groups of ids in every requested language, tagging each row with the
   * ElapItem given for its group.
   */
  @Override
  public Object getDictionaryItemsTitles(final List<String> langs, final List<String> regions,
      final List<String> countries, final List<String> birthCountries, final List<String> goals,
      final List<String> code3Country, final ElapItem regionItem, final ElapItem countryItem,
      final ElapItem goalItem, final ElapItem birthCountryItem,
      final Continuation<? super List<DictionaryLangItem>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Each branch selects its bound ElapItem string as elap_type, so rows carry a type that the
    // dictionary tables do not store. The IN lists are sized to the arguments at call time, so the
    // SQL text and slot count change with list lengths.
    _stringBuilder.append("SELECT r.region_id as value, r.title as title , ");
    _stringBuilder.append("?");
    _stringBuilder.append(" as elap_type, r.lang as lang , '' as code3 FROM regions r where r.region_id in (");
    final int _inputSize = regions.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND lang in (");
    final int _inputSize_1 = langs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") UNION SELECT c.id as value, c.title as title, ");
    _stringBuilder.append("?");
    // Countries match by id or by code3. Only this branch returns the table's code3; the other
    // branches return an empty string.
    _stringBuilder.append(" as elap_type, c.lang as lang, c.code3 as code3 FROM countries c where (c.id in (");
    final int _inputSize_2 = countries.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_2);
    _stringBuilder.append(") or c.code3 in (");
    final int _inputSize_3 = code3Country.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_3);
    _stringBuilder.append(")) AND lang in (");
    final int _inputSize_4 = langs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_4);
    _stringBuilder.append(") UNION SELECT c.id as value, c.title as title, ");
    _stringBuilder.append("?");
    _stringBuilder.append(" as elap_type, c.lang as lang, '' as code3 FROM birthCountries c where c.id in (");
    final int _inputSize_5 = birthCountries.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_5);
    _stringBuilder.append(") AND lang in (");
    final int _inputSize_6 = langs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_6);
    _stringBuilder.append(") UNION SELECT g.id as value, g.title as title, ");
    _stringBuilder.append("?");
    _stringBuilder.append(" as elap_type, g.lang as lang , '' as code3 FROM goals g where g.id in (");
    final int _inputSize_7 = goals.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_7);
    _stringBuilder.append(") AND lang in (");
    final int _inputSize_8 = langs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_8);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // Four single slots hold the type strings, plus one slot per list element. langs is counted
    // four times because every branch repeats its IN list. With regions 2, langs 2, countries 1,
    // code3Country 1, birthCountries 0 and goals 1, this gives 4+2+2+1+1+2+0+2+1+2 = 17.
    final int _argCount = 4 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4 + _inputSize_5 + _inputSize_6 + _inputSize_7 + _inputSize_8;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final String _tmp = __converters.elapItemToString(regionItem);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Each start index is recomputed from the sizes rather than carried over, and it must follow
    // the placeholder order in the SQL. In the example above, regions bind at 2 to 3 and the first
    // langs copy at 4 to 5.
    _argIndex = 2;
    for (String _item : regions) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    _argIndex = 2 + _inputSize;
    for (String _item_1 : langs) {
      _statement.bindString(_argIndex, _item_1);
      _argIndex ++;
    }
    _argIndex = 2 + _inputSize + _inputSize_1;
    // In the example, countryItem lands at 6, after regionItem, two regions and two langs.
    // countries then start at 7 and code3Country at 8.
    final String _tmp_1 = __converters.elapItemToString(countryItem);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3 + _inputSize + _inputSize_1;
    for (String _item_2 : countries) {
      _statement.bindString(_argIndex, _item_2);
      _argIndex ++;
    }
    _argIndex = 3 + _inputSize + _inputSize_1 + _inputSize_2;
    for (String _item_3 : code3Country) {
      _statement.bindString(_argIndex, _item_3);
      _argIndex ++;
    }
    _argIndex = 3 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3;
    for (String _item_4 : langs) {
      _statement.bindString(_argIndex, _item_4);
      _argIndex ++;
    }
    // In the example, birthCountryItem binds at 11. With no birth countries, that loop binds
    // nothing, and the third langs copy starts at 12.
    _argIndex = 3 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4;
    final String _tmp_2 = __converters.elapItemToString(birthCountryItem);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 4 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4;
    for (String _item_5 : birthCountries) {
      _statement.bindString(_argIndex, _item_5);
      _argIndex ++;
    }
    _argIndex = 4 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4 + _inputSize_5;
    for (String _item_6 : langs) {
      _statement.bindString(_argIndex, _item_6);
      _argIndex ++;
    }
    _argIndex = 4 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4 + _inputSize_5 + _inputSize_6;
    // In the example, goalItem binds at 14, goals at 15, and the last langs copy at 16 to 17,
    // which equals the argument count.
    final String _tmp_3 = __converters.elapItemToString(goalItem);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_3);
    }
    _argIndex = 5 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4 + _inputSize_5 + _inputSize_6;
    for (String _item_7 : goals) {
      _statement.bindString(_argIndex, _item_7);
      _argIndex ++;
    }
    _argIndex = 5 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4 + _inputSize_5 + _inputSize_6 + _inputSize_7;
    for (String _item_8 : langs) {
      _statement.bindString(_argIndex, _item_8);
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DictionaryLangItem>>() {
      @Override
      @NonNull
      public List<DictionaryLangItem> call() throws Exception {
        // Columns are read by position: value, title, elap_type, lang, code3.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<DictionaryLangItem> _result = new ArrayList<DictionaryLangItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DictionaryLangItem _item_9;
            final String _tmpValue;
            _tmpValue = _cursor.getString(0);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(1);
            final String _tmp_4;
            if (_cursor.isNull(2)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(2);
            }
            final ElapItem _tmpElap_type;
            _tmpElap_type = __converters.stringToElapItem(_tmp_4);
            if (_tmpElap_type == null) {
              throw new IllegalStateException("Expected NON-NULL 'ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem', but it was NULL.");
            }
            final String _tmpLang;
            _tmpLang = _cursor.getString(3);
            final String _tmpCode3;
            _tmpCode3 = _cursor.getString(4);
            _item_9 = new DictionaryLangItem(_tmpValue,_tmpTitle,_tmpElap_type,_tmpLang,_tmpCode3);
            _result.add(_item_9);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Same lookup as above for citizenship titles from one table, all tagged with countryItem.
   */
  @Override
  public Object getCitizenshipDictionaryItemsTitles(final List<String> langs, final List<String> ids,
      final ElapItem countryItem, final Continuation<? super List<DictionaryLangItem>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT c.id as value, c.title as title, ");
    _stringBuilder.append("?");
    _stringBuilder.append(" as elap_type, c.lang as lang, c.code3 as code3 FROM citizenshipDictionary c where c.id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND lang in (");
    final int _inputSize_1 = langs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    // The type slot comes first, then one slot per id, then one per language. With 3 ids and 2
    // langs the count is 1+3+2 = 6: ids bind at 2 to 4 and langs at 5 to 6.
    final int _argCount = 1 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final String _tmp = __converters.elapItemToString(countryItem);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    _argIndex = 2 + _inputSize;
    for (String _item_1 : langs) {
      _statement.bindString(_argIndex, _item_1);
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DictionaryLangItem>>() {
      @Override
      @NonNull
      public List<DictionaryLangItem> call() throws Exception {
        // Maps rows with the same column positions as getDictionaryItemsTitles, and a null type
        // aborts the read in the same way.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<DictionaryLangItem> _result = new ArrayList<DictionaryLangItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DictionaryLangItem _item_2;
            final String _tmpValue;
            _tmpValue = _cursor.getString(0);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(1);
            final String _tmp_1;
            if (_cursor.isNull(2)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(2);
            }
            final ElapItem _tmpElap_type;
            _tmpElap_type = __converters.stringToElapItem(_tmp_1);
            if (_tmpElap_type == null) {
              throw new IllegalStateException("Expected NON-NULL 'ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem', but it was NULL.");
            }
            final String _tmpLang;
            _tmpLang = _cursor.getString(3);
            final String _tmpCode3;
            _tmpCode3 = _cursor.getString(4);
            _item_2 = new DictionaryLangItem(_tmpValue,_tmpTitle,_tmpElap_type,_tmpLang,_tmpCode3);
            _result.add(_item_2);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

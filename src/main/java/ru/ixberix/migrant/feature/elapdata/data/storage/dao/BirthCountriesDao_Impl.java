/*
 * Room data-access implementation for the birthCountries table. It saves countries in bulk, clears
 * them, counts them, and reads them joined with selected_items to mark which countries are chosen
 * for a given item type and trip id. Writes and one-shot reads are suspend calls run through
 * CoroutinesRoom.execute with the caller's Continuation. getFirstScreenDataFlow instead returns a
 * Flow that re-runs its query whenever either table changes. The insertion adapter and the delete
 * statement are built once in the constructor and reused by every call, while each read acquires
 * its own RoomSQLiteQuery.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import ru.ixberix.migrant.feature.elapdata.data.storage.Converters;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.BirthCountriesEntity;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected;
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem;

public final class BirthCountriesDao_Impl implements BirthCountriesDao {
  private final RoomDatabase __db;

  /**
   * Built once against __db and shared by both save methods, so they write with the same SQL and
   * the same column binding.
   */
  private final EntityInsertionAdapter<BirthCountriesEntity> __insertionAdapterOfBirthCountriesEntity;

  /**
   * Compiled delete-all statement, acquired and released around each clear() call so the same
   * prepared statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Turns the ElapItem type into the string compared with selected_items.elap_type in every read
   * query.
   */
  private final Converters __converters = new Converters();

  public BirthCountriesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBirthCountriesEntity = new EntityInsertionAdapter<BirthCountriesEntity>(__db) {
      @Override
      protected String createQuery() {
        // A row that conflicts with an existing one on a unique key replaces it, so re-saving a
        // downloaded list overwrites old rows instead of failing.
        return "INSERT OR REPLACE INTO `birthCountries` (`id`,`top`,`lang`,`title`,`code3`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BirthCountriesEntity value) {
        stmt.bindString(1, value.getCountryId());
        final int _tmp;
        // SQLite has no boolean column type, so top is stored as 1 or 0. The read queries filter
        // on top = 1 or top = 0 and map the value back with != 0.
        _tmp = value.getTop() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindString(3, value.getLangCode());
        stmt.bindString(4, value.getTitle());
        stmt.bindString(5, value.getCode3());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from birthCountries";
        return _query;
      }
    };
  }

  @Override
  public Object saveAllIssuedCountries(final BirthCountriesEntity[] entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole array is inserted in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls everything back, leaving
        // the table as it was.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBirthCountriesEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveAllCountries(final List<BirthCountriesEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same all-or-nothing insert as saveAllIssuedCountries, taking a List instead of an array.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBirthCountriesEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The outer finally returns the statement to the shared holder even when the delete or the
        // transaction throws.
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
    }, $completion);
  }

  @Override
  public Object firstPageCountries(final String langCode, final String currentTripId,
      final ElapItem type, final Continuation<? super List<CountryWithSelected>> $completion) {
    // The first half of the UNION returns every top country in the language; the left join keeps
    // unselected ones with selected 0. The second half adds non-top countries only if they are
    // selected, and NOT(deferred_delete) is always 1 there because the join requires
    // deferred_delete = 0. UNION drops duplicate rows. Example: top countries A and B plus a
    // selected non-top C give A, B (each with its own flag), then C marked selected, because rows
    // are sorted by top descending, then by title.
    final String _sql = "select c.id, c.title, s.value IS NOT NULL as selected, top from birthCountries c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where top = 1 and lang = ?  UNION select c.id, c.title, NOT(s.deferred_delete) as selected, top from birthCountries c  join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where c.top = 0 and lang = ? order by top desc, title ";
    // Six placeholders are bound in SQL order: type, trip id and language for the first half, then
    // the same three again for the second half. If the query is edited, these positions must move
    // with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    String _tmp;
    _tmp = __converters.elapItemToString(type);
    // A null converted type binds SQL NULL. Since elap_type = NULL is never true, no country is
    // marked selected and the second half returns no rows.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindString(_argIndex, currentTripId);
    _argIndex = 3;
    _statement.bindString(_argIndex, langCode);
    _argIndex = 4;
    String _tmp_1;
    _tmp_1 = __converters.elapItemToString(type);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 5;
    _statement.bindString(_argIndex, currentTripId);
    _argIndex = 6;
    _statement.bindString(_argIndex, langCode);
    // This signal lets the running query be aborted when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CountryWithSelected>>() {
      @Override
      public List<CountryWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are fixed to the select list order: id, title, selected, top.
          // Reordering the select would mix up the fields.
          final int _cursorIndexOfCountryId = 0;
          final int _cursorIndexOfCountryTitle = 1;
          final int _cursorIndexOfSelected = 2;
          final int _cursorIndexOfTop = 3;
          final List<CountryWithSelected> _result = new ArrayList<CountryWithSelected>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountryWithSelected _item;
            final String _tmpCountryId;
            _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            final String _tmpCountryTitle;
            _tmpCountryTitle = _cursor.getString(_cursorIndexOfCountryTitle);
            final boolean _tmpSelected;
            final int _tmp;
            // selected arrives as the integer 0 or 1 produced by IS NOT NULL or NOT(...).
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp != 0;
            final boolean _tmpTop;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
            _tmpTop = _tmp_1 != 0;
            _item = new CountryWithSelected(_tmpCountryId,_tmpCountryTitle,_tmpSelected,_tmpTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query runs only once, so its statement is released right after reading.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<CountryWithSelected>> getFirstScreenDataFlow(final String langCode,
      final String currentTripId, final ElapItem type) {
    final String _sql = "select c.id, c.title, s.value IS NOT NULL as selected, top from birthCountries c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where top = 1 and lang = ?  UNION select c.id, c.title, NOT(s.deferred_delete) as selected, top from birthCountries c  join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where c.top = 0 and lang = ? order by top desc, title ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    String _tmp;
    _tmp = __converters.elapItemToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // A null trip id is bound as NULL here. No selected_items row then matches, so top countries
    // come back unselected and no non-top country appears.
    if (currentTripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentTripId);
    }
    _argIndex = 3;
    _statement.bindString(_argIndex, langCode);
    _argIndex = 4;
    String _tmp_1;
    _tmp_1 = __converters.elapItemToString(type);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 5;
    if (currentTripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentTripId);
    }
    _argIndex = 6;
    _statement.bindString(_argIndex, langCode);
    // The callable runs when the flow is collected and again after any write to birthCountries or
    // selected_items. Writes to a table missing from this array would not trigger a refresh.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"birthCountries","selected_items"}, new Callable<List<CountryWithSelected>>() {
      @Override
      public List<CountryWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountryId = 0;
          final int _cursorIndexOfCountryTitle = 1;
          final int _cursorIndexOfSelected = 2;
          final int _cursorIndexOfTop = 3;
          final List<CountryWithSelected> _result = new ArrayList<CountryWithSelected>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountryWithSelected _item;
            final String _tmpCountryId;
            _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            final String _tmpCountryTitle;
            _tmpCountryTitle = _cursor.getString(_cursorIndexOfCountryTitle);
            final boolean _tmpSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp != 0;
            final boolean _tmpTop;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
            _tmpTop = _tmp_1 != 0;
            _item = new CountryWithSelected(_tmpCountryId,_tmpCountryTitle,_tmpSelected,_tmpTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run, because the same statement is reused for every
          // re-run of the flow.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released when this callable is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public Object searchBirthCountries(final String langCode, final String query,
      final String currentTripId, final ElapItem type,
      final Continuation<? super List<CountryWithSelected>> $completion) {
    // Search ignores top and reports 1 as top for every match; the left join keeps unselected
    // matches. query is passed to LIKE exactly as given, so the caller supplies any wildcards. For
    // example, "Ru%" matches titles starting with Ru, while a plain "Russia" matches only an equal
    // title, with ASCII letters compared case-insensitively by SQLite.
    final String _sql = "Select c.id, title, s.value IS NOT NULL as selected, 1 as top from birthCountries c left outer join selected_items s on ( s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where lang = ? and title LIKE ? order by title asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    String _tmp;
    _tmp = __converters.elapItemToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // The trip id is bound unconditionally here, unlike in the flow query.
    _statement.bindString(_argIndex, currentTripId);
    _argIndex = 3;
    _statement.bindString(_argIndex, langCode);
    _argIndex = 4;
    _statement.bindString(_argIndex, query);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CountryWithSelected>>() {
      @Override
      public List<CountryWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountryId = 0;
          final int _cursorIndexOfCountryTitle = 1;
          final int _cursorIndexOfSelected = 2;
          final int _cursorIndexOfTop = 3;
          final List<CountryWithSelected> _result = new ArrayList<CountryWithSelected>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountryWithSelected _item;
            final String _tmpCountryId;
            _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            final String _tmpCountryTitle;
            _tmpCountryTitle = _cursor.getString(_cursorIndexOfCountryTitle);
            final boolean _tmpSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp != 0;
            final boolean _tmpTop;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTop);
            _tmpTop = _tmp_1 != 0;
            _item = new CountryWithSelected(_tmpCountryId,_tmpCountryTitle,_tmpSelected,_tmpTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getItemsCount(final Continuation<? super Integer> $completion) {
    // count(1) counts every row in the table regardless of language or top.
    final String _sql = "Select count(1) from birthCountries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count always yields one row, so the fallback to 0 only covers an empty cursor.
          if(_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * An empty list declares no externally provided type converter classes for this DAO; the
   * Converters it uses is created in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Country dictionary storage for citizenship, kept in the citizenshipDictionary table, behind the
 * CitizenshipDao contract. Writes go through an insert-or-replace adapter or a shared delete
 * statement, each inside a transaction. Reads bind their arguments into a pooled RoomSQLiteQuery,
 * run a Callable that maps cursor rows into CitizenshipEntity or CountryWithSelected objects, and
 * then close the cursor and release the query. The selection-aware queries left-join
 * selected_items on the elap type and trip id, so each country carries a selected flag.
 * getFirstScreenDataFlow re-runs its query whenever either table changes.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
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
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CitizenshipEntity;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected;
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CitizenshipDao_Impl implements CitizenshipDao {
  // Database that every adapter, statement and query in this class runs against.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both bulk save methods.
  private final EntityInsertionAdapter<CitizenshipEntity> __insertionAdapterOfCitizenshipEntity;

  // Turns an ElapItem into the string stored in selected_items.elap_type; the queries bind that
  // string, or SQL NULL when the conversion yields null.
  private final Converters __converters = new Converters();

  // A single compiled delete statement, shared across calls; clear borrows it with acquire and
  // must hand it back with release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public CitizenshipDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCitizenshipEntity = new EntityInsertionAdapter<CitizenshipEntity>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means a row that collides with an existing key or unique constraint
        // replaces the old row instead of failing, so saving the same dictionary twice does not
        // throw.
        return "INSERT OR REPLACE INTO `citizenshipDictionary` (`id`,`top`,`lang`,`title`,`code3`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CitizenshipEntity value) {
        // Bind positions 1 to 5 must follow the column order in the INSERT column list above.
        stmt.bindString(1, value.getCountryId());
        final int _tmp;
        // SQLite has no boolean type, so top is stored as 1 or 0; the readers turn any non-zero
        // value back into true.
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
        final String _query = "delete from citizenshipDictionary";
        return _query;
      }
    };
  }

  // Saves an array of entities in one transaction. If any row fails, setTransactionSuccessful is
  // never reached, so endTransaction rolls back every row in the batch.
  @Override
  public Object saveAllIssuedCountries(final CitizenshipEntity[] citizenshipEntities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction makes the batch all-or-nothing and lets SQLite commit many rows at once
        // rather than committing each row alone.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCitizenshipEntity.insert(citizenshipEntities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transactional insert as saveAllIssuedCountries, but takes a List instead of an array.
  @Override
  public Object saveAllCountries(final List<CitizenshipEntity> citizenshipEntities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCitizenshipEntity.insert(citizenshipEntities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every dictionary row in one transaction; the selected_items table is not touched.
  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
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
          // Runs even when the delete throws, so the shared statement is always returned for the
          // next caller.
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  // One-shot version of getFirstScreenDataFlow, using the same SQL and the same bindings. The only
  // difference is that tripId is bound directly, without a null check.
  @Override
  public Object firstPageCountries(final String langCode, final String tripId,
      final ElapItem type, final Continuation<? super List<CountryWithSelected>> $completion) {
    // The first branch lists every top country in the language; the left join sets selected to 1
    // where a live selection row exists. The second branch uses an inner join, so it adds only
    // those non-top countries that are selected. Because the join already requires deferred_delete
    // = 0, NOT(deferred_delete) is always 1 there. Rows are sorted with top countries first, then
    // by title. Example: top countries A and B plus a selected non-top country C give A, B, C,
    // with C flagged as selected.
    final String _sql = "select c.id, c.title, s.value IS NOT NULL as selected, top from citizenshipDictionary c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where top = 1 and lang = ?  UNION select c.id, c.title, NOT(s.deferred_delete) as selected, top from citizenshipDictionary c  join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where c.top = 0 and lang = ? order by top desc, title ";
    // The query has six placeholders: 1 type, 2 tripId, 3 lang for the first branch, and 4 type, 5
    // tripId, 6 lang for the second branch.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    final String _tmp = __converters.elapItemToString(type);
    // A null converted type binds SQL NULL. Since s.elap_type = NULL is never true, no selection
    // would match, and every country would come back unselected.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindString(_argIndex, tripId);
    _argIndex = 3;
    _statement.bindString(_argIndex, langCode);
    _argIndex = 4;
    final String _tmp_1 = __converters.elapItemToString(type);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 5;
    _statement.bindString(_argIndex, tripId);
    _argIndex = 6;
    _statement.bindString(_argIndex, langCode);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read runs without a transaction. The cancellation signal lets the
    // query stop if the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CountryWithSelected>>() {
      @Override
      public List<CountryWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CountryWithSelected> _result = new ArrayList<CountryWithSelected>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountryWithSelected _item;
            final String _tmpId;
            // Columns are read by position, so indexes 0 to 3 depend on the SELECT order id,
            // title, selected, top; reordering the SQL would silently swap the fields.
            _tmpId = _cursor.getString(0);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(1);
            final boolean _tmpIsSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(2);
            _tmpIsSelected = _tmp_2 != 0;
            final boolean _tmpIsTop;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(3);
            _tmpIsTop = _tmp_3 != 0;
            _item = new CountryWithSelected(_tmpId,_tmpTitle,_tmpIsSelected,_tmpIsTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the pooled query once this single read is done; it must not be reused
          // afterwards.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the country with this id in the requested language and in English. Since lang = 'en'
  // sorts as 0 before 1, the requested language comes first. Example: langCode "de" gives the de
  // row, then the en row. If one of them is missing, the list holds only the other, and an unknown
  // id gives an empty list.
  @Override
  public Object countryTitles(final String id, final String langCode,
      final Continuation<? super List<CitizenshipEntity>> $completion) {
    final String _sql = "Select * from citizenshipDictionary where id = ? and lang in (?, 'en') order by lang = 'en'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    _argIndex = 2;
    _statement.bindString(_argIndex, langCode);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CitizenshipEntity>>() {
      @Override
      public List<CitizenshipEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because Select * gives no fixed order; the lookup throws
          // if the table no longer has one of these columns.
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
          final int _cursorIndexOfLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "code3");
          final List<CitizenshipEntity> _result = new ArrayList<CitizenshipEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CitizenshipEntity _item;
            final String _tmpCountryId;
            _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            final boolean _tmpTop;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTop);
            _tmpTop = _tmp != 0;
            final String _tmpLangCode;
            _tmpLangCode = _cursor.getString(_cursorIndexOfLangCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpCode3;
            _tmpCode3 = _cursor.getString(_cursorIndexOfCode3);
            _item = new CitizenshipEntity(_tmpCountryId,_tmpTop,_tmpLangCode,_tmpTitle,_tmpCode3);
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

  // Same language-fallback lookup as countryTitles, but matches the code3 column instead of the
  // id.
  @Override
  public Object getCountryByCode(final String code, final String langCode,
      final Continuation<? super List<CitizenshipEntity>> $completion) {
    final String _sql = "Select * from citizenshipDictionary where code3 = ? and lang in (?, 'en') order by lang = 'en'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, code);
    _argIndex = 2;
    _statement.bindString(_argIndex, langCode);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CitizenshipEntity>>() {
      @Override
      public List<CitizenshipEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
          final int _cursorIndexOfLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "code3");
          final List<CitizenshipEntity> _result = new ArrayList<CitizenshipEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CitizenshipEntity _item;
            final String _tmpCountryId;
            _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            final boolean _tmpTop;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTop);
            _tmpTop = _tmp != 0;
            final String _tmpLangCode;
            _tmpLangCode = _cursor.getString(_cursorIndexOfLangCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpCode3;
            _tmpCode3 = _cursor.getString(_cursorIndexOfCode3);
            _item = new CitizenshipEntity(_tmpCountryId,_tmpTop,_tmpLangCode,_tmpTitle,_tmpCode3);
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

  // Reactive form of firstPageCountries. The flow emits a new list after any write to
  // citizenshipDictionary or selected_items.
  @Override
  public Flow<List<CountryWithSelected>> getFirstScreenDataFlow(final String langCode,
      final String tripId, final ElapItem type) {
    final String _sql = "select c.id, c.title, s.value IS NOT NULL as selected, top from citizenshipDictionary c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where top = 1 and lang = ?  UNION select c.id, c.title, NOT(s.deferred_delete) as selected, top from citizenshipDictionary c  join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where c.top = 0 and lang = ? order by top desc, title ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    final String _tmp = __converters.elapItemToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // A null tripId is bound as SQL NULL. Since s.elap_id = NULL never matches, top countries all
    // come back unselected and the second branch returns no rows.
    if (tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    _argIndex = 3;
    _statement.bindString(_argIndex, langCode);
    _argIndex = 4;
    final String _tmp_1 = __converters.elapItemToString(type);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 5;
    if (tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    _argIndex = 6;
    _statement.bindString(_argIndex, langCode);
    // The two table names decide which invalidations re-run the Callable. A query that read
    // another table would need that table added here, or its changes would not emit.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"citizenshipDictionary","selected_items"}, new Callable<List<CountryWithSelected>>() {
      @Override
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
            final boolean _tmpIsSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(2);
            _tmpIsSelected = _tmp_2 != 0;
            final boolean _tmpIsTop;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(3);
            _tmpIsTop = _tmp_3 != 0;
            _item = new CountryWithSelected(_tmpId,_tmpTitle,_tmpIsSelected,_tmpIsTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run, because the flow re-executes the same bound
          // statement on every invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement stays alive as long as the flow's Callable does, and it is released only
        // when that Callable is garbage-collected.
        _statement.release();
      }
    });
  }

  // Returns every country in the language whose title matches the pattern, with its selection
  // state.
  @Override
  public Object searchCitizenshipCountries(final String langCode, final String query,
      final String tripId, final ElapItem type,
      final Continuation<? super List<CountryWithSelected>> $completion) {
    // The top column is the constant 1, so every search result is flagged as top. The query text
    // is bound to LIKE unchanged, so the caller must add wildcards itself; for example "%ran%"
    // matches France and Iran, while "ran" matches only a title equal to ran, ignoring ASCII case.
    final String _sql = "Select c.id, title, s.value IS NOT NULL as selected, 1 as top from citizenshipDictionary c left outer join selected_items s on ( s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where lang = ? and title LIKE ? order by title asc";
    // Four placeholders, bound in order: type, tripId, lang and the LIKE pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final String _tmp = __converters.elapItemToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindString(_argIndex, tripId);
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
          final List<CountryWithSelected> _result = new ArrayList<CountryWithSelected>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountryWithSelected _item;
            final String _tmpId;
            _tmpId = _cursor.getString(0);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(1);
            final boolean _tmpIsSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(2);
            _tmpIsSelected = _tmp_1 != 0;
            final boolean _tmpIsTop;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(3);
            _tmpIsTop = _tmp_2 != 0;
            _item = new CountryWithSelected(_tmpId,_tmpTitle,_tmpIsSelected,_tmpIsTop);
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

  // Counts dictionary rows across all languages, so a country stored in three languages counts
  // three times.
  @Override
  public Object getItemsCount(final Continuation<? super Integer> $completion) {
    final String _sql = "Select count(1) from citizenshipDictionary";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(1) always returns one row; the else branch only covers an empty cursor and then
          // reports 0.
          if (_cursor.moveToFirst()) {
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

  // No converter instances need to be supplied from outside; the Converters used here are created
  // inside the class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

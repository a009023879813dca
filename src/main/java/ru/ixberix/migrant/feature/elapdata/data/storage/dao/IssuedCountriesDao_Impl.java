/*
 * Implements the issued-countries DAO over a Room database, with every call except the Flow one
 * run as a suspending call through CoroutinesRoom.execute. Writes go through one INSERT OR REPLACE
 * adapter or a shared DELETE statement, each wrapped in a transaction. Reads bind arguments into a
 * pooled RoomSQLiteQuery, map cursor rows into IssuedCountriesEntity or CountryWithSelected, and
 * release the query once the cursor is closed. The selection-aware queries join selected_items,
 * filtered by item type and elap id, so each country row says whether a live selection points at
 * it. getFirstScreenDataFlow runs the same first-page query as a Flow that re-runs whenever either
 * table changes.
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
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.IssuedCountriesEntity;
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType;
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IssuedCountriesDao_Impl implements IssuedCountriesDao {
  // Database that every statement, transaction and query in this class runs against.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both save methods. Because the SQL is INSERT OR
  // REPLACE, a row that hits an existing key or unique constraint replaces the stored row instead
  // of failing the batch.
  private final EntityInsertionAdapter<IssuedCountriesEntity> __insertionAdapterOfIssuedCountriesEntity;

  // Turns ElapItem values into the strings stored in selected_items.elap_type; its result may be
  // null, and the queries check for that.
  private final Converters __converters = new Converters();

  // Compiled once and lent out per call: clear acquires it and must release it, or it stays held.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public IssuedCountriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIssuedCountriesEntity = new EntityInsertionAdapter<IssuedCountriesEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind indexes 1 to 5 in bind below; a change to one needs
        // the same change to the other.
        return "INSERT OR REPLACE INTO `issuedCountries` (`id`,`top`,`lang`,`title`,`code3`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IssuedCountriesEntity value) {
        stmt.bindString(1, value.getCountryId());
        // The top flag is stored as integer 1 or 0, and every reader in this class treats any
        // non-zero value as true.
        final int _tmp;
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
        final String _query = "delete from issuedCountries";
        return _query;
      }
    };
  }

  @Override
  public Object saveAllIssuedCountries(final IssuedCountriesEntity[] countries,
      Continuation<? super Unit> $completion) {
    // The true flag tells CoroutinesRoom that the work is transactional, so it runs on the
    // database's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole array goes in under one transaction: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
        // batch.
        __db.beginTransaction();
        try {
          __insertionAdapterOfIssuedCountriesEntity.insert(countries);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transactional batch insert as saveAllIssuedCountries, taking a List instead of an array.
  @Override
  public Object saveAllCountries(final List<IssuedCountriesEntity> entities,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfIssuedCountriesEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released in the outer
        // finally, so it is handed back even when the delete or the commit fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            // With no WHERE clause, this removes the rows of every language at once.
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
  public Object firstPageCountries(final String langCode, final String tripId,
      final ElapItem itemType,
      Continuation<? super List<CountryWithSelected>> $completion) {
    // The first half lists every top country in the given language and marks it selected when a
    // non-deleted selection of this type and trip matches. The second half adds non-top countries
    // only if they are selected, through the inner join. Because that join needs deferred_delete =
    // 0, NOT(deferred_delete) is 1 there. Example: with top countries A and B and non-top
    // countries C (selected) and D (not), the result is A and B sorted by title, then C; D is left
    // out.
    final String _sql = "select c.id, c.title, s.value IS NOT NULL as selected, top from issuedCountries c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where top = 1 and lang = ?  UNION select c.id, c.title, NOT(s.deferred_delete) as selected, top from issuedCountries c  join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where c.top = 0 and lang = ? order by top desc, title ";
    // Six placeholders, bound in SQL order: type, trip id and language for the first half, then
    // the same three for the second.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null conversion binds NULL, and since elap_type = NULL is never true in SQL, no top row is
    // marked selected and the second half returns no rows.
    final String _tmp = __converters.elapItemToString(itemType);
    if(_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindString(_argIndex, tripId);
    _argIndex = 3;
    _statement.bindString(_argIndex, langCode);
    _argIndex = 4;
    final String _tmp_1 = __converters.elapItemToString(itemType);
    if(_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 5;
    _statement.bindString(_argIndex, tripId);
    _argIndex = 6;
    _statement.bindString(_argIndex, langCode);
    // The signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CountryWithSelected>>() {
      @Override
      public List<CountryWithSelected> call() throws Exception {
        // Columns are read by position, 0 to 3, matching id, title, selected and top in the
        // SELECT, so reordering that list would silently swap fields.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row count is used only to size the list ahead of time.
          final List<CountryWithSelected> _result = new ArrayList<CountryWithSelected>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountryWithSelected _item;
            final String _tmpCountryId;
            _tmpCountryId = _cursor.getString(0);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(1);
            final boolean _tmpSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(2);
            _tmpSelected = _tmp_2 != 0;
            final boolean _tmpTop;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(3);
            _tmpTop = _tmp_3 != 0;
            _item = new CountryWithSelected(_tmpCountryId,_tmpTitle,_tmpSelected,_tmpTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query returns to Room's pool here, after the cursor is closed, and must not be
          // touched again by this call.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object countryTitles(final String id, final String langCode,
      Continuation<? super List<IssuedCountriesEntity>> $completion) {
    // Returns the rows for this id in the requested language and in English. ORDER BY lang = 'en'
    // sorts on a 0/1 value, so the requested language comes first. Example: for langCode "de" you
    // get the de row then the en row. For "en" you get only the en rows. The list is empty when
    // the id is unknown.
    final String _sql = "Select * from issuedCountries where id = ? and lang in (?, 'en') order by lang = 'en'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    _argIndex = 2;
    _statement.bindString(_argIndex, langCode);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IssuedCountriesEntity>>() {
      @Override
      public List<IssuedCountriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * leaves column positions to the table layout, so each index is looked up by
          // name; a missing column throws here instead of yielding wrong data.
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
          final int _cursorIndexOfLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "code3");
          final List<IssuedCountriesEntity> _result = new ArrayList<IssuedCountriesEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final IssuedCountriesEntity _item;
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
            _item = new IssuedCountriesEntity(_tmpCountryId,_tmpTop,_tmpLangCode,_tmpTitle,_tmpCode3);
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
  public Object getCountryByRuName(final String title,
      Continuation<? super List<IssuedCountriesEntity>> $completion) {
    // Matches the exact title among Russian-language rows only, with no pattern. It returns a list
    // because more than one id can share a title.
    final String _sql = "Select * from issuedCountries where title = ? and lang = 'ru'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, title);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IssuedCountriesEntity>>() {
      @Override
      public List<IssuedCountriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
          final int _cursorIndexOfLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "code3");
          final List<IssuedCountriesEntity> _result = new ArrayList<IssuedCountriesEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final IssuedCountriesEntity _item;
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
            _item = new IssuedCountriesEntity(_tmpCountryId,_tmpTop,_tmpLangCode,_tmpTitle,_tmpCode3);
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
  public Flow<List<CountryWithSelected>> getFirstScreenDataFlow(final String langCode,
      final String tripId, final ElapItem itemType) {
    // Same union query and arguments as firstPageCountries, but it re-runs on every table change
    // instead of once.
    final String _sql = "select c.id, c.title, s.value IS NOT NULL as selected, top from issuedCountries c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where top = 1 and lang = ?  UNION select c.id, c.title, NOT(s.deferred_delete) as selected, top from issuedCountries c  join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where c.top = 0 and lang = ? order by top desc, title ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    final String _tmp = __converters.elapItemToString(itemType);
    if(_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // A null tripId binds NULL, so neither join half matches: only the top countries come back,
    // all with selected false.
    if(tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    _argIndex = 3;
    _statement.bindString(_argIndex, langCode);
    _argIndex = 4;
    final String _tmp_1 = __converters.elapItemToString(itemType);
    if(_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 5;
    if(tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    _argIndex = 6;
    _statement.bindString(_argIndex, langCode);
    // The flow re-queries whenever issuedCountries or selected_items is invalidated. The false
    // flag means each run happens outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"issuedCountries","selected_items"}, new Callable<List<CountryWithSelected>>() {
      @Override
      public List<CountryWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CountryWithSelected> _result = new ArrayList<CountryWithSelected>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountryWithSelected _item;
            final String _tmpCountryId;
            _tmpCountryId = _cursor.getString(0);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(1);
            final boolean _tmpSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(2);
            _tmpSelected = _tmp_2 != 0;
            final boolean _tmpTop;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(3);
            _tmpTop = _tmp_3 != 0;
            _item = new CountryWithSelected(_tmpCountryId,_tmpTitle,_tmpSelected,_tmpTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement is kept for the next emission.
          _cursor.close();
        }
      }

      // The bound statement serves every emission, so it is released only when this callable is
      // finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object searchIssuedCountries(final String langCode, final String queryString,
      final String tripId, final DictionariesType itemType,
      Continuation<? super List<CountryWithSelected>> $completion) {
    // The title filter is LIKE with queryString bound as given, so any % or _ wildcards must come
    // from the caller: "Fra" alone matches only titles equal to it, ignoring ASCII case under
    // SQLite's default LIKE, while "%ra%" matches any title containing it. Top and non-top
    // countries are searched alike, and top is forced to 1 in every row.
    final String _sql = "Select c.id, title, s.value IS NOT NULL as selected, 1 as top from issuedCountries c left outer join selected_items s on ( s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where lang = ? and title LIKE ? order by title asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Unlike the ElapItem queries, the type here is written through the enum switch below, so the
    // stored value is the constant's name.
    _statement.bindString(_argIndex, __DictionariesType_enumToString(itemType));
    _argIndex = 2;
    _statement.bindString(_argIndex, tripId);
    _argIndex = 3;
    _statement.bindString(_argIndex, langCode);
    _argIndex = 4;
    _statement.bindString(_argIndex, queryString);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CountryWithSelected>>() {
      @Override
      public List<CountryWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CountryWithSelected> _result = new ArrayList<CountryWithSelected>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountryWithSelected _item;
            final String _tmpCountryId;
            _tmpCountryId = _cursor.getString(0);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(1);
            final boolean _tmpSelected;
            final int _tmp;
            _tmp = _cursor.getInt(2);
            _tmpSelected = _tmp != 0;
            final boolean _tmpTop;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(3);
            _tmpTop = _tmp_1 != 0;
            _item = new CountryWithSelected(_tmpCountryId,_tmpTitle,_tmpSelected,_tmpTop);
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
  public Object getItemsCount(Continuation<? super Integer> $completion) {
    // Counts rows across all languages, so a country stored in several languages counts once per
    // language.
    final String _sql = "Select count(1) from issuedCountries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate count always returns one row; the zero branch only covers a cursor that
          // has none.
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

  // Returns an empty list, so no converter classes are reported for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each listed constant to its own name. Any constant not in the switch throws
  // IllegalArgumentException, and a null value throws NullPointerException at the switch.
  private String __DictionariesType_enumToString(final DictionariesType _value) {
    switch (_value) {
      case Country: return "Country";
      case BirthCountry: return "BirthCountry";
      case IssuedCountry: return "IssuedCountry";
      case Citizenship: return "Citizenship";
      case Purpose: return "Purpose";
      case Regions: return "Regions";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}

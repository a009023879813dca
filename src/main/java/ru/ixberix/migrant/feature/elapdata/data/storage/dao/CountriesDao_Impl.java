/*
 * Keeps a countries table through Room, with bulk upserts and a full wipe run inside write
 * transactions. Lookups by id, by id list and by title pattern, a first-page listing and a row
 * count each run as a one-shot suspend query that can be cancelled. Every read binds its arguments
 * in placeholder order, maps each cursor row into an entity or projection, and releases the query
 * after one pass; the only exception is the Flow, which keeps its query for re-runs. The
 * first-page and search queries left-join selected_items on trip id and item type, so each row
 * carries a selected flag.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import ru.ixberix.migrant.feature.elapdata.data.storage.Converters;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryEntity;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryTitleAndCode3;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected;
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem;

/**
 * Room access to the countries dictionary (one row per country and language). The first page and
 * the searches join selected_items to flag what a trip has already chosen.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CountriesDao_Impl implements CountriesDao {
  // Database that every operation runs against; the adapter and the shared statement below are
  // bound to it, and each Callable queries it directly.
  private final RoomDatabase __db;

  // Builds and binds the upsert used by both saveAllCountries overloads; it runs inside the
  // transaction those methods open.
  private final EntityInsertionAdapter<CountryEntity> __insertionAdapterOfCountryEntity;

  // Reusable delete-all statement; clear must acquire it and release it after each use so that
  // later calls can get it again.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Turns an ElapItem into the string compared with selected_items.elap_type; the query methods
  // call it once for each elap_type placeholder.
  private final Converters __converters = new Converters();

  public CountriesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountryEntity = new EntityInsertionAdapter<CountryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholders follow the column list, so bind indexes 1 to 5 must match id, top, lang,
        // title and code3 in that order; a row that conflicts with an existing key replaces the
        // old row instead of failing the batch.
        return "INSERT OR REPLACE INTO `countries` (`id`,`top`,`lang`,`title`,`code3`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CountryEntity entity) {
        statement.bindString(1, entity.getCountryId());
        // SQLite has no boolean type, so top is stored as 1 or 0; reads turn it back with != 0,
        // and the first-page query filters on top = 1 and top = 0.
        statement.bindLong(2, entity.getTop() ? 1 : 0);
        statement.bindString(3, entity.getLangCode());
        statement.bindString(4, entity.getTitle());
        statement.bindString(5, entity.getCode3());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from countries";
        return _query;
      }
    };
  }

  // Writes the whole list in one transaction: setTransactionSuccessful is reached only after every
  // insert succeeds, so an exception lets endTransaction roll back every row of the batch.
  @Override
  public Object saveAllCountries(final List<CountryEntity> entities, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCountryEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Array overload with the same single-transaction, all-or-nothing behaviour as the list version.
  @Override
  public Object saveAllCountries(final CountryEntity[] entities, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCountryEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns every row whose id and lang both match, or an empty list when nothing matches.
  @Override
  public Object countyTitles(final String id, final String langCode, final Continuation<? super List<CountryEntity>> $completion) {
    final String _sql = "select * from countries where id = ? and lang = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, id);
    _statement.bindString(2, langCode);
    // Lets the running query be cancelled together with the calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CountryEntity>>() {
      @Override
      @Nullable
      public List<CountryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because select * does not fix their order; a missing
          // column throws instead of silently reading the wrong one.
          final int _cursorIndexOf_CountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOf_Top = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
          final int _cursorIndexOf_LangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOf_Title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOf_Code3 = CursorUtil.getColumnIndexOrThrow(_cursor, "code3");
          // getCount sizes the list up front so it does not grow while rows are added.
          final List<CountryEntity> _result = new ArrayList<CountryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmp_CountryId = _cursor.getString(_cursorIndexOf_CountryId);
            final boolean _tmp_Top = _cursor.getInt(_cursorIndexOf_Top) != 0;
            final String _tmp_LangCode = _cursor.getString(_cursorIndexOf_LangCode);
            final String _tmp_Title = _cursor.getString(_cursorIndexOf_Title);
            final String _tmp_Code3 = _cursor.getString(_cursorIndexOf_Code3);
            final CountryEntity _item = new CountryEntity(_tmp_CountryId, _tmp_Top, _tmp_LangCode, _tmp_Title, _tmp_Code3);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Closing the cursor and releasing the query sit in finally, so both happen even when
          // mapping a row throws; the statement is single-use and is not touched after release.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up id, title and code3 for a list of ids in one language, sizing the IN clause to the
  // list.
  @Override
  public Object getCountryCodes(final List<String> ids, final String ruLang, final Continuation<? super List<CountryTitleAndCode3>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select id, title, code3 from countries where id in (");
    final int _inputSize0 = ids.size();
    // One placeholder per id: for ids [a, b, c] the SQL becomes "... where id in (?,?,?) and lang
    // = ?" with 4 arguments, the ids at 1 to 3 and the language at 4.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(") and lang = ?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize0 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The language is bound after the loop because its placeholder follows the IN list; at this
    // point _argIndex equals ids.size() + 1.
    _statement.bindString(_argIndex, ruLang);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CountryTitleAndCode3>>() {
      @Override
      @Nullable
      public List<CountryTitleAndCode3> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CountryTitleAndCode3> _result = new ArrayList<CountryTitleAndCode3>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Columns are read by position, matching the select order id, title, code3.
            final String _tmpCountryId = _cursor.getString(0);
            final String _tmpTitle = _cursor.getString(1);
            final String _tmpCode3 = _cursor.getString(2);
            // The constructor takes code3 before title, unlike the select order, so these two
            // reads must not be swapped.
            final CountryTitleAndCode3 _item = new CountryTitleAndCode3(_tmpCountryId, _tmpCode3, _tmpTitle);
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

  // One-shot read of the first page for a trip and item type: every top country in the language
  // with its selected flag, followed by the non-top countries already chosen for this trip.
  @Override
  public Object firstPageCountries(final String langCode, final String tripId, final ElapItem itemType, final Continuation<? super List<CountryWithSelected>> $completion) {
    // The first branch left-joins, so every top = 1 country appears, with selected true only when
    // a live (deferred_delete = 0) selection matches. The second branch inner-joins, so only
    // selected non-top countries appear, and NOT(deferred_delete) is 1 for them. The branches
    // differ in top, so UNION never merges a row from one with a row from the other. The final
    // order by sorts the whole result, with top countries first and each part ordered by title.
    final String _sql = "select c.id, c.title, s.value IS NOT NULL as selected, top from countries c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where top = 1 and lang = ?  UNION select c.id, c.title, NOT(s.deferred_delete) as selected, top from countries c  join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where c.top = 0 and lang = ? order by top desc, title ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    // A null converter result is bound as NULL, and a comparison with NULL is never true. In that
    // case no selection matches, every top country comes back unselected, and the second branch
    // returns no rows.
    final String _tmp_1 = __converters.elapItemToString(itemType);
    if (_tmp_1 == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp_1);
    }
    _statement.bindString(2, tripId);
    _statement.bindString(3, langCode);
    // The second branch has its own elap_type, trip id and language placeholders, so the same
    // three values are bound again at 4 to 6.
    final String _tmp_4 = __converters.elapItemToString(itemType);
    if (_tmp_4 == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, _tmp_4);
    }
    _statement.bindString(5, tripId);
    _statement.bindString(6, langCode);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CountryWithSelected>>() {
      @Override
      @Nullable
      public List<CountryWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CountryWithSelected> _result = new ArrayList<CountryWithSelected>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpCountryId = _cursor.getString(0);
            final String _tmpTitle = _cursor.getString(1);
            // selected and top arrive from SQL as 0 or 1 and become booleans through != 0.
            final boolean _tmpSelected = _cursor.getInt(2) != 0;
            final boolean _tmpTop = _cursor.getInt(3) != 0;
            final CountryWithSelected _item = new CountryWithSelected(_tmpCountryId, _tmpTitle, _tmpSelected, _tmpTop);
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

  // Same query as firstPageCountries, returned as a Flow: the statement is bound once and re-run
  // to emit a fresh list each time countries or selected_items is written.
  @Override
  public Flow<List<CountryWithSelected>> getFirstScreenDataFlow(final String langCode, final String tripId, final ElapItem itemType) {
    final String _sql = "select c.id, c.title, s.value IS NOT NULL as selected, top from countries c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where top = 1 and lang = ?  UNION select c.id, c.title, NOT(s.deferred_delete) as selected, top from countries c  join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where c.top = 0 and lang = ? order by top desc, title ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    final String _tmp_1 = __converters.elapItemToString(itemType);
    if (_tmp_1 == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp_1);
    }
    _statement.bindString(2, tripId);
    _statement.bindString(3, langCode);
    final String _tmp_4 = __converters.elapItemToString(itemType);
    if (_tmp_4 == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, _tmp_4);
    }
    _statement.bindString(5, tripId);
    _statement.bindString(6, langCode);
    // These table names tell Room which writes re-run the query; a change to any other table does
    // not cause a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"countries","selected_items"}, new Callable<List<CountryWithSelected>>() {
      @Override
      @NonNull
      public List<CountryWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CountryWithSelected> _result = new ArrayList<CountryWithSelected>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpCountryId = _cursor.getString(0);
            final String _tmpTitle = _cursor.getString(1);
            final boolean _tmpSelected = _cursor.getInt(2) != 0;
            final boolean _tmpTop = _cursor.getInt(3) != 0;
            final CountryWithSelected _item = new CountryWithSelected(_tmpCountryId, _tmpTitle, _tmpSelected, _tmpTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must stay bound for later
          // re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the Callable is garbage-collected, since every
        // emission reuses it.
        _statement.release();
      }
    });
  }

  // Finds countries in one language whose title matches a LIKE pattern, each flagged selected for
  // the trip and item type. Results are sorted by title only, so top countries are not placed
  // first.
  @Override
  public Object searchCountries(final String langCode, final String queryString, final String tripId, final ElapItem itemType, final Continuation<? super List<CountryWithSelected>> $completion) {
    final String _sql = "select c.id, c.title, s.value IS NOT NULL as selected, c.top from countries c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where c.lang = ? and c.title like ? order by c.title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    final String _tmp_1 = __converters.elapItemToString(itemType);
    if (_tmp_1 == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp_1);
    }
    _statement.bindString(2, tripId);
    _statement.bindString(3, langCode);
    // queryString is bound as given, so any % or _ wildcards must already be in it. For example,
    // "%ger%" matches titles containing "ger", while "ger" matches only that whole title; SQLite's
    // LIKE ignores ASCII case.
    _statement.bindString(4, queryString);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CountryWithSelected>>() {
      @Override
      @Nullable
      public List<CountryWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CountryWithSelected> _result = new ArrayList<CountryWithSelected>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpCountryId = _cursor.getString(0);
            final String _tmpTitle = _cursor.getString(1);
            final boolean _tmpSelected = _cursor.getInt(2) != 0;
            final boolean _tmpTop = _cursor.getInt(3) != 0;
            final CountryWithSelected _item = new CountryWithSelected(_tmpCountryId, _tmpTitle, _tmpSelected, _tmpTop);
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

  // Runs the same SQL and row mapping as searchCountries with the same arguments, so both return
  // the same list for the same input.
  @Override
  public Object searchBirthCountries(final String langCode, final String queryString, final String tripId, final ElapItem itemType, final Continuation<? super List<CountryWithSelected>> $completion) {
    final String _sql = "select c.id, c.title, s.value IS NOT NULL as selected, c.top from countries c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where c.lang = ? and c.title like ? order by c.title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    final String _tmp_1 = __converters.elapItemToString(itemType);
    if (_tmp_1 == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp_1);
    }
    _statement.bindString(2, tripId);
    _statement.bindString(3, langCode);
    _statement.bindString(4, queryString);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CountryWithSelected>>() {
      @Override
      @Nullable
      public List<CountryWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CountryWithSelected> _result = new ArrayList<CountryWithSelected>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpCountryId = _cursor.getString(0);
            final String _tmpTitle = _cursor.getString(1);
            final boolean _tmpSelected = _cursor.getInt(2) != 0;
            final boolean _tmpTop = _cursor.getInt(3) != 0;
            final CountryWithSelected _item = new CountryWithSelected(_tmpCountryId, _tmpTitle, _tmpSelected, _tmpTop);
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

  // Deletes every country row, in every language, inside a write transaction.
  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in the outer
        // finally, so it is handed back even when the delete or the commit throws.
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

  // Counts rows, not distinct countries: a country stored in two languages counts twice, and
  // count(id) skips any row whose id is null.
  @Override
  public Object getItemsCount(final Continuation<? super Integer> $completion) {
    final String _sql = "select count(id) from countries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without group by returns one row even for an empty table, where it reads
          // 0, so the else branch is only a fallback.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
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

  // Room is given no converter classes to supply; this DAO creates its own Converters in a field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

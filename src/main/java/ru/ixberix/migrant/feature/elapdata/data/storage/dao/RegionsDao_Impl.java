/*
 * Reads and writes the regions table through Room, and joins it with selected_items to report
 * which regions a trip has chosen. Writes use an insert adapter and a shared delete statement held
 * in fields. Each read builds a RoomSQLiteQuery for the call, runs it on a Room executor and maps
 * the cursor rows to RegionWithSelected, RegionEntity or a count. The suspend methods return their
 * result through the given Continuation. getFirstScreenDataFlow instead returns a Flow that
 * re-runs its query whenever regions or selected_items change, and clear runs synchronously on the
 * caller's thread. Each acquired query is released once its cursor is read, except the Flow's,
 * which is kept for re-runs.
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
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.RegionEntity;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.RegionWithSelected;
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem;

/**
 * Room access to the regions dictionary (one row per region and language). The first screen shows
 * the six regions with the lowest priority and, before them, the chosen regions outside those six.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RegionsDao_Impl implements RegionsDao {
  // The database that every statement and query in this class runs against, and the source of the
  // transactions opened in the write methods.
  private final RoomDatabase __db;

  // Compiled for this database and shared by both saveAllRegions overloads; it writes one row per
  // entity.
  private final EntityInsertionAdapter<RegionEntity> __insertionAdapterOfRegionEntity;

  // Pooled statement behind clear; every acquire must be paired with a release so the pool can
  // hand the statement out again.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Turns an ElapItem into the text compared with selected_items.elap_type; only searchRegions
  // uses it.
  private final Converters __converters = new Converters();

  public RegionsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegionEntity = new EntityInsertionAdapter<RegionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that hits a primary-key or unique conflict is deleted and
        // rewritten, instead of the insert failing.
        return "INSERT OR REPLACE INTO `regions` (`region_id`,`priority`,`lang`,`title`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RegionEntity entity) {
        // Positions 1 to 4 follow the column list in createQuery (region_id, priority, lang,
        // title); reordering either side would swap values between columns.
        statement.bindString(1, entity.getRegionId());
        statement.bindLong(2, entity.getPriority());
        statement.bindString(3, entity.getLangCode());
        statement.bindString(4, entity.getTitle());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no where clause, so rows for every language are removed.
        final String _query = "delete from regions";
        return _query;
      }
    };
  }

  @Override
  public Object saveAllRegions(final List<RegionEntity> entities, final Continuation<? super Unit> $completion) {
    // The true flag runs the callable on Room's transaction executor. The explicit transaction
    // inside makes the whole batch commit or roll back together, so a failure part-way through
    // leaves none of the list saved.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the insert once per element, in list order; an empty list executes nothing and
          // the transaction commits with no change.
          __insertionAdapterOfRegionEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveAllRegions(final RegionEntity[] entities, final Continuation<? super Unit> $completion) {
    // Same as the list overload, but for an array of entities.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRegionEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getFirstScreenData(final String langCode, final String tripId, final Continuation<? super List<RegionWithSelected>> $completion) {
    // The first SELECT takes regions outside the six lowest-priority ones for this language that
    // have a selected_items row for the trip. The inner join drops unchosen regions, selected is
    // true only when deferred_delete is 0, and ord is 0. The second SELECT takes the six
    // lowest-priority regions, chosen or not, through the left join. Deferred rows are filtered in
    // the ON clause, so they count as unselected, and ord is the priority. order by ord, title
    // puts ord 0 rows ahead of any row with a higher ord.
    final String _sql = "Select r.region_id, title, s.value IS NOT NULL AND s.deferred_delete = 0 as selected, 0 as ord from regions r join selected_items s on (s.value = r.region_id and s.elap_id = ?) where lang = ? and r.region_id not in (select region_id from regions where lang = ? order by regions.priority limit 6)  UNION Select r.region_id, title, s.value IS NOT NULL as selected, r.priority as ord from regions r left outer join selected_items s on (s.value = r.region_id and s.deferred_delete = 0 and s.elap_id = ?) where lang = ? and r.region_id in (select region_id from regions where lang = ? order by regions.priority limit 6)order by ord, title";
    // Six placeholders, bound in the order they appear in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    // Positions 1 and 4 take the trip id, one for each join. Positions 2, 3, 5 and 6 take the
    // language, for the outer filters and the two top-six subqueries. Mixing tripId and langCode
    // up would filter on the wrong column.
    _statement.bindString(1, tripId);
    _statement.bindString(2, langCode);
    _statement.bindString(3, langCode);
    _statement.bindString(4, tripId);
    _statement.bindString(5, langCode);
    _statement.bindString(6, langCode);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RegionWithSelected>>() {
      @Override
      @Nullable
      public List<RegionWithSelected> call() throws Exception {
        // Columns are read by position 0 to 3, matching region_id, title, selected and ord in the
        // SELECT.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<RegionWithSelected> _result = new ArrayList<RegionWithSelected>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpRegionId = _cursor.getString(0);
            final String _tmpTitle = _cursor.getString(1);
            // SQLite returns the boolean expression as 0 or 1, so any non-zero value means
            // selected.
            final boolean _tmpSelected = _cursor.getInt(2) != 0;
            final int _tmpOrd = _cursor.getInt(3);
            final RegionWithSelected _item = new RegionWithSelected(_tmpRegionId, _tmpTitle, _tmpSelected, _tmpOrd);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query was acquired for this one call, so it goes back to Room's pool after the
          // cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<RegionWithSelected>> getFirstScreenDataFlow(final String langCode, final String tripId) {
    // Same query and bindings as getFirstScreenData.
    final String _sql = "Select r.region_id, title, s.value IS NOT NULL AND s.deferred_delete = 0 as selected, 0 as ord from regions r join selected_items s on (s.value = r.region_id and s.elap_id = ?) where lang = ? and r.region_id not in (select region_id from regions where lang = ? order by regions.priority limit 6)  UNION Select r.region_id, title, s.value IS NOT NULL as selected, r.priority as ord from regions r left outer join selected_items s on (s.value = r.region_id and s.deferred_delete = 0 and s.elap_id = ?) where lang = ? and r.region_id in (select region_id from regions where lang = ? order by regions.priority limit 6)order by ord, title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    _statement.bindString(1, tripId);
    _statement.bindString(2, langCode);
    _statement.bindString(3, langCode);
    _statement.bindString(4, tripId);
    _statement.bindString(5, langCode);
    _statement.bindString(6, langCode);
    // Room watches both named tables and calls the callable again after any write to either,
    // emitting a fresh list each time; the first list comes from the initial run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"regions","selected_items"}, new Callable<List<RegionWithSelected>>() {
      @Override
      @NonNull
      public List<RegionWithSelected> call() throws Exception {
        // Every run reuses the one bound statement, so only the cursor is closed here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<RegionWithSelected> _result = new ArrayList<RegionWithSelected>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpRegionId = _cursor.getString(0);
            final String _tmpTitle = _cursor.getString(1);
            final boolean _tmpSelected = _cursor.getInt(2) != 0;
            final int _tmpOrd = _cursor.getInt(3);
            final RegionWithSelected _item = new RegionWithSelected(_tmpRegionId, _tmpTitle, _tmpSelected, _tmpOrd);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is garbage-collected, because releasing it after a run
        // would break the later re-runs.
        _statement.release();
      }
    });
  }

  @Override
  public Object searchRegions(final String langCode, final String queryString, final String tripId, final ElapItem itemType, final Continuation<? super List<RegionWithSelected>> $completion) {
    // The left join keeps every region whose title matches and marks it selected only when a
    // non-deferred selected_items row exists for this trip and item type. Rows come out sorted by
    // title, and ord carries the priority.
    final String _sql = "select r.region_id, r.title, s.value IS NOT NULL as selected, r.priority as ord from regions r left outer join selected_items s on (s.value = r.region_id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where r.lang = ? and r.title like ? order by r.title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // A null conversion is bound as NULL, and s.elap_type = NULL is never true, so every row then
    // comes back unselected.
    final String _tmp_1 = __converters.elapItemToString(itemType);
    if (_tmp_1 == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp_1);
    }
    _statement.bindString(2, tripId);
    _statement.bindString(3, langCode);
    // Bound as the LIKE pattern without changes, so the caller adds any % or _ wildcards. For
    // example, 'Mos%' matches titles starting with Mos, while 'Mos' matches only that exact title,
    // ignoring ASCII case.
    _statement.bindString(4, queryString);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RegionWithSelected>>() {
      @Override
      @Nullable
      public List<RegionWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<RegionWithSelected> _result = new ArrayList<RegionWithSelected>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpRegionId = _cursor.getString(0);
            final String _tmpTitle = _cursor.getString(1);
            final boolean _tmpSelected = _cursor.getInt(2) != 0;
            final int _tmpOrd = _cursor.getInt(3);
            final RegionWithSelected _item = new RegionWithSelected(_tmpRegionId, _tmpTitle, _tmpSelected, _tmpOrd);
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
  public Object searchRegionsByIds(final String langCode, final List<String> ids, final Continuation<? super List<RegionEntity>> $completion) {
    // The IN list needs one placeholder per id, so the SQL is built for each call; for example,
    // two ids give 'region_id in (?,?) and lang = ?'.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Select * from regions where region_id in (");
    final int _inputSize0 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize0);
    _stringBuilder.append(") and lang = ?");
    final String _sql = _stringBuilder.toString();
    // One slot per id, plus one for the language.
    final int _argCount = _inputSize0 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids take positions 1 to n, in list order.
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The language goes last, at position n + 1; for two ids that is position 3.
    _statement.bindString(_argIndex, langCode);
    _argIndex++;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RegionEntity>>() {
      @Override
      @Nullable
      public List<RegionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // select * returns whole rows, so columns are looked up by name; a missing column throws
          // instead of being read from the wrong slot.
          final int _cursorIndexOf_RegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
          final int _cursorIndexOf_Priority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOf_LangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOf_Title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final List<RegionEntity> _result = new ArrayList<RegionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmp_RegionId = _cursor.getString(_cursorIndexOf_RegionId);
            final int _tmp_Priority = _cursor.getInt(_cursorIndexOf_Priority);
            final String _tmp_LangCode = _cursor.getString(_cursorIndexOf_LangCode);
            final String _tmp_Title = _cursor.getString(_cursorIndexOf_Title);
            final RegionEntity _item = new RegionEntity(_tmp_RegionId, _tmp_Priority, _tmp_LangCode, _tmp_Title);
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
  public void clear() {
    // clear is not a suspend method and blocks the caller's thread. The assertion rejects a call
    // made from a coroutine context inherited from a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in the outer finally,
    // even if the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Object getItemsCount(final Continuation<? super Integer> $completion) {
    // count always yields exactly one row; an empty table gives 0.
    final String _sql = "select count(1) from regions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The else branch returns 0 if the cursor has no row at all.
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

  // No type converter has to be supplied to the database for this class; Converters is created
  // directly in a field instead.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

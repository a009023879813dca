/*
 * Keeps a goals table through Room, with bulk upserts and a full wipe run in write transactions.
 * The other calls read goals in one language, joined with selected_items to flag what the given
 * trip and item type have chosen. The first page is available both as a one-shot suspend query and
 * as a Flow that re-runs when goals or selected_items change. Each read binds its arguments in
 * placeholder order and maps rows by column position. It then releases its statement after one
 * pass, except the Flow, which keeps the statement until finalize.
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
import androidx.room.util.DBUtil;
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
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.GoalEntity;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.GoalWithSelected;
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem;

/**
 * Room access to the trip goals dictionary (one row per goal and language). The first page shows
 * the eight goals with the lowest priority and then the chosen ones beyond them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GoalsDao_Impl implements GoalsDao {
  private final RoomDatabase __db;

  // Upsert used by both saveAllGoals overloads; it runs inside the transaction they open.
  private final EntityInsertionAdapter<GoalEntity> __insertionAdapterOfGoalEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final Converters __converters = new Converters();

  public GoalsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGoalEntity = new EntityInsertionAdapter<GoalEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Bind indexes 1 to 4 follow the column list id, priority, lang, title; a row that
        // conflicts with an existing key replaces the old one.
        return "INSERT OR REPLACE INTO `goals` (`id`,`priority`,`lang`,`title`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GoalEntity entity) {
        statement.bindString(1, entity.getGoalId());
        // priority is stored as an integer, and the first page orders by it ascending, so a
        // smaller value ranks earlier.
        statement.bindLong(2, entity.getPriority());
        statement.bindString(3, entity.getLangCode());
        statement.bindString(4, entity.getTitle());
      }
    };
    // Shared delete-all statement; clear acquires it and must release it after each use.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from goals";
        return _query;
      }
    };
  }

  // Every entity is written in one transaction, so a failure on any row rolls back the whole
  // batch.
  @Override
  public Object saveAllGoals(final List<GoalEntity> entities, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGoalEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Array overload with the same all-or-nothing transaction as the list version.
  @Override
  public Object saveAllGoals(final GoalEntity[] entities, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGoalEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // One-shot read of the first page for a trip and item type; the query below decides which goals
  // appear and in what order.
  @Override
  public Object firstPageGoals(final String langCode, final String tripId, final ElapItem itemType, final Continuation<? super List<GoalWithSelected>> $completion) {
    // The first branch takes the 8 goals with the smallest priority and left-joins live
    // selections, so all 8 appear with a selected flag and top equal to their priority. The second
    // branch inner-joins goals ranked 9 to 1008, giving only chosen goals, with top fixed at 1000.
    // Its join does not test deferred_delete, so a selection pending deletion still appears, with
    // selected false. order by top then puts the 1000 rows after the first eight whenever those
    // priorities are below 1000.
    final String _sql = "select c.id, c.title, s.value IS NOT NULL as selected, c.priority as top from (select * from goals where lang = ? order by priority limit 8) c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) UNION select c.id, c.title, NOT(s.deferred_delete) as selected, 1000 as top from (select * from goals where lang = ? order by priority limit 1000 offset 8 ) c  join selected_items s on (s.value = c.id and s.elap_type = ? and s.elap_id = ? ) order by top";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    // Placeholder order differs from the countries query: here the language comes first, inside
    // the subquery, followed by elap_type and trip id, and the same three values repeat at 4 to 6.
    _statement.bindString(1, langCode);
    // A null converter result is bound as NULL, which matches no elap_type. The first branch then
    // returns its eight goals all unselected, and the second branch returns nothing.
    final String _tmp_2 = __converters.elapItemToString(itemType);
    if (_tmp_2 == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, _tmp_2);
    }
    _statement.bindString(3, tripId);
    _statement.bindString(4, langCode);
    final String _tmp_5 = __converters.elapItemToString(itemType);
    if (_tmp_5 == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, _tmp_5);
    }
    _statement.bindString(6, tripId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GoalWithSelected>>() {
      @Override
      @Nullable
      public List<GoalWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<GoalWithSelected> _result = new ArrayList<GoalWithSelected>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpGoalId = _cursor.getString(0);
            final String _tmpTitle = _cursor.getString(1);
            final boolean _tmpSelected = _cursor.getInt(2) != 0;
            // top comes from the priority value, not a stored flag: a priority of 3 or the
            // constant 1000 gives true, and only a priority of 0 gives false.
            final boolean _tmpTop = _cursor.getInt(3) != 0;
            final GoalWithSelected _item = new GoalWithSelected(_tmpGoalId, _tmpTitle, _tmpSelected, _tmpTop);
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

  // Flow form of firstPageGoals: the statement is bound once and re-run to emit a fresh list
  // whenever goals or selected_items is written.
  @Override
  public Flow<List<GoalWithSelected>> getFirstScreenDataFlow(final String langCode, final String tripId, final ElapItem itemType) {
    final String _sql = "select c.id, c.title, s.value IS NOT NULL as selected, c.priority as top from (select * from goals where lang = ? order by priority limit 8) c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) UNION select c.id, c.title, NOT(s.deferred_delete) as selected, 1000 as top from (select * from goals where lang = ? order by priority limit 1000 offset 8 ) c  join selected_items s on (s.value = c.id and s.elap_type = ? and s.elap_id = ? ) order by top";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    _statement.bindString(1, langCode);
    final String _tmp_2 = __converters.elapItemToString(itemType);
    if (_tmp_2 == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, _tmp_2);
    }
    _statement.bindString(3, tripId);
    _statement.bindString(4, langCode);
    final String _tmp_5 = __converters.elapItemToString(itemType);
    if (_tmp_5 == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, _tmp_5);
    }
    _statement.bindString(6, tripId);
    // Only writes to these two tables trigger a new query and emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"goals","selected_items"}, new Callable<List<GoalWithSelected>>() {
      @Override
      @NonNull
      public List<GoalWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<GoalWithSelected> _result = new ArrayList<GoalWithSelected>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpGoalId = _cursor.getString(0);
            final String _tmpTitle = _cursor.getString(1);
            final boolean _tmpSelected = _cursor.getInt(2) != 0;
            final boolean _tmpTop = _cursor.getInt(3) != 0;
            final GoalWithSelected _item = new GoalWithSelected(_tmpGoalId, _tmpTitle, _tmpSelected, _tmpTop);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement stays bound for the next
          // emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the Callable is garbage-collected, since every re-run reuses the
        // statement.
        _statement.release();
      }
    });
  }

  // Finds goals in one language whose title matches a LIKE pattern, each flagged selected for the
  // trip and item type, ordered by priority rather than by title.
  @Override
  public Object searchGoals(final String langCode, final String queryString, final String tripId, final ElapItem itemType, final Continuation<? super List<GoalWithSelected>> $completion) {
    final String _sql = "select c.id, c.title, s.value IS NOT NULL as selected, c.priority as top from goals c left outer join selected_items s on (s.value = c.id and s.deferred_delete = 0 and s.elap_type = ? and s.elap_id = ?) where c.lang = ? and c.title like ? order by c.priority";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    final String _tmp_1 = __converters.elapItemToString(itemType);
    if (_tmp_1 == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp_1);
    }
    _statement.bindString(2, tripId);
    _statement.bindString(3, langCode);
    // The pattern is bound unchanged, so the caller supplies any wildcards; for example, "%work%"
    // matches titles containing "work".
    _statement.bindString(4, queryString);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GoalWithSelected>>() {
      @Override
      @Nullable
      public List<GoalWithSelected> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<GoalWithSelected> _result = new ArrayList<GoalWithSelected>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpGoalId = _cursor.getString(0);
            final String _tmpTitle = _cursor.getString(1);
            final boolean _tmpSelected = _cursor.getInt(2) != 0;
            final boolean _tmpTop = _cursor.getInt(3) != 0;
            final GoalWithSelected _item = new GoalWithSelected(_tmpGoalId, _tmpTitle, _tmpSelected, _tmpTop);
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

  // Deletes every goal row, in every language, inside a write transaction.
  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired outside the transaction and released in the outer finally, so the shared
        // statement is returned even when the delete or the commit throws.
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

  // count(1) counts every row, one per goal and language. The aggregate returns a single row even
  // for an empty table, where it reads 0, so the else branch is only a fallback.
  @Override
  public Object getItemsCount(final Continuation<? super Integer> $completion) {
    final String _sql = "select count(1) from goals";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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

  // Room is given no converter classes; this DAO creates its own Converters in a field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

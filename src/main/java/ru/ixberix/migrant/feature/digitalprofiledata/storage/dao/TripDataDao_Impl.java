/*
 * Saves and loads TripDataTable rows. Saving and reading are suspend functions whose Callables
 * CoroutinesRoom.execute runs and whose results resume the given continuation, while clear()
 * blocks its caller. All four fields, including id, are nullable on both the write and the read
 * path, mirroring trip_data_table's columns. The insertion adapter and the delete statement are
 * built once in the constructor and reused.
 */
package ru.ixberix.migrant.feature.digitalprofiledata.storage.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.TripDataTable;

/**
 * Room access to table trip_data_table: replace-on-conflict insert, read of all rows and a blocking clear.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripDataDao_Impl implements TripDataDao {
  private final RoomDatabase __db;

  // Holds the compiled INSERT statement reused for every save.
  private final EntityInsertionAdapter<TripDataTable> __insertionAdapterOfTripDataTable;

  // Shared DELETE statement, handed out through acquire and release so concurrent callers never
  // bind into the same one.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public TripDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTripDataTable = new EntityInsertionAdapter<TripDataTable>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The four placeholders follow this column order. OR REPLACE overwrites a row with the
        // same id, and a null id lets SQLite assign a new key.
        return "INSERT OR REPLACE INTO `trip_data_table` (`id`, `periodOfStay`, `goalOfTrip`, `qrCode`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TripDataTable entity) {
        // Every field may be null and is then bound as SQL NULL; unboxing a null id for bindLong
        // would otherwise throw.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getPeriodOfStay() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPeriodOfStay());
        }
        if (entity.getGoalOfTrip() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGoalOfTrip());
        }
        if (entity.getQrCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getQrCode());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every trip row is removed.
        final String _query = "DELETE FROM trip_data_table";
        return _query;
      }
    };
  }

  @Override
  public Object saveTripData(final TripDataTable tripData, final Continuation<? super Unit> $completion) {
    // true runs the insert inside a transaction on Room's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, the missing setTransactionSuccessful makes endTransaction roll back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTripDataTable.insert(tripData);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void clear() {
    // Blocking DAO calls are not allowed inside a suspending transaction, so this throws there.
    __db.assertNotSuspendingTransaction();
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
      // Returns the shared statement even when the delete or the transaction fails.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Object getTripData(final Continuation<? super List<TripDataTable>> $completion) {
    final String _sql = "SELECT * FROM trip_data_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Allows cancellation of the calling coroutine to abort the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TripDataTable>>() {
      @Override
      @NonNull
      public List<TripDataTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once by name; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPeriodOfStay = CursorUtil.getColumnIndexOrThrow(_cursor, "periodOfStay");
          final int _cursorIndexOfGoalOfTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "goalOfTrip");
          final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
          // Sized from the row count; an empty table gives an empty list.
          final List<TripDataTable> _result = new ArrayList<TripDataTable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TripDataTable _item;
            final Long _tmpId;
            // isNull is checked before every read so that NULL values map to null fields rather
            // than to getLong or getString defaults.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpPeriodOfStay;
            if (_cursor.isNull(_cursorIndexOfPeriodOfStay)) {
              _tmpPeriodOfStay = null;
            } else {
              _tmpPeriodOfStay = _cursor.getString(_cursorIndexOfPeriodOfStay);
            }
            final String _tmpGoalOfTrip;
            if (_cursor.isNull(_cursorIndexOfGoalOfTrip)) {
              _tmpGoalOfTrip = null;
            } else {
              _tmpGoalOfTrip = _cursor.getString(_cursorIndexOfGoalOfTrip);
            }
            final String _tmpQrCode;
            if (_cursor.isNull(_cursorIndexOfQrCode)) {
              _tmpQrCode = null;
            } else {
              _tmpQrCode = _cursor.getString(_cursorIndexOfQrCode);
            }
            // Argument order must match TripDataTable's constructor: id, periodOfStay, goalOfTrip,
            // qrCode.
            _item = new TripDataTable(_tmpId, _tmpPeriodOfStay, _tmpGoalOfTrip, _tmpQrCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed and the pooled query released even if mapping fails.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This DAO needs no type converters.
    return Collections.emptyList();
  }
}

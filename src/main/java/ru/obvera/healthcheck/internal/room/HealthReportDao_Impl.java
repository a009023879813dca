/*
 * Stores pending health-check reports in SQLite through Room, keyed by an auto-assigned reportId
 * and grouped by environmentId. Writes go through an insertion adapter or three shared delete
 * statements, each inside an explicit transaction, and CoroutinesRoom.execute runs them so the
 * suspending caller resumes when the work ends. Reads build a one-off RoomSQLiteQuery with a
 * cancellation signal. The created Instant and the report data pass through two converter
 * instances held as fields, and the same pair is used for binding and for reading back.
 */
package ru.obvera.healthcheck.internal.room;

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

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO over HealthReportEntity. created is stored as epoch milliseconds and data as JSON text,
 * through the database's type converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HealthReportDao_Impl implements HealthReportDao {
  // Room database that owns the connection and transactions; every statement and query in this
  // class is run against it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HealthReportEntity> __insertionAdapterOfHealthReportEntity;

  // One instance of each converter serves all reads and writes of this DAO, so a stored value is
  // decoded by the same converter that encoded it.
  private final InstantRoomConverter __instantRoomConverter = new InstantRoomConverter();

  private final HealthReportDataConverter __healthReportDataConverter = new HealthReportDataConverter();

  // A SharedSQLiteStatement compiles its query once and hands it out through acquire/release, so
  // each method that uses one releases it in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteReport;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInvalidReports;

  private final SharedSQLiteStatement __preparedStmtOfTrimReports;

  public HealthReportDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHealthReportEntity = new EntityInsertionAdapter<HealthReportEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an unset id of 0 into NULL, so SQLite assigns the next id.
        return "INSERT OR REPLACE INTO `HealthReportEntity` (`reportId`,`environmentId`,`created`,`data`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HealthReportEntity entity) {
        // A nonzero id keeps its value and, because of INSERT OR REPLACE, overwrites any existing
        // row with that id instead of failing.
        statement.bindLong(1, entity.getReportId());
        statement.bindString(2, entity.getEnvironmentId());
        // A null from the converter is stored as SQL NULL, but getReports throws
        // IllegalStateException on such a row, so created must convert to a value for the report
        // to stay readable.
        final Long _tmp = __instantRoomConverter.toRoom(entity.getCreated());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final String _tmp_1 = __healthReportDataConverter.toRoom(entity.getData());
        statement.bindString(4, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteReport = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM healthreportentity WHERE reportId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteInvalidReports = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM healthreportentity WHERE environmentId = ? AND created < ?";
        return _query;
      }
    };
    this.__preparedStmtOfTrimReports = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keeps the newest limit reports of one environment. The subquery sorts by created
        // descending and skips the first limit rows, and every row after them is deleted. SQLite
        // accepts OFFSET only together with LIMIT, so LIMIT is set to the largest int to take all
        // remaining rows. Example: seven reports with limit 5 give offset 5, so the two oldest go;
        // limit 0 deletes all of that environment's reports.
        final String _query = "DELETE FROM healthreportentity WHERE reportId IN(SELECT reportId FROM healthreportentity WHERE environmentId = ? ORDER BY created DESC LIMIT 2147483647 OFFSET ?)";
        return _query;
      }
    };
  }

  @Override
  public Object saveReport(final HealthReportEntity entity,
      final Continuation<? super Unit> $completion) {
    // The true flag runs this as a transactional write. Inside, insert must finish before
    // setTransactionSuccessful; if insert throws, that step is skipped and endTransaction rolls
    // the write back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfHealthReportEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteReport(final long reportId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is bound before the transaction starts, and the outer finally returns it
        // even if the delete or the transaction throws. An id with no row deletes nothing and
        // raises no error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReport.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, reportId);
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
          __preparedStmtOfDeleteReport.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteInvalidReports(final String environmentId, final Instant minCreated,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvalidReports.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, environmentId);
        _argIndex = 2;
        final Long _tmp = __instantRoomConverter.toRoom(minCreated);
        // If minCreated converts to null, created < NULL is never true in SQL, so the call deletes
        // nothing.
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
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
          __preparedStmtOfDeleteInvalidReports.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object trimReports(final String environmentId, final int limit,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfTrimReports.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, environmentId);
        _argIndex = 2;
        // limit becomes the OFFSET. SQLite treats a negative OFFSET as zero, so a negative limit
        // removes every report of the environment.
        _stmt.bindLong(_argIndex, limit);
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
          __preparedStmtOfTrimReports.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getReportsCount(final String environmentId,
      final Continuation<? super Integer> $completion) {
    // COUNT(*) always returns one row, so an environment with no reports counts 0 through the
    // first branch; the else branch is only a fallback for an empty cursor.
    final String _sql = "SELECT COUNT(*) FROM healthreportentity WHERE environmentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, environmentId);
    // The signal lets cancellation of the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction, since a single read needs none. The query is released in the
    // callable's finally, so it must not be used after this call.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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

  @Override
  public Object getReports(final String environmentId,
      final Continuation<? super List<HealthReportEntity>> $completion) {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields, not by created.
    final String _sql = "SELECT * FROM healthreportentity WHERE environmentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, environmentId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HealthReportEntity>>() {
      @Override
      @NonNull
      public List<HealthReportEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, so the column order of
          // SELECT * does not matter; a missing column throws.
          final int _cursorIndexOfReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportId");
          final int _cursorIndexOfEnvironmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "environmentId");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // Sized from the row count so the list does not grow while it fills; an environment with
          // no rows gives an empty list, never null.
          final List<HealthReportEntity> _result = new ArrayList<HealthReportEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HealthReportEntity _item;
            final long _tmpReportId;
            _tmpReportId = _cursor.getLong(_cursorIndexOfReportId);
            final String _tmpEnvironmentId;
            _tmpEnvironmentId = _cursor.getString(_cursorIndexOfEnvironmentId);
            final Instant _tmpCreated;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Instant _tmp_1 = __instantRoomConverter.fromRoom(_tmp);
            // A row whose created is NULL aborts the whole read with this exception, not just that
            // row.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.");
            } else {
              _tmpCreated = _tmp_1;
            }
            final HealthReportData _tmpData;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfData);
            }
            // A NULL data column reaches the converter as null, so the converter decides what the
            // entity holds in that case.
            _tmpData = __healthReportDataConverter.fromRoom(_tmp_2);
            _item = new HealthReportEntity(_tmpReportId, _tmpEnvironmentId, _tmpCreated, _tmpData);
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

  // Empty because both converters are built inside this class instead of being supplied through
  // the database builder.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

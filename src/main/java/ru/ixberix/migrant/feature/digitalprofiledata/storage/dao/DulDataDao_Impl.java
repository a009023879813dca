/*
 * Saves and loads DulDataTable rows. saveDulData and getDulData are suspend functions: each wraps
 * its work in a Callable that CoroutinesRoom.execute runs off the caller's thread, then resumes
 * the given continuation with the result. clear() runs synchronously on the calling thread
 * instead. The insertion adapter and the shared delete statement are built once in the constructor
 * and reused by every call on this instance.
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
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.DulDataTable;

/**
 * Room access to table dul_data_table: replace-on-conflict insert, read of all rows and a blocking clear.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DulDataDao_Impl implements DulDataDao {
  private final RoomDatabase __db;

  // Holds the compiled INSERT statement and binds each entity into it on insert.
  private final EntityInsertionAdapter<DulDataTable> __insertionAdapterOfDulDataTable;

  // Compiled once; acquire and release hand the statement out so that two concurrent callers do
  // not bind into the same one.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public DulDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDulDataTable = new EntityInsertionAdapter<DulDataTable>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE deletes any row with the same id before inserting, so saving an entity with a
        // known id overwrites that row, while a null id gets a fresh AUTOINCREMENT key.
        return "INSERT OR REPLACE INTO `dul_data_table` (`id`, `blockTitle`, `serialAndNumber`, `dateOfIssue`, `issuedBy`, `validUntil`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DulDataTable entity) {
        // Bind indexes are 1-based and follow the column order of the query above. Each null field
        // is bound as SQL NULL explicitly, because unboxing a null id for bindLong or passing null
        // to bindString would fail.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getBlockTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBlockTitle());
        }
        if (entity.getSerialAndNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSerialAndNumber());
        }
        if (entity.getDateOfIssue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDateOfIssue());
        }
        if (entity.getIssuedBy() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIssuedBy());
        }
        if (entity.getValidUntil() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getValidUntil());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM dul_data_table";
        return _query;
      }
    };
  }

  @Override
  public Object saveDulData(final DulDataTable dulData, final Continuation<? super Unit> $completion) {
    // true makes Room run the Callable inside a transaction on its transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // change back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDulDataTable.insert(dulData);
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
    // Rejects the call when made inside a suspending transaction, where Room does not allow
    // blocking DAO calls.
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
      // The release sits in the outer finally, so the shared statement is returned even if the
      // transaction fails.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Object getDulData(final Continuation<? super List<DulDataTable>> $completion) {
    final String _sql = "SELECT * FROM dul_data_table";
    // The query takes zero bind arguments; the RoomSQLiteQuery is taken from a pool and must be
    // released once reading finishes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read with no enclosing transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DulDataTable>>() {
      @Override
      @NonNull
      public List<DulDataTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before the loop; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBlockTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "blockTitle");
          final int _cursorIndexOfSerialAndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialAndNumber");
          final int _cursorIndexOfDateOfIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfIssue");
          final int _cursorIndexOfIssuedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedBy");
          final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
          // Sized from the row count; an empty table yields an empty list rather than null.
          final List<DulDataTable> _result = new ArrayList<DulDataTable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DulDataTable _item;
            final Long _tmpId;
            // isNull is checked first so that a NULL id becomes null instead of whatever getLong
            // returns for NULL; the text columns follow the same pattern.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpBlockTitle;
            if (_cursor.isNull(_cursorIndexOfBlockTitle)) {
              _tmpBlockTitle = null;
            } else {
              _tmpBlockTitle = _cursor.getString(_cursorIndexOfBlockTitle);
            }
            final String _tmpSerialAndNumber;
            if (_cursor.isNull(_cursorIndexOfSerialAndNumber)) {
              _tmpSerialAndNumber = null;
            } else {
              _tmpSerialAndNumber = _cursor.getString(_cursorIndexOfSerialAndNumber);
            }
            final String _tmpDateOfIssue;
            if (_cursor.isNull(_cursorIndexOfDateOfIssue)) {
              _tmpDateOfIssue = null;
            } else {
              _tmpDateOfIssue = _cursor.getString(_cursorIndexOfDateOfIssue);
            }
            final String _tmpIssuedBy;
            if (_cursor.isNull(_cursorIndexOfIssuedBy)) {
              _tmpIssuedBy = null;
            } else {
              _tmpIssuedBy = _cursor.getString(_cursorIndexOfIssuedBy);
            }
            final String _tmpValidUntil;
            if (_cursor.isNull(_cursorIndexOfValidUntil)) {
              _tmpValidUntil = null;
            } else {
              _tmpValidUntil = _cursor.getString(_cursorIndexOfValidUntil);
            }
            // Argument order must match DulDataTable's constructor: id, blockTitle,
            // serialAndNumber, dateOfIssue, issuedBy, validUntil.
            _item = new DulDataTable(_tmpId, _tmpBlockTitle, _tmpSerialAndNumber, _tmpDateOfIssue, _tmpIssuedBy, _tmpValidUntil);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed and the pooled query released even if mapping throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // DigitalProfileDatabase_Impl collects this list per DAO; this DAO needs no converters.
    return Collections.emptyList();
  }
}

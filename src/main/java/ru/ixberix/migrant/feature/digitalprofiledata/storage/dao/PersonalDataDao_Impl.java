/*
 * Saves and loads PersonalDataTable rows through suspend calls run by CoroutinesRoom.execute, and
 * empties the table with a blocking clear(). Unlike the other two DAOs, it treats only id as
 * nullable: the five text fields are bound and read without null checks, relying on the NOT NULL
 * columns of personal_data_table. The insertion adapter and the shared delete statement are
 * created once per instance and reused.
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
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.PersonalDataTable;

/**
 * Room access to table personal_data_table: replace-on-conflict insert, read of all rows and a blocking clear.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonalDataDao_Impl implements PersonalDataDao {
  private final RoomDatabase __db;

  // Holds the compiled INSERT statement reused for every save.
  private final EntityInsertionAdapter<PersonalDataTable> __insertionAdapterOfPersonalDataTable;

  // Shared DELETE statement handed out through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public PersonalDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonalDataTable = new EntityInsertionAdapter<PersonalDataTable>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Saving an entity whose id matches an existing row replaces that row; a null id inserts a
        // new row with the next AUTOINCREMENT key.
        return "INSERT OR REPLACE INTO `personal_data_table` (`id`, `fio`, `birthday`, `citizenship`, `birthPlace`, `gender`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PersonalDataTable entity) {
        // Only id may be null; it is bound as SQL NULL so that SQLite picks the key.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // The five text fields are bound with no null branch, so the entity must supply non-null
        // values for all of them, matching the table's NOT NULL columns.
        statement.bindString(2, entity.getFio());
        statement.bindString(3, entity.getBirthday());
        statement.bindString(4, entity.getCitizenship());
        statement.bindString(5, entity.getBirthPlace());
        statement.bindString(6, entity.getGender());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM personal_data_table";
        return _query;
      }
    };
  }

  @Override
  public Object savePersonalData(final PersonalDataTable personalData, final Continuation<? super Unit> $completion) {
    // true runs the insert inside a transaction on Room's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // An exception from insert skips setTransactionSuccessful, so endTransaction rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPersonalDataTable.insert(personalData);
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
    // The blocking clear is rejected when called inside a suspending transaction.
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
      // The statement returns to the shared slot whether or not the delete succeeded.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Object getPersonalData(final Continuation<? super List<PersonalDataTable>> $completion) {
    final String _sql = "SELECT * FROM personal_data_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine can abort the query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PersonalDataTable>>() {
      @Override
      @NonNull
      public List<PersonalDataTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFio = CursorUtil.getColumnIndexOrThrow(_cursor, "fio");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfCitizenship = CursorUtil.getColumnIndexOrThrow(_cursor, "citizenship");
          final int _cursorIndexOfBirthPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "birthPlace");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          // An empty table yields an empty list.
          final List<PersonalDataTable> _result = new ArrayList<PersonalDataTable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PersonalDataTable _item;
            final Long _tmpId;
            // isNull is checked first so that a NULL id stays null instead of taking getLong's
            // value for NULL.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpFio;
            // These columns are read without isNull checks because the schema forbids NULL in
            // them.
            _tmpFio = _cursor.getString(_cursorIndexOfFio);
            final String _tmpBirthday;
            _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            final String _tmpCitizenship;
            _tmpCitizenship = _cursor.getString(_cursorIndexOfCitizenship);
            final String _tmpBirthPlace;
            _tmpBirthPlace = _cursor.getString(_cursorIndexOfBirthPlace);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            _item = new PersonalDataTable(_tmpId, _tmpFio, _tmpBirthday, _tmpCitizenship, _tmpBirthPlace, _tmpGender);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Closes the cursor and returns the pooled query even on error.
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

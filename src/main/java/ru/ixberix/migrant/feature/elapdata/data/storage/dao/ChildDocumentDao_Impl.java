/*
 * Keeps one document row per child in table child_document, written, read and deleted through Room
 * with suspend calls. Writes go through a single INSERT OR REPLACE adapter and two DELETE
 * statements built once in the constructor, each run inside an explicit transaction on the
 * true-flag path of CoroutinesRoom.execute. The single read runs a pooled query with a
 * cancellation signal on the non-transaction path. Dates and the document type pass through one
 * shared Converters instance in both directions, so text written by addChildDocument is read back
 * by the same code.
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
import kotlinx.datetime.LocalDate;
import ru.ixberix.migrant.feature.elapdata.data.storage.Converters;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildDocumentEntity;
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType;

/**
 * Room access to the children's documents (table child_document), one row per child keyed by
 * child_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChildDocumentDao_Impl implements ChildDocumentDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE: when a new document clashes with a stored row on a key, the stored row is
  // replaced rather than an error being raised.
  private final EntityInsertionAdapter<ChildDocumentEntity> __insertionAdapterOfChildDocumentEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChildDocument;

  // One converter instance used both when binding and when reading, keeping the stored text for
  // dates and document type consistent.
  private final Converters __converters = new Converters();

  public ChildDocumentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Bind positions must follow the column list: 1 child_id, 2 document_type, 3 serial, 4 number,
    // 5 issue_date, 6 valid_until_date, 7 issued_by, 8 nationality, 9 birth_place.
    this.__insertionAdapterOfChildDocumentEntity = new EntityInsertionAdapter<ChildDocumentEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `child_document` (`child_id`,`document_type`,`serial`,`number`,`issue_date`,`valid_until_date`,`issued_by`,`nationality`,`birth_place`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChildDocumentEntity entity) {
        // childId is a primitive long and is always bound as a number, never NULL.
        statement.bindLong(1, entity.getChildId());
        // A type the converter maps to null is stored as NULL, yet getChildDocument throws when it
        // reads a NULL document_type.
        final String _tmp_2 = __converters.childDocumentTypeToString(entity.getDocumentType());
        if (_tmp_2 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_2);
        }
        if (entity.getSerial() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSerial());
        }
        // number, issued_by and birth_place are bound without null checks, so they must always be
        // set on the entity; serial, nationality and the dates may be null.
        statement.bindString(4, entity.getNumber());
        final String _tmp_5 = __converters.localDateToString(entity.getIssueDate());
        if (_tmp_5 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_5);
        }
        final String _tmp_6 = __converters.localDateToString(entity.getValidUntilDate());
        if (_tmp_6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_6);
        }
        statement.bindString(7, entity.getIssuedBy());
        if (entity.getNationality() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getNationality());
        }
        statement.bindString(9, entity.getBirthPlace());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every document of every child, with no filter.
        final String _query = "DELETE FROM child_document";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChildDocument = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes the documents of one child, matched on child_id.
        final String _query = "DELETE FROM child_document WHERE child_id=?";
        return _query;
      }
    };
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired before the try so the outer finally always releases the shared statement, even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back.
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
  public Object getChildDocument(final long childId, final Continuation<? super ChildDocumentEntity> $completion) {
    // LIMIT 1 makes the read stop at the first document row for the child; no row gives null.
    final String _sql = "SELECT * FROM child_document WHERE child_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, childId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs outside a transaction; the cancellation signal lets Room stop the query when the
    // calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChildDocumentEntity>() {
      @Override
      @Nullable
      public ChildDocumentEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once; a missing column throws before any value is read.
          final int _cursorIndexOf_ChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOf_DocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
          final int _cursorIndexOf_Serial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
          final int _cursorIndexOf_Number = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOf_IssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
          final int _cursorIndexOf_ValidUntilDate = CursorUtil.getColumnIndexOrThrow(_cursor, "valid_until_date");
          final int _cursorIndexOf_IssuedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "issued_by");
          final int _cursorIndexOf_Nationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
          final int _cursorIndexOf_BirthPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_place");
          final ChildDocumentEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmp_ChildId = _cursor.getLong(_cursorIndexOf_ChildId);
            final String _tmpText__tmp_DocumentType;
            if (_cursor.isNull(_cursorIndexOf_DocumentType)) {
              _tmpText__tmp_DocumentType = null;
            } else {
              _tmpText__tmp_DocumentType = _cursor.getString(_cursorIndexOf_DocumentType);
            }
            final ChildDocumentType _tmp_DocumentType = __converters.stringToChildDocumentType(_tmpText__tmp_DocumentType);
            // A NULL or unmapped document type aborts the read with IllegalStateException rather
            // than returning a document without a type.
            if (_tmp_DocumentType == null) {
              throw new IllegalStateException("Expected NON-NULL 'ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType', but it was NULL.");
            }
            final String _tmp_Serial;
            if (_cursor.isNull(_cursorIndexOf_Serial)) {
              _tmp_Serial = null;
            } else {
              _tmp_Serial = _cursor.getString(_cursorIndexOf_Serial);
            }
            // Read without null checks, matching the non-null binds in the insert adapter.
            final String _tmp_Number = _cursor.getString(_cursorIndexOf_Number);
            final String _tmpText__tmp_IssueDate;
            if (_cursor.isNull(_cursorIndexOf_IssueDate)) {
              _tmpText__tmp_IssueDate = null;
            } else {
              _tmpText__tmp_IssueDate = _cursor.getString(_cursorIndexOf_IssueDate);
            }
            final LocalDate _tmp_IssueDate = __converters.stringToLocalDate(_tmpText__tmp_IssueDate);
            final String _tmpText__tmp_ValidUntilDate;
            if (_cursor.isNull(_cursorIndexOf_ValidUntilDate)) {
              _tmpText__tmp_ValidUntilDate = null;
            } else {
              _tmpText__tmp_ValidUntilDate = _cursor.getString(_cursorIndexOf_ValidUntilDate);
            }
            final LocalDate _tmp_ValidUntilDate = __converters.stringToLocalDate(_tmpText__tmp_ValidUntilDate);
            final String _tmp_IssuedBy = _cursor.getString(_cursorIndexOf_IssuedBy);
            final String _tmp_Nationality;
            if (_cursor.isNull(_cursorIndexOf_Nationality)) {
              _tmp_Nationality = null;
            } else {
              _tmp_Nationality = _cursor.getString(_cursorIndexOf_Nationality);
            }
            final String _tmp_BirthPlace = _cursor.getString(_cursorIndexOf_BirthPlace);
            _result = new ChildDocumentEntity(_tmp_ChildId, _tmp_DocumentType, _tmp_Serial, _tmp_Number, _tmp_IssueDate, _tmp_ValidUntilDate, _tmp_IssuedBy, _tmp_Nationality, _tmp_BirthPlace);
          } else {
            _result = null;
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
  public Object addChildDocument(final ChildDocumentEntity entity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id SQLite gives the inserted row; the explicit transaction commits
          // only after the insert succeeds.
          final Long _result = __insertionAdapterOfChildDocumentEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteChildDocument(final long childId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The child id is bound straight after acquire, before the transaction starts.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChildDocument.acquire();
        _stmt.bindLong(1, childId);
        try {
          __db.beginTransaction();
          try {
            // Deleting for a child that has no document affects zero rows and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteChildDocument.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empty because this DAO builds its own Converters instance instead of taking one from the
  // database.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

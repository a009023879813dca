/*
 * Stores and reads the child rows of a trip through Room, turning suspend calls into SQLite work.
 * Each public method wraps its SQL in a Callable that CoroutinesRoom.execute runs on a database
 * thread while the caller is suspended. Writes and the combined child-plus-document read pass true
 * as the transaction flag. Plain reads pass false and a cancellation signal. Inserts go through
 * two EntityInsertionAdapter objects that differ only in conflict policy, deletes through
 * SharedSQLiteStatement objects built once in the constructor, and every mapping step shares one
 * Converters instance for dates and gender.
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
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildEntity;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildFullEntity;
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType;
import ru.ixberix.migrant.feature.elapdata.domain.models.Gender;

/**
 * Room access to the children of the trips (table child). A child links to its trip through
 * elap_id, and to its document through child_document.child_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChildDao_Impl implements ChildDao {
  // The database Room hands in; every adapter, statement, query and transaction in this class runs
  // against it.
  private final RoomDatabase __db;

  // Backs addChildren with INSERT OR REPLACE, so a child whose key clashes with a stored row
  // overwrites that row instead of failing the batch.
  private final EntityInsertionAdapter<ChildEntity> __insertionAdapterOfChildEntity;

  // Backs addChild with INSERT OR ABORT, so a key clash makes the insert throw and the surrounding
  // transaction roll back instead of overwriting the stored child.
  private final EntityInsertionAdapter<ChildEntity> __insertionAdapterOfChildEntity_ABORT;

  // Each shared statement is compiled once and handed out by acquire; every caller must call
  // release afterwards so the statement can be reused, which the finally blocks below guarantee.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChildrens;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChild;

  // Holds the DELETE on child_document keyed by child_id that deleteChildAndUnbindedDocuments
  // runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChildAndUnbindedDocuments;

  // One converter instance shared by both insert binders and all row readers, so the text written
  // for birthday and gender is parsed back by the same code that produced it.
  private final Converters __converters = new Converters();

  public ChildDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The bind positions below must follow the column list in createQuery: 1 id, 2 elap_id, 3
    // name, 4 surname, 5 patronymic, 6 birthday, 7 gender; reordering one without the other shifts
    // values into the wrong columns.
    this.__insertionAdapterOfChildEntity = new EntityInsertionAdapter<ChildEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `child` (`id`,`elap_id`,`name`,`surname`,`patronymic`,`birthday`,`gender`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChildEntity entity) {
        // A null id is bound as SQL NULL; a set id is bound as a long, which is what lets the
        // REPLACE clause find and overwrite an existing row with that key.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getElapId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getElapId());
        }
        // Name, surname and patronymic are bound with no null check, so the entity must always
        // carry values for them.
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getSurname());
        statement.bindString(5, entity.getPatronymic());
        // Birthday and gender are stored as the converter's text; when the converter returns null
        // the column gets SQL NULL instead.
        final String _tmp_6 = __converters.localDateToString(entity.getBirthDay());
        if (_tmp_6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_6);
        }
        final String _tmp_7 = __converters.genderToString(entity.getGender());
        if (_tmp_7 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_7);
        }
      }
    };
    // Binds exactly like the REPLACE adapter above; only the conflict clause in the SQL differs,
    // so any column change has to be made in both adapters.
    this.__insertionAdapterOfChildEntity_ABORT = new EntityInsertionAdapter<ChildEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `child` (`id`,`elap_id`,`name`,`surname`,`patronymic`,`birthday`,`gender`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChildEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getElapId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getElapId());
        }
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getSurname());
        statement.bindString(5, entity.getPatronymic());
        final String _tmp_6 = __converters.localDateToString(entity.getBirthDay());
        if (_tmp_6 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_6);
        }
        final String _tmp_7 = __converters.genderToString(entity.getGender());
        if (_tmp_7 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_7);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row of child for all trips at once, with no filter.
        final String _query = "DELETE FROM child";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChildrens = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes all children of one trip, matched on elap_id.
        final String _query = "DELETE FROM child WHERE elap_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChild = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM child WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChildAndUnbindedDocuments = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches document rows by child_id; when NULL is bound no row matches, because NULL never
        // equals anything in SQL.
        final String _query = "DELETE FROM child_document WHERE child_id=?";
        return _query;
      }
    };
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    // The true flag has Room run this write in its transaction context; the explicit begin and end
    // below decide whether the delete is committed.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired before the try so the outer finally always releases it, even when the
        // transaction code throws.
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
  public Object getChildrenList(final String tripId, final Continuation<? super List<ChildEntity>> $completion) {
    // Reads every child of one trip; a tripId with no children gives an empty list, not null.
    final String _sql = "SELECT * FROM child WHERE elap_id = ?";
    // Pooled query with one bind slot; release in the finally returns it to the pool, so it must
    // not be touched after the Callable finishes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, tripId);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChildEntity>>() {
      @Override
      @Nullable
      public List<ChildEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once before the loop; a missing column throws here rather
          // than part-way through the rows.
          final int _cursorIndexOf_Id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOf_ElapId = CursorUtil.getColumnIndexOrThrow(_cursor, "elap_id");
          final int _cursorIndexOf_Name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOf_Surname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOf_Patronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
          final int _cursorIndexOf_BirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOf_Gender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          // Presized with the row count so the list does not grow while filling.
          final List<ChildEntity> _result = new ArrayList<ChildEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _tmp_Id;
            if (_cursor.isNull(_cursorIndexOf_Id)) {
              _tmp_Id = null;
            } else {
              _tmp_Id = _cursor.getLong(_cursorIndexOf_Id);
            }
            final String _tmp_ElapId;
            if (_cursor.isNull(_cursorIndexOf_ElapId)) {
              _tmp_ElapId = null;
            } else {
              _tmp_ElapId = _cursor.getString(_cursorIndexOf_ElapId);
            }
            // Read with no isNull check, matching the non-null binds in the insert adapters.
            final String _tmp_Name = _cursor.getString(_cursorIndexOf_Name);
            final String _tmp_Surname = _cursor.getString(_cursorIndexOf_Surname);
            final String _tmp_Patronymic = _cursor.getString(_cursorIndexOf_Patronymic);
            final String _tmpText__tmp_BirthDay;
            if (_cursor.isNull(_cursorIndexOf_BirthDay)) {
              _tmpText__tmp_BirthDay = null;
            } else {
              _tmpText__tmp_BirthDay = _cursor.getString(_cursorIndexOf_BirthDay);
            }
            final LocalDate _tmp_BirthDay = __converters.stringToLocalDate(_tmpText__tmp_BirthDay);
            final String _tmpText__tmp_Gender;
            if (_cursor.isNull(_cursorIndexOf_Gender)) {
              _tmpText__tmp_Gender = null;
            } else {
              _tmpText__tmp_Gender = _cursor.getString(_cursorIndexOf_Gender);
            }
            final Gender _tmp_Gender = __converters.stringToGender(_tmpText__tmp_Gender);
            // A NULL gender column, or text the converter maps to null, aborts the whole read with
            // IllegalStateException instead of skipping that one child.
            if (_tmp_Gender == null) {
              throw new IllegalStateException("Expected NON-NULL 'ru.ixberix.migrant.feature.elapdata.domain.models.Gender', but it was NULL.");
            }
            final ChildEntity _item = new ChildEntity(_tmp_Id, _tmp_ElapId, _tmp_Name, _tmp_Surname, _tmp_Patronymic, _tmp_BirthDay, _tmp_Gender);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and pooled query are released even when a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The children and their documents are read in one transaction, so both come from the same
  // snapshot. Each child must have its document row.
  @Override
  public Object getFullChildrenList(final String tripId,
      final Continuation<? super List<ChildFullEntity>> $completion) {
    // Same selection as getChildrenList; the difference is the document lookup made for every
    // child found.
    final String _sql = "SELECT * FROM child WHERE elap_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, tripId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ChildFullEntity>>() {
      @Override
      @NonNull
      public List<ChildFullEntity> call() throws Exception {
        // The transaction keeps the child query and each document query on one snapshot; it ends
        // without commit whenever any row throws.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOf_Id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOf_ElapId = CursorUtil.getColumnIndexOrThrow(_cursor, "elap_id");
            final int _cursorIndexOf_Name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOf_Surname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
            final int _cursorIndexOf_Patronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
            final int _cursorIndexOf_BirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOf_Gender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final List<ChildFullEntity> _result = new ArrayList<ChildFullEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Long _tmp_Id;
              if (_cursor.isNull(_cursorIndexOf_Id)) {
                _tmp_Id = null;
              } else {
                _tmp_Id = _cursor.getLong(_cursorIndexOf_Id);
              }
              final String _tmp_ElapId;
              if (_cursor.isNull(_cursorIndexOf_ElapId)) {
                _tmp_ElapId = null;
              } else {
                _tmp_ElapId = _cursor.getString(_cursorIndexOf_ElapId);
              }
              final String _tmp_Name = _cursor.getString(_cursorIndexOf_Name);
              final String _tmp_Surname = _cursor.getString(_cursorIndexOf_Surname);
              final String _tmp_Patronymic = _cursor.getString(_cursorIndexOf_Patronymic);
              final String _tmpText__tmp_BirthDay;
              if (_cursor.isNull(_cursorIndexOf_BirthDay)) {
                _tmpText__tmp_BirthDay = null;
              } else {
                _tmpText__tmp_BirthDay = _cursor.getString(_cursorIndexOf_BirthDay);
              }
              final LocalDate _tmp_BirthDay = __converters.stringToLocalDate(_tmpText__tmp_BirthDay);
              final String _tmpText__tmp_Gender;
              if (_cursor.isNull(_cursorIndexOf_Gender)) {
                _tmpText__tmp_Gender = null;
              } else {
                _tmpText__tmp_Gender = _cursor.getString(_cursorIndexOf_Gender);
              }
              final Gender _tmp_Gender = __converters.stringToGender(_tmpText__tmp_Gender);
              if (_tmp_Gender == null) {
                throw new IllegalStateException("Expected NON-NULL 'ru.ixberix.migrant.feature.elapdata.domain.models.Gender', but it was NULL.");
              }
              final ChildEntity _tmpChild = new ChildEntity(_tmp_Id, _tmp_ElapId, _tmp_Name, _tmp_Surname, _tmp_Patronymic, _tmp_BirthDay, _tmp_Gender);
              // A child with no id cannot be matched to a document and is treated like one whose
              // document is missing. Example: trip children 5 and 7 where only 5 has a
              // child_document row; child 5 maps, __fetchChildDocument(7) returns null, the
              // exception below escapes, setTransactionSuccessful is skipped and the caller gets
              // the exception instead of a one-item list.
              final ChildDocumentEntity _tmpDoc = _tmp_Id == null ? null : __fetchChildDocument(_tmp_Id);
              if (_tmpDoc == null) {
                throw new IllegalStateException("Relationship item 'doc' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'child_id'.");
              }
              _result.add(new ChildFullEntity(_tmpChild, _tmpDoc));
            }
            // Reached only after every child of the trip was paired with its document.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reads the document of one child; null when the child has none.
  @Nullable
  private ChildDocumentEntity __fetchChildDocument(final long childId) {
    // Runs once per child, so reading a trip with N children costs N + 1 queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `child_document` WHERE `child_id` = ?", 1);
    _statement.bindLong(1, childId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOf_ChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
      final int _cursorIndexOf_DocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
      final int _cursorIndexOf_Serial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOf_Number = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOf_IssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
      final int _cursorIndexOf_ValidUntilDate = CursorUtil.getColumnIndexOrThrow(_cursor, "valid_until_date");
      final int _cursorIndexOf_IssuedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "issued_by");
      final int _cursorIndexOf_Nationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
      final int _cursorIndexOf_BirthPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_place");
      // No document row gives null and the caller decides what that means; when several rows share
      // the child_id only the first one is read.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // child_id is read as a primitive long with no null check.
      final long _tmp_ChildId = _cursor.getLong(_cursorIndexOf_ChildId);
      final String _tmpText__tmp_DocumentType;
      if (_cursor.isNull(_cursorIndexOf_DocumentType)) {
        _tmpText__tmp_DocumentType = null;
      } else {
        _tmpText__tmp_DocumentType = _cursor.getString(_cursorIndexOf_DocumentType);
      }
      final ChildDocumentType _tmp_DocumentType = __converters.stringToChildDocumentType(_tmpText__tmp_DocumentType);
      // Same rule as gender: a missing or unmapped document type throws rather than yielding a
      // partial document.
      if (_tmp_DocumentType == null) {
        throw new IllegalStateException("Expected NON-NULL 'ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType', but it was NULL.");
      }
      final String _tmp_Serial;
      if (_cursor.isNull(_cursorIndexOf_Serial)) {
        _tmp_Serial = null;
      } else {
        _tmp_Serial = _cursor.getString(_cursorIndexOf_Serial);
      }
      // number, issued_by and birth_place are read without null checks, while serial, nationality
      // and both dates may come back null.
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
      return new ChildDocumentEntity(_tmp_ChildId, _tmp_DocumentType, _tmp_Serial, _tmp_Number, _tmp_IssueDate, _tmp_ValidUntilDate, _tmp_IssuedBy, _tmp_Nationality, _tmp_BirthPlace);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object addChildren(final List<ChildEntity> entities, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // All children go in within one transaction; the returned ids follow the order of
          // entities, and if any insert throws none of the batch is kept.
          final List<Long> _result = __insertionAdapterOfChildEntity.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object addChild(final ChildEntity entity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row id; on a key clash the ABORT clause throws and nothing is stored.
          final Long _result = __insertionAdapterOfChildEntity_ABORT.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteChildrens(final String tripId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The trip id is bound straight after acquire, before the transaction starts.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChildrens.acquire();
        _stmt.bindString(1, tripId);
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
          __preparedStmtOfDeleteChildrens.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getChild(final long id, final Continuation<? super ChildEntity> $completion) {
    // LIMIT 1 stops at the first match, since one id names one child.
    final String _sql = "SELECT * FROM child WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChildEntity>() {
      @Override
      @Nullable
      public ChildEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOf_Id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOf_ElapId = CursorUtil.getColumnIndexOrThrow(_cursor, "elap_id");
          final int _cursorIndexOf_Name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOf_Surname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOf_Patronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
          final int _cursorIndexOf_BirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOf_Gender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final ChildEntity _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp_Id;
            if (_cursor.isNull(_cursorIndexOf_Id)) {
              _tmp_Id = null;
            } else {
              _tmp_Id = _cursor.getLong(_cursorIndexOf_Id);
            }
            final String _tmp_ElapId;
            if (_cursor.isNull(_cursorIndexOf_ElapId)) {
              _tmp_ElapId = null;
            } else {
              _tmp_ElapId = _cursor.getString(_cursorIndexOf_ElapId);
            }
            final String _tmp_Name = _cursor.getString(_cursorIndexOf_Name);
            final String _tmp_Surname = _cursor.getString(_cursorIndexOf_Surname);
            final String _tmp_Patronymic = _cursor.getString(_cursorIndexOf_Patronymic);
            final String _tmpText__tmp_BirthDay;
            if (_cursor.isNull(_cursorIndexOf_BirthDay)) {
              _tmpText__tmp_BirthDay = null;
            } else {
              _tmpText__tmp_BirthDay = _cursor.getString(_cursorIndexOf_BirthDay);
            }
            final LocalDate _tmp_BirthDay = __converters.stringToLocalDate(_tmpText__tmp_BirthDay);
            final String _tmpText__tmp_Gender;
            if (_cursor.isNull(_cursorIndexOf_Gender)) {
              _tmpText__tmp_Gender = null;
            } else {
              _tmpText__tmp_Gender = _cursor.getString(_cursorIndexOf_Gender);
            }
            final Gender _tmp_Gender = __converters.stringToGender(_tmpText__tmp_Gender);
            if (_tmp_Gender == null) {
              throw new IllegalStateException("Expected NON-NULL 'ru.ixberix.migrant.feature.elapdata.domain.models.Gender', but it was NULL.");
            }
            _result = new ChildEntity(_tmp_Id, _tmp_ElapId, _tmp_Name, _tmp_Surname, _tmp_Patronymic, _tmp_BirthDay, _tmp_Gender);
          } else {
            // No row for that id gives null instead of an exception.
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
  public Object deleteChild(final long childId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Removes only the row in child whose id matches; no row matching deletes nothing and
        // raises no error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChild.acquire();
        _stmt.bindLong(1, childId);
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
          __preparedStmtOfDeleteChild.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteChildAndUnbindedDocuments(final Long itemId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChildAndUnbindedDocuments.acquire();
        // A null itemId binds SQL NULL, so the delete then matches no rows.
        if (itemId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, itemId);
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
          __preparedStmtOfDeleteChildAndUnbindedDocuments.release(_stmt);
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

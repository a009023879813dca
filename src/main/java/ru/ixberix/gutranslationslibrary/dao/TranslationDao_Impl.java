/*
 * Stores translation strings and, per language, the app version those strings were saved for, in
 * the tables translations and translation_versions. Each single-statement suspend write runs
 * inside its own transaction, so a failure leaves the table as it was. saveTranslations and
 * clearAll run the interface's default bodies inside one transaction, so their several steps
 * commit together. Reads come two ways: a Flow that runs its query again whenever the translations
 * table changes, and a one-shot lookup of a language's stored version. Every statement goes
 * through the one RoomDatabase passed to the constructor.
 */
package ru.ixberix.gutranslationslibrary.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import ru.ixberix.gutranslationslibrary.models.TranslationEntity;
import ru.ixberix.gutranslationslibrary.models.VersionEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TranslationDao_Impl implements TranslationDao {
  private final RoomDatabase __db;

  // Writes single rows or lists into translations with INSERT OR REPLACE, so a row that clashes on
  // a unique key replaces the stored one instead of failing the insert.
  private final EntityInsertionAdapter<TranslationEntity> __insertionAdapterOfTranslationEntity;

  private final EntityInsertionAdapter<VersionEntity> __insertionAdapterOfVersionEntity;

  // Each SharedSQLiteStatement compiles its SQL once and hands the same statement out through
  // acquire. Every acquire below is matched by a release in a finally block, so the next call can
  // use the statement again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTranslationsForLang;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVersionForLang;

  private final SharedSQLiteStatement __preparedStmtOfClearAllTranslations;

  private final SharedSQLiteStatement __preparedStmtOfClearAllVersions;

  public TranslationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTranslationEntity = new EntityInsertionAdapter<TranslationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `translations` (`key`,`language`,`value`) VALUES (?,?,?)";
      }

      // Parameters 1 to 3 follow the column order in createQuery (key, language, value), so
      // changing one side needs the other changed too.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TranslationEntity entity) {
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getLang());
        statement.bindString(3, entity.getValue());
      }
    };
    this.__insertionAdapterOfVersionEntity = new EntityInsertionAdapter<VersionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `translation_versions` (`language`,`appVersion`) VALUES (?,?)";
      }

      // Binds language first, then appVersion, which comes from the entity's getVersion.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VersionEntity entity) {
        statement.bindString(1, entity.getLang());
        statement.bindString(2, entity.getVersion());
      }
    };
    this.__preparedStmtOfDeleteTranslationsForLang = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM translations WHERE language = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVersionForLang = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM translation_versions WHERE language = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllTranslations = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM translations";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllVersions = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM translation_versions";
        return _query;
      }
    };
  }

  @Override
  public Object insertTranslations(final List<TranslationEntity> translations,
      final Continuation<? super Unit> $completion) {
    // The argument true sends the block to Room's transaction dispatcher. The explicit transaction
    // makes the list all-or-nothing: if one insert throws, endTransaction runs without
    // setTransactionSuccessful and every row of the batch is rolled back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTranslationEntity.insert(translations);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertVersion(final VersionEntity version,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVersionEntity.insert(version);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveTranslations(final String lang, final List<TranslationEntity> translations,
      final String version, final Continuation<? super Unit> $completion) {
    // The default body in TranslationDao runs inside withTransaction, so the steps it calls share
    // one transaction and commit only when it returns normally. An exception rolls them all back.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TranslationDao.super.saveTranslations(lang, translations, version, __cont), $completion);
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> $completion) {
    // As with saveTranslations, the default clearAll body runs as one transaction, so it takes
    // effect fully or not at all.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> TranslationDao.super.clearAll(__cont), $completion);
  }

  @Override
  public Object deleteTranslationsForLang(final String lang,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The language is bound before the try. The release sits in the outer finally, so the
        // shared statement is handed back even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTranslationsForLang.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, lang);
        try {
          __db.beginTransaction();
          try {
            // Removes every row for the language; matching no rows is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteTranslationsForLang.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteVersionForLang(final String lang,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Same acquire, bind and release order as the translations delete, here against
        // translation_versions.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVersionForLang.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, lang);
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
          __preparedStmtOfDeleteVersionForLang.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAllTranslations(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // No parameter is bound; the single statement empties the whole table inside the
        // transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllTranslations.acquire();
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
          __preparedStmtOfClearAllTranslations.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAllVersions(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllVersions.acquire();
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
          __preparedStmtOfClearAllVersions.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<TranslationEntity>> getTranslationsForLanguages(final List<String> langs) {
    // Builds one placeholder per language. For example, ["en", "ru"] gives "SELECT * FROM
    // translations WHERE language IN (?,?)" with "en" bound at index 1 and "ru" at index 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM translations WHERE language IN (");
    final int _inputSize = langs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : langs) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The Flow watches the translations table and runs call again after each change to it, reusing
    // the same bound statement. The argument false means the query is not wrapped in a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"translations"}, new Callable<List<TranslationEntity>>() {
      @Override
      @NonNull
      public List<TranslationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, and a missing column throws instead of reading the
          // wrong one.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          // The list is sized from the cursor's row count, so one row becomes one
          // TranslationEntity, built in constructor order key, language, value.
          final List<TranslationEntity> _result = new ArrayList<TranslationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TranslationEntity _item_1;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item_1 = new TranslationEntity(_tmpKey,_tmpLang,_tmpValue);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every emission reuses _statement, so it is released only when this callable is finalized,
      // not after a single query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getVersion(final String lang, final Continuation<? super String> $completion) {
    final String _sql = "SELECT appVersion FROM translation_versions WHERE language = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, lang);
    // The cancellation signal lets cancelling the calling coroutine abort a query that is still
    // running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Null comes back both when the language has no row and when its appVersion is NULL, so
          // callers cannot tell these cases apart. If several rows match, only the first is read.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement serves this single query only, so it is released as soon as the cursor
          // is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because the DAO needs no type converters: every column is bound and read
  // as a string.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Stores trip-like ElapEntity records in the SQLite table elap of a Room database and reads them
 * back, with every operation exposed as a suspend function through CoroutinesRoom.execute. Writes
 * go through one insertion adapter whose INSERT OR REPLACE binds all 22 columns in a fixed order,
 * and each write runs inside an explicit transaction. Reads acquire a pooled RoomSQLiteQuery, bind
 * its arguments, walk the cursor and rebuild entities, then close the cursor and release the
 * query. A single Converters instance turns lists, dates, pairs and enums into column text and
 * back, so the write path and the read paths must agree on column names and on those text formats.
 * Four reads return full ElapEntity rows filtered by archived flag or id, and a fifth joins
 * localized goal and country titles into an ElapEntityWithDictionary.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import kotlinx.datetime.LocalDate;
import kotlinx.datetime.LocalDateTime;

import ru.ixberix.migrant.feature.elapdata.data.storage.Converters;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapEntity;
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapEntityWithDictionary;
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapBioState;
import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType;

/**
 * Implements ElapsDao against one RoomDatabase, with all SQL written out by hand in this class.
 * The annotation only silences unchecked and deprecation warnings at compile time and changes
 * nothing when the code runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ElapsDao_Impl implements ElapsDao {
  // The database every method runs against. The insertion adapter, each transaction and each query
  // use this one instance, so they all share its connection pool and its executors.
  private final RoomDatabase __db;

  // The only converter object, created by this initializer rather than supplied from outside,
  // which is why getRequiredConverters reports no classes. The insertion adapter's bind method and
  // every read method call into this same instance.
  private final Converters __converters = new Converters();

  // Holds the INSERT SQL together with the logic that binds an ElapEntity to it. addElap and
  // addElaps both insert through it, so any change to how a row is written needs to happen only
  // here.
  private final EntityInsertionAdapter<ElapEntity> __insertionAdapterOfElapEntity;

  // Builds the insertion adapter once for the lifetime of this DAO. The adapter is given the same
  // database, so the inserts it runs join the transactions opened by addElap and addElaps.
  public ElapsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter overrides two methods: createQuery supplies the SQL text, and bind
    // fills that SQL's 22 placeholders from one entity each time a row is inserted.
    this.__insertionAdapterOfElapEntity = new EntityInsertionAdapter<ElapEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that when an inserted row conflicts with an existing row on a unique
        // key, SQLite deletes the old row and inserts the new one instead of failing. The order of
        // the 22 listed columns fixes the placeholder indices that bind uses, so the two must be
        // edited together or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `elap` (`id`,`archived`,`countryId`,`goalId`,`regionsList`,`birthCountryId`,`expectedEntryDate`,`expectedExitDate`,`entryDate`,`exitDate`,`borderCrossIdArrival`,`commonTimeLimit`,`biometryStatus`,`initialHashCode`,`currentHashCode`,`restrictionPresent`,`restrictionDateTime`,`regionsOriginalTitles`,`countryOriginalTitles`,`goalOriginalTitles`,`birthCountryOriginalTitles`,`expressEntryType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Writes each entity property to the placeholder whose index equals the column's position in
      // the INSERT list. Each nullable value is checked first and written with bindNull, because
      // the typed bind calls take primitives or require a value.
      @Override
      protected void bind(SupportSQLiteStatement stmt, ElapEntity value) {
        // The id, the departure country and the goal are bound with no null check, so these three
        // properties are expected to hold a value on every entity that is inserted.
        stmt.bindString(1, value.getId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0. The read paths turn any
        // non-zero value back into true, and the getElaps and getArchivedElaps queries filter on
        // exactly 0 and 1.
        _tmp = value.getArchived() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // The entity calls this value its departure country id, but the column is named countryId.
        // The reads map countryId back to the departure country, and the dictionary query joins
        // countries on it.
        stmt.bindString(3, value.getDepartureCountryId());
        stmt.bindString(4, value.getGoalId());
        // The converter's output alone decides between NULL and text for this column. Whatever
        // string arrayListToString produces is what stringToArrayList receives later when the row
        // is read.
        final String _tmp_1 = __converters.arrayListToString(value.getRegionsId());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        // A null birth country id is stored as SQL NULL. The read paths check isNull on this
        // column before reading it, so the null survives the round trip.
        if (value.getBirthCountryId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBirthCountryId());
        }
        // Each of the four dates goes through localDateToString. The read paths parse the stored
        // text with stringToLocalDate, so both methods must use the same date format.
        final String _tmp_2 = __converters.localDateToString(value.getExpectedEntryDate());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3 = __converters.localDateToString(value.getExpectedExitDate());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        final String _tmp_4 = __converters.localDateToString(value.getEntryDate());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        final String _tmp_5 = __converters.localDateToString(value.getExitDate());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
        // The getter returns a boxed Long, so it is checked for null before bindLong. Passing a
        // null there would unbox null and throw a NullPointerException.
        if (value.getBorderCrossIdArrival() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBorderCrossIdArrival());
        }
        // Written as a long from a boxed Integer and read back with getInt. Values within int
        // range survive unchanged: 90 is stored as 90 and read back as 90.
        if (value.getCommonTimeLimit() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCommonTimeLimit());
        }
        // The read paths throw IllegalStateException when stringToElapBioState returns null for
        // this column. A row whose stored status maps back to null therefore makes every query
        // that reaches that row fail.
        final String _tmp_6 = __converters.elapBioStateToString(value.getBiometryStatus());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
        // Both hash codes are boxed Integers that widen to long for the bind and are read back
        // with getInt. A value such as -5 is stored as -5 and returns as -5.
        if (value.getInitialHashCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getInitialHashCode());
        }
        if (value.getCurrentHashCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCurrentHashCode());
        }
        final int _tmp_7;
        // The entity property restricted is stored in the column restrictionPresent, and like
        // archived it is written as 1 or 0.
        _tmp_7 = value.getRestricted() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        // Unlike the four LocalDate columns, the restriction moment is a LocalDateTime with its
        // own pair of converters, localDateTimeToString here and stringToLocalDateTime on read.
        final String _tmp_8 = __converters.localDateTimeToString(value.getRestrictionDateTime());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
        // The whole list of title pairs is stored as the single string produced by
        // listOfPairsToString, which goes into one TEXT column.
        final String _tmp_9 = __converters.listOfPairsToString(value.getRegionsOriginalTitles());
        if (_tmp_9 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_9);
        }
        final String _tmp_10;
        // Here the null check comes before the converter, so pairToString is only ever called with
        // a non-null pair, and a null pair becomes SQL NULL directly.
        if ((value.getCountryOriginalTitles() == null)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = __converters.pairToString(value.getCountryOriginalTitles());
        }
        if (_tmp_10 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_10);
        }
        final String _tmp_11;
        // The goal titles follow the same rule as the country titles: a null pair is bound as NULL
        // without calling the converter.
        if ((value.getGoalOriginalTitles() == null)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = __converters.pairToString(value.getGoalOriginalTitles());
        }
        if (_tmp_11 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_11);
        }
        final String _tmp_12;
        // The birth country titles are handled the same way: the converter runs only for a
        // non-null pair, and a null pair is stored as NULL.
        if ((value.getBirthCountryOriginalTitles() == null)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = __converters.pairToString(value.getBirthCountryOriginalTitles());
        }
        if (_tmp_12 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_12);
        }
        // The converter name is used as it is spelled. Its output and stringToExpressEntryType on
        // the read side decide how the entry type is stored and restored.
        final String _tmp_13 = __converters.expressEntryTypToString(value.getExpressEntryType());
        if (_tmp_13 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_13);
        }
      }
    };
  }

  // Suspends until one entity has been inserted, then resumes with the row id SQLite assigned.
  // Because the id column is bound as text, this number is SQLite's internal row id and not the
  // entity's string id.
  @Override
  public Object addElap(final ElapEntity trip, final Continuation<? super Long> $completion) {
    // Passing true makes Room run the callable on its transaction executor rather than the
    // caller's thread. The caller resumes with whatever the callable returns, or with the
    // exception it throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Opening the transaction before the insert means that a failure inside insertAndReturnId
        // reaches endTransaction without setTransactionSuccessful, so the insert is rolled back.
        __db.beginTransaction();
        try {
          // When the entity's id already exists, OR REPLACE deletes that row and inserts the new
          // one, and the id returned belongs to the newly inserted row.
          final Long _result = __insertionAdapterOfElapEntity.insertAndReturnId(trip);
          // Marks the transaction as committed. This is only reached once the insert has
          // succeeded, so endTransaction then keeps the change.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs whether the insert succeeded or threw, so the transaction is always closed.
          // Without this finally block, a failed insert would leave the transaction open on the
          // database.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the whole list in one transaction, so either every entity is written or, if any insert
  // throws, none of them is. It resumes with one row id per entity, in the same order as the input
  // list.
  @Override
  public Object addElaps(final List<ElapEntity> trips,
      final Continuation<? super List<Long>> $completion) {
    // Runs on the same transaction executor as addElap, so single inserts and batch inserts are
    // handled the same way.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // One transaction around the loop lets all the rows commit or roll back together, instead
        // of each insert committing on its own.
        __db.beginTransaction();
        try {
          // Inserts the entities one at a time in list order and collects each row id. An empty
          // list performs no inserts and produces an empty id list.
          final List<Long> _result = __insertionAdapterOfElapEntity.insertAndReturnIdsList(trips);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Closes the transaction on both paths. Because setTransactionSuccessful is only reached
          // after the last insert, an exception partway through discards the rows already
          // inserted.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspends and resumes with every row whose archived flag is 0, with each row rebuilt into a
  // full ElapEntity. If no rows match, the result is an empty list.
  @Override
  public Object getElaps(final Continuation<? super List<ElapEntity>> $completion) {
    // Because the insertion adapter only ever writes 0 or 1 to archived, every row it inserts
    // appears in exactly one of this query and getArchivedElaps.
    final String _sql = "Select * from elap where archived = 0";
    // The second argument is the number of ? placeholders, which is 0 here. The query object comes
    // from Room's pool, and the finally block below must release it exactly once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This signal is handed to CoroutinesRoom.execute along with the callable, linking the
    // coroutine to the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read without opening a transaction, on Room's query executor rather
    // than the caller's thread.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ElapEntity>>() {
      @Override
      public List<ElapEntity> call() throws Exception {
        // Runs the SELECT. The try block that follows is there so that the cursor is closed and
        // the query released even when mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop starts.
          // getColumnIndexOrThrow throws if a name is missing from the result, so renaming a
          // column in the table without updating these strings fails on the first read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfDepartureCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfGoalId = CursorUtil.getColumnIndexOrThrow(_cursor, "goalId");
          final int _cursorIndexOfRegionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionsList");
          final int _cursorIndexOfBirthCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthCountryId");
          final int _cursorIndexOfExpectedEntryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedEntryDate");
          final int _cursorIndexOfExpectedExitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedExitDate");
          final int _cursorIndexOfEntryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "entryDate");
          final int _cursorIndexOfExitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exitDate");
          final int _cursorIndexOfBorderCrossIdArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "borderCrossIdArrival");
          final int _cursorIndexOfCommonTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "commonTimeLimit");
          final int _cursorIndexOfBiometryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "biometryStatus");
          final int _cursorIndexOfInitialHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "initialHashCode");
          final int _cursorIndexOfCurrentHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currentHashCode");
          final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictionPresent");
          final int _cursorIndexOfRestrictionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictionDateTime");
          final int _cursorIndexOfRegionsOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "regionsOriginalTitles");
          final int _cursorIndexOfCountryOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "countryOriginalTitles");
          final int _cursorIndexOfGoalOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "goalOriginalTitles");
          final int _cursorIndexOfBirthCountryOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "birthCountryOriginalTitles");
          final int _cursorIndexOfExpressEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "expressEntryType");
          // The list is sized to the cursor's row count, so adding the rows never has to grow it.
          final List<ElapEntity> _result = new ArrayList<ElapEntity>(_cursor.getCount());
          // Each pass maps the current row to one ElapEntity. moveToNext returns false once it
          // passes the last row, which ends the loop.
          while (_cursor.moveToNext()) {
            final ElapEntity _item;
            final String _tmpId;
            // Read without an isNull check, matching the write side, which binds this column with
            // no null test.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final boolean _tmpArchived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfArchived);
            // Any non-zero integer counts as true. For example, a stored 1 gives getInt 1, and 1
            // != 0 yields true.
            _tmpArchived = _tmp != 0;
            final String _tmpDepartureCountryId;
            // The text of column countryId becomes the entity's departure country id. This
            // reverses the renaming done when the row is written.
            _tmpDepartureCountryId = _cursor.getString(_cursorIndexOfDepartureCountryId);
            final String _tmpGoalId;
            _tmpGoalId = _cursor.getString(_cursorIndexOfGoalId);
            final List<String> _tmpRegionsId;
            final String _tmp_1;
            // The column is tested for NULL before it is read, so the converter receives a Java
            // null for SQL NULL rather than whatever getString would give.
            if (_cursor.isNull(_cursorIndexOfRegionsId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRegionsId);
            }
            // Whatever stringToArrayList returns, null included, is passed straight to the
            // constructor with no further check.
            _tmpRegionsId = __converters.stringToArrayList(_tmp_1);
            final String _tmpBirthCountryId;
            if (_cursor.isNull(_cursorIndexOfBirthCountryId)) {
              _tmpBirthCountryId = null;
            } else {
              _tmpBirthCountryId = _cursor.getString(_cursorIndexOfBirthCountryId);
            }
            final LocalDate _tmpExpectedEntryDate;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfExpectedEntryDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfExpectedEntryDate);
            }
            // Each date's text, or null, goes through stringToLocalDate, and the result is used
            // unchecked. Only the biometry status gets a null check after its conversion.
            _tmpExpectedEntryDate = __converters.stringToLocalDate(_tmp_2);
            final LocalDate _tmpExpectedExitDate;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExpectedExitDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExpectedExitDate);
            }
            _tmpExpectedExitDate = __converters.stringToLocalDate(_tmp_3);
            final LocalDate _tmpEntryDate;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEntryDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEntryDate);
            }
            _tmpEntryDate = __converters.stringToLocalDate(_tmp_4);
            final LocalDate _tmpExitDate;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExitDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfExitDate);
            }
            _tmpExitDate = __converters.stringToLocalDate(_tmp_5);
            final Long _tmpBorderCrossIdArrival;
            if (_cursor.isNull(_cursorIndexOfBorderCrossIdArrival)) {
              _tmpBorderCrossIdArrival = null;
            } else {
              // getLong is only reached when the column holds a value, so a NULL is kept as a null
              // Long rather than read as a number.
              _tmpBorderCrossIdArrival = _cursor.getLong(_cursorIndexOfBorderCrossIdArrival);
            }
            final Integer _tmpCommonTimeLimit;
            if (_cursor.isNull(_cursorIndexOfCommonTimeLimit)) {
              _tmpCommonTimeLimit = null;
            } else {
              // Read as an int to fill the entity's Integer field, the reverse of the bindLong
              // widening used when writing.
              _tmpCommonTimeLimit = _cursor.getInt(_cursorIndexOfCommonTimeLimit);
            }
            final ElapBioState _tmpBiometryStatus;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfBiometryStatus)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfBiometryStatus);
            }
            // This is the only converted value checked for null. If stringToElapBioState returns
            // null, the exception leaves the loop, the finally block still closes the cursor and
            // releases the query, and the caller receives the exception instead of a partial list.
            final ElapBioState _tmp_7 = __converters.stringToElapBioState(_tmp_6);
            if (_tmp_7 == null) {
              throw new IllegalStateException("Expected NON-NULL 'ru.ixberix.migrant.feature.elapdata.domain.models.ElapBioState', but it was NULL.");
            } else {
              _tmpBiometryStatus = _tmp_7;
            }
            final Integer _tmpInitialHashCode;
            if (_cursor.isNull(_cursorIndexOfInitialHashCode)) {
              _tmpInitialHashCode = null;
            } else {
              _tmpInitialHashCode = _cursor.getInt(_cursorIndexOfInitialHashCode);
            }
            final Integer _tmpCurrentHashCode;
            if (_cursor.isNull(_cursorIndexOfCurrentHashCode)) {
              _tmpCurrentHashCode = null;
            } else {
              _tmpCurrentHashCode = _cursor.getInt(_cursorIndexOfCurrentHashCode);
            }
            final boolean _tmpRestricted;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfRestricted);
            // Rebuilt from column restrictionPresent the same way as archived: any non-zero value
            // becomes true.
            _tmpRestricted = _tmp_8 != 0;
            final LocalDateTime _tmpRestrictionDateTime;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfRestrictionDateTime)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfRestrictionDateTime);
            }
            // LocalDateTime text, or null for SQL NULL, goes to stringToLocalDateTime, and the
            // result is used without a check.
            _tmpRestrictionDateTime = __converters.stringToLocalDateTime(_tmp_9);
            final List<Pair<String, String>> _tmpRegionsOriginalTitles;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfRegionsOriginalTitles)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfRegionsOriginalTitles);
            }
            // Rebuilds the list of title pairs from the single TEXT value written by
            // listOfPairsToString.
            _tmpRegionsOriginalTitles = __converters.stringToListOfPairs(_tmp_10);
            final Pair<String, String> _tmpCountryOriginalTitles;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfCountryOriginalTitles)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfCountryOriginalTitles);
            }
            // Unlike the write side, this read path passes null to stringToPair when the column is
            // NULL, so that converter has to accept null input.
            _tmpCountryOriginalTitles = __converters.stringToPair(_tmp_11);
            final Pair<String, String> _tmpGoalOriginalTitles;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfGoalOriginalTitles)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfGoalOriginalTitles);
            }
            _tmpGoalOriginalTitles = __converters.stringToPair(_tmp_12);
            final Pair<String, String> _tmpBirthCountryOriginalTitles;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfBirthCountryOriginalTitles)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfBirthCountryOriginalTitles);
            }
            _tmpBirthCountryOriginalTitles = __converters.stringToPair(_tmp_13);
            final ExpressEntryType _tmpExpressEntryType;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfExpressEntryType)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfExpressEntryType);
            }
            // The entry type text, or null, goes through stringToExpressEntryType, and its result
            // is used unchecked.
            _tmpExpressEntryType = __converters.stringToExpressEntryType(_tmp_14);
            // The constructor arguments follow the same property order as the INSERT column list.
            // Changing the ElapEntity constructor requires updating all four full-row readers.
            _item = new ElapEntity(_tmpId,_tmpArchived,_tmpDepartureCountryId,_tmpGoalId,_tmpRegionsId,_tmpBirthCountryId,_tmpExpectedEntryDate,_tmpExpectedExitDate,_tmpEntryDate,_tmpExitDate,_tmpBorderCrossIdArrival,_tmpCommonTimeLimit,_tmpBiometryStatus,_tmpInitialHashCode,_tmpCurrentHashCode,_tmpRestricted,_tmpRestrictionDateTime,_tmpRegionsOriginalTitles,_tmpCountryOriginalTitles,_tmpGoalOriginalTitles,_tmpBirthCountryOriginalTitles,_tmpExpressEntryType);
            _result.add(_item);
          }
          // Returns the list once every row has been mapped. The finally block runs after this
          // line, before the caller resumes.
          return _result;
        } finally {
          // Closing the cursor first frees its memory window; only then does the next line give
          // the pooled query back.
          _cursor.close();
          // Returns the query object to Room's pool. Neither the cursor nor the statement may be
          // used after this point.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same mapping as getElaps, but selecting only rows whose archived flag is 1. If no rows match,
  // the result is an empty list.
  @Override
  public Object getArchivedElaps(final Continuation<? super List<ElapEntity>> $completion) {
    // Only rows stored with archived = 1 match here. With the values the insertion adapter writes,
    // this set never overlaps getElaps's result.
    final String _sql = "Select * from elap where archived = 1";
    // The query has no placeholders, so nothing is bound before the call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ElapEntity>>() {
      @Override
      public List<ElapEntity> call() throws Exception {
        // Runs the SELECT and then, column by column, rebuilds ElapEntity objects exactly the way
        // getElaps does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfDepartureCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfGoalId = CursorUtil.getColumnIndexOrThrow(_cursor, "goalId");
          final int _cursorIndexOfRegionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionsList");
          final int _cursorIndexOfBirthCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthCountryId");
          final int _cursorIndexOfExpectedEntryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedEntryDate");
          final int _cursorIndexOfExpectedExitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedExitDate");
          final int _cursorIndexOfEntryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "entryDate");
          final int _cursorIndexOfExitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exitDate");
          final int _cursorIndexOfBorderCrossIdArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "borderCrossIdArrival");
          final int _cursorIndexOfCommonTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "commonTimeLimit");
          final int _cursorIndexOfBiometryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "biometryStatus");
          final int _cursorIndexOfInitialHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "initialHashCode");
          final int _cursorIndexOfCurrentHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currentHashCode");
          final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictionPresent");
          final int _cursorIndexOfRestrictionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictionDateTime");
          final int _cursorIndexOfRegionsOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "regionsOriginalTitles");
          final int _cursorIndexOfCountryOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "countryOriginalTitles");
          final int _cursorIndexOfGoalOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "goalOriginalTitles");
          final int _cursorIndexOfBirthCountryOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "birthCountryOriginalTitles");
          final int _cursorIndexOfExpressEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "expressEntryType");
          // Sized from the cursor's row count before the loop, so an archive with no rows ends up
          // as an empty list.
          final List<ElapEntity> _result = new ArrayList<ElapEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ElapEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final boolean _tmpArchived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp != 0;
            final String _tmpDepartureCountryId;
            _tmpDepartureCountryId = _cursor.getString(_cursorIndexOfDepartureCountryId);
            final String _tmpGoalId;
            _tmpGoalId = _cursor.getString(_cursorIndexOfGoalId);
            final List<String> _tmpRegionsId;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRegionsId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRegionsId);
            }
            _tmpRegionsId = __converters.stringToArrayList(_tmp_1);
            final String _tmpBirthCountryId;
            if (_cursor.isNull(_cursorIndexOfBirthCountryId)) {
              _tmpBirthCountryId = null;
            } else {
              _tmpBirthCountryId = _cursor.getString(_cursorIndexOfBirthCountryId);
            }
            final LocalDate _tmpExpectedEntryDate;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfExpectedEntryDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfExpectedEntryDate);
            }
            _tmpExpectedEntryDate = __converters.stringToLocalDate(_tmp_2);
            final LocalDate _tmpExpectedExitDate;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExpectedExitDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExpectedExitDate);
            }
            _tmpExpectedExitDate = __converters.stringToLocalDate(_tmp_3);
            final LocalDate _tmpEntryDate;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEntryDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEntryDate);
            }
            _tmpEntryDate = __converters.stringToLocalDate(_tmp_4);
            final LocalDate _tmpExitDate;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExitDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfExitDate);
            }
            _tmpExitDate = __converters.stringToLocalDate(_tmp_5);
            final Long _tmpBorderCrossIdArrival;
            if (_cursor.isNull(_cursorIndexOfBorderCrossIdArrival)) {
              _tmpBorderCrossIdArrival = null;
            } else {
              _tmpBorderCrossIdArrival = _cursor.getLong(_cursorIndexOfBorderCrossIdArrival);
            }
            final Integer _tmpCommonTimeLimit;
            if (_cursor.isNull(_cursorIndexOfCommonTimeLimit)) {
              _tmpCommonTimeLimit = null;
            } else {
              _tmpCommonTimeLimit = _cursor.getInt(_cursorIndexOfCommonTimeLimit);
            }
            final ElapBioState _tmpBiometryStatus;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfBiometryStatus)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfBiometryStatus);
            }
            // The same biometry status rule applies to archived rows: one row whose status
            // converts to null makes the whole call throw.
            final ElapBioState _tmp_7 = __converters.stringToElapBioState(_tmp_6);
            if (_tmp_7 == null) {
              throw new IllegalStateException("Expected NON-NULL 'ru.ixberix.migrant.feature.elapdata.domain.models.ElapBioState', but it was NULL.");
            } else {
              _tmpBiometryStatus = _tmp_7;
            }
            final Integer _tmpInitialHashCode;
            if (_cursor.isNull(_cursorIndexOfInitialHashCode)) {
              _tmpInitialHashCode = null;
            } else {
              _tmpInitialHashCode = _cursor.getInt(_cursorIndexOfInitialHashCode);
            }
            final Integer _tmpCurrentHashCode;
            if (_cursor.isNull(_cursorIndexOfCurrentHashCode)) {
              _tmpCurrentHashCode = null;
            } else {
              _tmpCurrentHashCode = _cursor.getInt(_cursorIndexOfCurrentHashCode);
            }
            final boolean _tmpRestricted;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfRestricted);
            _tmpRestricted = _tmp_8 != 0;
            final LocalDateTime _tmpRestrictionDateTime;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfRestrictionDateTime)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfRestrictionDateTime);
            }
            _tmpRestrictionDateTime = __converters.stringToLocalDateTime(_tmp_9);
            final List<Pair<String, String>> _tmpRegionsOriginalTitles;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfRegionsOriginalTitles)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfRegionsOriginalTitles);
            }
            _tmpRegionsOriginalTitles = __converters.stringToListOfPairs(_tmp_10);
            final Pair<String, String> _tmpCountryOriginalTitles;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfCountryOriginalTitles)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfCountryOriginalTitles);
            }
            _tmpCountryOriginalTitles = __converters.stringToPair(_tmp_11);
            final Pair<String, String> _tmpGoalOriginalTitles;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfGoalOriginalTitles)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfGoalOriginalTitles);
            }
            _tmpGoalOriginalTitles = __converters.stringToPair(_tmp_12);
            final Pair<String, String> _tmpBirthCountryOriginalTitles;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfBirthCountryOriginalTitles)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfBirthCountryOriginalTitles);
            }
            _tmpBirthCountryOriginalTitles = __converters.stringToPair(_tmp_13);
            final ExpressEntryType _tmpExpressEntryType;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfExpressEntryType)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfExpressEntryType);
            }
            _tmpExpressEntryType = __converters.stringToExpressEntryType(_tmp_14);
            // Builds each entity with the same 22 arguments in the same order as getElaps.
            _item = new ElapEntity(_tmpId,_tmpArchived,_tmpDepartureCountryId,_tmpGoalId,_tmpRegionsId,_tmpBirthCountryId,_tmpExpectedEntryDate,_tmpExpectedExitDate,_tmpEntryDate,_tmpExitDate,_tmpBorderCrossIdArrival,_tmpCommonTimeLimit,_tmpBiometryStatus,_tmpInitialHashCode,_tmpCurrentHashCode,_tmpRestricted,_tmpRestrictionDateTime,_tmpRegionsOriginalTitles,_tmpCountryOriginalTitles,_tmpGoalOriginalTitles,_tmpBirthCountryOriginalTitles,_tmpExpressEntryType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cleanup happens on both the normal path and the exception path, so no pooled query
          // is lost when a row fails to convert.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the rows that are not archived, leaving out the one whose id equals newObjectId. For
  // example, with rows A (archived 0), B (archived 0) and C (archived 1), passing "B" yields only
  // A.
  @Override
  public Object getElapsForWidget(final String newObjectId,
      final Continuation<? super List<ElapEntity>> $completion) {
    // Both conditions must hold. An id that matches no row excludes nothing, so the result is then
    // the same as getElaps.
    final String _sql = "Select * from elap where archived = 0 and id <> ?";
    // One placeholder, so the query is acquired with an argument count of 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a parameter rather than pasted into the SQL text, so quotes or other SQL
    // characters in it cannot change the query.
    _statement.bindString(_argIndex, newObjectId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ElapEntity>>() {
      @Override
      public List<ElapEntity> call() throws Exception {
        // Runs the filtered SELECT and maps the rows with the same column handling as getElaps.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfDepartureCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfGoalId = CursorUtil.getColumnIndexOrThrow(_cursor, "goalId");
          final int _cursorIndexOfRegionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionsList");
          final int _cursorIndexOfBirthCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthCountryId");
          final int _cursorIndexOfExpectedEntryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedEntryDate");
          final int _cursorIndexOfExpectedExitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedExitDate");
          final int _cursorIndexOfEntryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "entryDate");
          final int _cursorIndexOfExitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exitDate");
          final int _cursorIndexOfBorderCrossIdArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "borderCrossIdArrival");
          final int _cursorIndexOfCommonTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "commonTimeLimit");
          final int _cursorIndexOfBiometryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "biometryStatus");
          final int _cursorIndexOfInitialHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "initialHashCode");
          final int _cursorIndexOfCurrentHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currentHashCode");
          final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictionPresent");
          final int _cursorIndexOfRestrictionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictionDateTime");
          final int _cursorIndexOfRegionsOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "regionsOriginalTitles");
          final int _cursorIndexOfCountryOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "countryOriginalTitles");
          final int _cursorIndexOfGoalOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "goalOriginalTitles");
          final int _cursorIndexOfBirthCountryOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "birthCountryOriginalTitles");
          final int _cursorIndexOfExpressEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "expressEntryType");
          // Collects the rows that passed the filter, sized from the cursor's row count.
          final List<ElapEntity> _result = new ArrayList<ElapEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ElapEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final boolean _tmpArchived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp != 0;
            final String _tmpDepartureCountryId;
            _tmpDepartureCountryId = _cursor.getString(_cursorIndexOfDepartureCountryId);
            final String _tmpGoalId;
            _tmpGoalId = _cursor.getString(_cursorIndexOfGoalId);
            final List<String> _tmpRegionsId;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRegionsId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRegionsId);
            }
            _tmpRegionsId = __converters.stringToArrayList(_tmp_1);
            final String _tmpBirthCountryId;
            if (_cursor.isNull(_cursorIndexOfBirthCountryId)) {
              _tmpBirthCountryId = null;
            } else {
              _tmpBirthCountryId = _cursor.getString(_cursorIndexOfBirthCountryId);
            }
            final LocalDate _tmpExpectedEntryDate;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfExpectedEntryDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfExpectedEntryDate);
            }
            _tmpExpectedEntryDate = __converters.stringToLocalDate(_tmp_2);
            final LocalDate _tmpExpectedExitDate;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExpectedExitDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExpectedExitDate);
            }
            _tmpExpectedExitDate = __converters.stringToLocalDate(_tmp_3);
            final LocalDate _tmpEntryDate;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEntryDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEntryDate);
            }
            _tmpEntryDate = __converters.stringToLocalDate(_tmp_4);
            final LocalDate _tmpExitDate;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExitDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfExitDate);
            }
            _tmpExitDate = __converters.stringToLocalDate(_tmp_5);
            final Long _tmpBorderCrossIdArrival;
            if (_cursor.isNull(_cursorIndexOfBorderCrossIdArrival)) {
              _tmpBorderCrossIdArrival = null;
            } else {
              _tmpBorderCrossIdArrival = _cursor.getLong(_cursorIndexOfBorderCrossIdArrival);
            }
            final Integer _tmpCommonTimeLimit;
            if (_cursor.isNull(_cursorIndexOfCommonTimeLimit)) {
              _tmpCommonTimeLimit = null;
            } else {
              _tmpCommonTimeLimit = _cursor.getInt(_cursorIndexOfCommonTimeLimit);
            }
            final ElapBioState _tmpBiometryStatus;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfBiometryStatus)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfBiometryStatus);
            }
            // Throws for a row whose stored biometry status converts to null, just like the other
            // full-row readers.
            final ElapBioState _tmp_7 = __converters.stringToElapBioState(_tmp_6);
            if (_tmp_7 == null) {
              throw new IllegalStateException("Expected NON-NULL 'ru.ixberix.migrant.feature.elapdata.domain.models.ElapBioState', but it was NULL.");
            } else {
              _tmpBiometryStatus = _tmp_7;
            }
            final Integer _tmpInitialHashCode;
            if (_cursor.isNull(_cursorIndexOfInitialHashCode)) {
              _tmpInitialHashCode = null;
            } else {
              _tmpInitialHashCode = _cursor.getInt(_cursorIndexOfInitialHashCode);
            }
            final Integer _tmpCurrentHashCode;
            if (_cursor.isNull(_cursorIndexOfCurrentHashCode)) {
              _tmpCurrentHashCode = null;
            } else {
              _tmpCurrentHashCode = _cursor.getInt(_cursorIndexOfCurrentHashCode);
            }
            final boolean _tmpRestricted;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfRestricted);
            _tmpRestricted = _tmp_8 != 0;
            final LocalDateTime _tmpRestrictionDateTime;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfRestrictionDateTime)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfRestrictionDateTime);
            }
            _tmpRestrictionDateTime = __converters.stringToLocalDateTime(_tmp_9);
            final List<Pair<String, String>> _tmpRegionsOriginalTitles;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfRegionsOriginalTitles)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfRegionsOriginalTitles);
            }
            _tmpRegionsOriginalTitles = __converters.stringToListOfPairs(_tmp_10);
            final Pair<String, String> _tmpCountryOriginalTitles;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfCountryOriginalTitles)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfCountryOriginalTitles);
            }
            _tmpCountryOriginalTitles = __converters.stringToPair(_tmp_11);
            final Pair<String, String> _tmpGoalOriginalTitles;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfGoalOriginalTitles)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfGoalOriginalTitles);
            }
            _tmpGoalOriginalTitles = __converters.stringToPair(_tmp_12);
            final Pair<String, String> _tmpBirthCountryOriginalTitles;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfBirthCountryOriginalTitles)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfBirthCountryOriginalTitles);
            }
            _tmpBirthCountryOriginalTitles = __converters.stringToPair(_tmp_13);
            final ExpressEntryType _tmpExpressEntryType;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfExpressEntryType)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfExpressEntryType);
            }
            _tmpExpressEntryType = __converters.stringToExpressEntryType(_tmp_14);
            // Builds each entity from the same 22 values in the same order as the other readers.
            _item = new ElapEntity(_tmpId,_tmpArchived,_tmpDepartureCountryId,_tmpGoalId,_tmpRegionsId,_tmpBirthCountryId,_tmpExpectedEntryDate,_tmpExpectedExitDate,_tmpEntryDate,_tmpExitDate,_tmpBorderCrossIdArrival,_tmpCommonTimeLimit,_tmpBiometryStatus,_tmpInitialHashCode,_tmpCurrentHashCode,_tmpRestricted,_tmpRestrictionDateTime,_tmpRegionsOriginalTitles,_tmpCountryOriginalTitles,_tmpGoalOriginalTitles,_tmpBirthCountryOriginalTitles,_tmpExpressEntryType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor and then releases the pooled query, whether the loop finished or
          // threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one row by id and resumes with its ElapEntity, or with null when no row has that id.
  @Override
  public Object getElap(final String tripId, final Continuation<? super ElapEntity> $completion) {
    // The match is on the string id column that bind writes at position 1.
    final String _sql = "Select * from elap where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The trip id is bound as the query's only argument.
    _statement.bindString(_argIndex, tripId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ElapEntity>() {
      @Override
      public ElapEntity call() throws Exception {
        // Runs the lookup. The mapping below reads only the first row of the result, if there is
        // one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfDepartureCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfGoalId = CursorUtil.getColumnIndexOrThrow(_cursor, "goalId");
          final int _cursorIndexOfRegionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionsList");
          final int _cursorIndexOfBirthCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthCountryId");
          final int _cursorIndexOfExpectedEntryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedEntryDate");
          final int _cursorIndexOfExpectedExitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedExitDate");
          final int _cursorIndexOfEntryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "entryDate");
          final int _cursorIndexOfExitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exitDate");
          final int _cursorIndexOfBorderCrossIdArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "borderCrossIdArrival");
          final int _cursorIndexOfCommonTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "commonTimeLimit");
          final int _cursorIndexOfBiometryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "biometryStatus");
          final int _cursorIndexOfInitialHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "initialHashCode");
          final int _cursorIndexOfCurrentHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currentHashCode");
          final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictionPresent");
          final int _cursorIndexOfRestrictionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictionDateTime");
          final int _cursorIndexOfRegionsOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "regionsOriginalTitles");
          final int _cursorIndexOfCountryOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "countryOriginalTitles");
          final int _cursorIndexOfGoalOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "goalOriginalTitles");
          final int _cursorIndexOfBirthCountryOriginalTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "birthCountryOriginalTitles");
          final int _cursorIndexOfExpressEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "expressEntryType");
          final ElapEntity _result;
          // moveToFirst returns false for an empty result, and that path produces null instead of
          // throwing. If several rows matched, only the first would be mapped.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final boolean _tmpArchived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp != 0;
            final String _tmpDepartureCountryId;
            _tmpDepartureCountryId = _cursor.getString(_cursorIndexOfDepartureCountryId);
            final String _tmpGoalId;
            _tmpGoalId = _cursor.getString(_cursorIndexOfGoalId);
            final List<String> _tmpRegionsId;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRegionsId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRegionsId);
            }
            _tmpRegionsId = __converters.stringToArrayList(_tmp_1);
            final String _tmpBirthCountryId;
            if (_cursor.isNull(_cursorIndexOfBirthCountryId)) {
              _tmpBirthCountryId = null;
            } else {
              _tmpBirthCountryId = _cursor.getString(_cursorIndexOfBirthCountryId);
            }
            final LocalDate _tmpExpectedEntryDate;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfExpectedEntryDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfExpectedEntryDate);
            }
            _tmpExpectedEntryDate = __converters.stringToLocalDate(_tmp_2);
            final LocalDate _tmpExpectedExitDate;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExpectedExitDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExpectedExitDate);
            }
            _tmpExpectedExitDate = __converters.stringToLocalDate(_tmp_3);
            final LocalDate _tmpEntryDate;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEntryDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEntryDate);
            }
            _tmpEntryDate = __converters.stringToLocalDate(_tmp_4);
            final LocalDate _tmpExitDate;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfExitDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfExitDate);
            }
            _tmpExitDate = __converters.stringToLocalDate(_tmp_5);
            final Long _tmpBorderCrossIdArrival;
            if (_cursor.isNull(_cursorIndexOfBorderCrossIdArrival)) {
              _tmpBorderCrossIdArrival = null;
            } else {
              _tmpBorderCrossIdArrival = _cursor.getLong(_cursorIndexOfBorderCrossIdArrival);
            }
            final Integer _tmpCommonTimeLimit;
            if (_cursor.isNull(_cursorIndexOfCommonTimeLimit)) {
              _tmpCommonTimeLimit = null;
            } else {
              _tmpCommonTimeLimit = _cursor.getInt(_cursorIndexOfCommonTimeLimit);
            }
            final ElapBioState _tmpBiometryStatus;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfBiometryStatus)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfBiometryStatus);
            }
            // A missing or unmappable biometry status makes the lookup throw rather than return
            // null, so null from this method means only that no row was found.
            final ElapBioState _tmp_7 = __converters.stringToElapBioState(_tmp_6);
            if (_tmp_7 == null) {
              throw new IllegalStateException("Expected NON-NULL 'ru.ixberix.migrant.feature.elapdata.domain.models.ElapBioState', but it was NULL.");
            } else {
              _tmpBiometryStatus = _tmp_7;
            }
            final Integer _tmpInitialHashCode;
            if (_cursor.isNull(_cursorIndexOfInitialHashCode)) {
              _tmpInitialHashCode = null;
            } else {
              _tmpInitialHashCode = _cursor.getInt(_cursorIndexOfInitialHashCode);
            }
            final Integer _tmpCurrentHashCode;
            if (_cursor.isNull(_cursorIndexOfCurrentHashCode)) {
              _tmpCurrentHashCode = null;
            } else {
              _tmpCurrentHashCode = _cursor.getInt(_cursorIndexOfCurrentHashCode);
            }
            final boolean _tmpRestricted;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfRestricted);
            _tmpRestricted = _tmp_8 != 0;
            final LocalDateTime _tmpRestrictionDateTime;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfRestrictionDateTime)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfRestrictionDateTime);
            }
            _tmpRestrictionDateTime = __converters.stringToLocalDateTime(_tmp_9);
            final List<Pair<String, String>> _tmpRegionsOriginalTitles;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfRegionsOriginalTitles)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfRegionsOriginalTitles);
            }
            _tmpRegionsOriginalTitles = __converters.stringToListOfPairs(_tmp_10);
            final Pair<String, String> _tmpCountryOriginalTitles;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfCountryOriginalTitles)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfCountryOriginalTitles);
            }
            _tmpCountryOriginalTitles = __converters.stringToPair(_tmp_11);
            final Pair<String, String> _tmpGoalOriginalTitles;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfGoalOriginalTitles)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfGoalOriginalTitles);
            }
            _tmpGoalOriginalTitles = __converters.stringToPair(_tmp_12);
            final Pair<String, String> _tmpBirthCountryOriginalTitles;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfBirthCountryOriginalTitles)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfBirthCountryOriginalTitles);
            }
            _tmpBirthCountryOriginalTitles = __converters.stringToPair(_tmp_13);
            final ExpressEntryType _tmpExpressEntryType;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfExpressEntryType)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfExpressEntryType);
            }
            _tmpExpressEntryType = __converters.stringToExpressEntryType(_tmp_14);
            // Uses the same constructor and argument order as the list readers, so all four
            // full-row readers build identical entities from identical rows.
            _result = new ElapEntity(_tmpId,_tmpArchived,_tmpDepartureCountryId,_tmpGoalId,_tmpRegionsId,_tmpBirthCountryId,_tmpExpectedEntryDate,_tmpExpectedExitDate,_tmpEntryDate,_tmpExitDate,_tmpBorderCrossIdArrival,_tmpCommonTimeLimit,_tmpBiometryStatus,_tmpInitialHashCode,_tmpCurrentHashCode,_tmpRestricted,_tmpRestrictionDateTime,_tmpRegionsOriginalTitles,_tmpCountryOriginalTitles,_tmpGoalOriginalTitles,_tmpBirthCountryOriginalTitles,_tmpExpressEntryType);
          } else {
            // No matching row gives a null result, which the caller receives as the suspend
            // function's value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releases the pooled query after the cursor is closed, whether the row was found,
          // missing or failed to convert.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one row by id and attaches the goal title and country title in the requested
  // language. It resumes with null when no elap row has that id.
  @Override
  public Object getElap(final String tripId, final String langCode,
      final Continuation<? super ElapEntityWithDictionary> $completion) {
    // The language test sits inside each LEFT JOIN's ON clause rather than in WHERE, so the elap
    // row is still returned when no title matches; its country_title and goal_title columns are
    // then NULL. Selecting only e.* plus the two aliased titles keeps the names id and title
    // unambiguous for the lookups below.
    final String _sql = "Select e.* , c.title as country_title, g.title as goal_title from elap e left join goals g on  (e.goalId = g.id and g.lang = ?) left join countries c on (e.countryId = c.id and c.lang = ?) where e.id = ?";
    // There are three placeholders: the goal language, the country language and the trip id, in
    // that order in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Position 1 is the g.lang test in the goals join, because that join comes first in the SQL.
    _statement.bindString(_argIndex, langCode);
    _argIndex = 2;
    // The same language code is bound again at position 2, for the c.lang test in the countries
    // join.
    _statement.bindString(_argIndex, langCode);
    _argIndex = 3;
    // Position 3 is the e.id test in WHERE. Swapping this binding with either language binding
    // would search for the wrong id.
    _statement.bindString(_argIndex, tripId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ElapEntityWithDictionary>() {
      @Override
      public ElapEntityWithDictionary call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the columns that ElapEntityWithDictionary needs are looked up. The other columns
          // come back in the cursor but are never read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfDepartureCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfGoalId = CursorUtil.getColumnIndexOrThrow(_cursor, "goalId");
          final int _cursorIndexOfRegionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionsList");
          final int _cursorIndexOfExpectedEntryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedEntryDate");
          final int _cursorIndexOfExpectedExitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expectedExitDate");
          final int _cursorIndexOfEntryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "entryDate");
          final int _cursorIndexOfBorderCrossIdArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "borderCrossIdArrival");
          final int _cursorIndexOfCommonTimeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "commonTimeLimit");
          final int _cursorIndexOfBiometryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "biometryStatus");
          // country_title and goal_title exist only because of the aliases in the SELECT. Renaming
          // either alias without changing these strings makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfCountryTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "country_title");
          final int _cursorIndexOfGoalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "goal_title");
          final ElapEntityWithDictionary _result;
          // Takes only the first row. If the joins matched more than one goal or country row for
          // the same language, each extra match would add another result row, and those rows are
          // ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final boolean _tmpArchived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp != 0;
            final String _tmpDepartureCountryId;
            // countryId is the same column the countries join matches on, so this id and the
            // country title below refer to the same country.
            _tmpDepartureCountryId = _cursor.getString(_cursorIndexOfDepartureCountryId);
            final String _tmpGoalId;
            _tmpGoalId = _cursor.getString(_cursorIndexOfGoalId);
            final List<String> _tmpRegionsId;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRegionsId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRegionsId);
            }
            // The region list goes through the same converter as in the full-row readers, with
            // null passed for SQL NULL.
            _tmpRegionsId = __converters.stringToArrayList(_tmp_1);
            final LocalDate _tmpExpectedEntryDate;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfExpectedEntryDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfExpectedEntryDate);
            }
            _tmpExpectedEntryDate = __converters.stringToLocalDate(_tmp_2);
            final LocalDate _tmpExpectedExitDate;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExpectedExitDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExpectedExitDate);
            }
            _tmpExpectedExitDate = __converters.stringToLocalDate(_tmp_3);
            final LocalDate _tmpEntryDate;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEntryDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEntryDate);
            }
            // Only the entry date is read here. The exit date column is not part of this result
            // type.
            _tmpEntryDate = __converters.stringToLocalDate(_tmp_4);
            final Long _tmpBorderCrossIdArrival;
            if (_cursor.isNull(_cursorIndexOfBorderCrossIdArrival)) {
              _tmpBorderCrossIdArrival = null;
            } else {
              _tmpBorderCrossIdArrival = _cursor.getLong(_cursorIndexOfBorderCrossIdArrival);
            }
            final Integer _tmpCommonTimeLimit;
            if (_cursor.isNull(_cursorIndexOfCommonTimeLimit)) {
              _tmpCommonTimeLimit = null;
            } else {
              _tmpCommonTimeLimit = _cursor.getInt(_cursorIndexOfCommonTimeLimit);
            }
            final ElapBioState _tmpBiometryStatus;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfBiometryStatus)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfBiometryStatus);
            }
            // This reader throws IllegalStateException for a null status in the same way as the
            // full-row readers.
            final ElapBioState _tmp_6 = __converters.stringToElapBioState(_tmp_5);
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected NON-NULL 'ru.ixberix.migrant.feature.elapdata.domain.models.ElapBioState', but it was NULL.");
            } else {
              _tmpBiometryStatus = _tmp_6;
            }
            final String _tmpCountryTitle;
            // The title is read without an isNull check, so when the join found no title for the
            // language this value is whatever getString returns for a NULL column.
            _tmpCountryTitle = _cursor.getString(_cursorIndexOfCountryTitle);
            final String _tmpGoalTitle;
            // The goal title comes from the other LEFT JOIN and behaves the same way when no goal
            // title matches.
            _tmpGoalTitle = _cursor.getString(_cursorIndexOfGoalTitle);
            // Builds the result from the base columns plus the two titles, in the order the
            // ElapEntityWithDictionary constructor expects.
            _result = new ElapEntityWithDictionary(_tmpId,_tmpArchived,_tmpDepartureCountryId,_tmpGoalId,_tmpRegionsId,_tmpExpectedEntryDate,_tmpExpectedExitDate,_tmpEntryDate,_tmpBorderCrossIdArrival,_tmpCommonTimeLimit,_tmpBiometryStatus,_tmpCountryTitle,_tmpGoalTitle);
          } else {
            // An unknown trip id produces null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the joined cursor and then returns the three-argument query to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports no converter classes that must be supplied from outside, because the only Converters
  // instance is created directly by the field initializer above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

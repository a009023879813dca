/*
 * Deletes trip-related rows through Room, from the elap, elap_data, child and child_document
 * tables. Each delete is a SharedSQLiteStatement compiled for this database and kept in a field.
 * Every single-delete method acquires its statement, runs it in its own write transaction on
 * Room's transaction executor and releases it in a finally block. clearTripData and
 * clearAllTripData reuse those same statements, running three of them inside one transaction. No
 * method reports how many rows were removed; each one completes with Unit through its
 * Continuation.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room deletes over the trip tables (elap, child, child_document). TripsDao has no table of its own;
 * the two clear methods run their deletes in one transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripsDao_Impl implements TripsDao {
  // The database whose transactions wrap every delete; all statements below are bound to it.
  private final RoomDatabase __db;

  // Empties elap; also the first step of clearAllTripData.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllElaps;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEditElap;

  // Removes one trip by id; used on its own and as the first step of clearTripData.
  private final SharedSQLiteStatement __preparedStmtOfDeleteElap;

  private final SharedSQLiteStatement __preparedStmtOfDeleteArchivedTrips;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllChildrens;

  // Bound with one trip id per use and shared by deleteChildrens and clearTripData, so both delete
  // the same set of child rows.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChildrens;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllChildDocuments;

  // Takes the trip id twice; shared by deleteChildDocuments and clearTripData.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChildDocuments;

  public TripsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // A SharedSQLiteStatement keeps one compiled statement; acquire hands it out, and release lets
    // the next caller reuse it.
    this.__preparedStmtOfDeleteAllElaps = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM elap";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllEditElap = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only rows with a null optLock are removed; any row holding an optLock value is kept.
        // Neither clear method runs this statement, so elap_data is left alone by
        // clearAllTripData.
        final String _query = "DELETE FROM elap_data WHERE optLock IS NULL";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteElap = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM elap WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteArchivedTrips = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // archived = 1 matches only that value; rows holding 0 or NULL stay.
        final String _query = "DELETE FROM elap WHERE archived = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllChildrens = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM child";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChildrens = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Besides the trip's own children, every row whose elap_id is 'NEW' is removed on each
        // call, whatever trip id is given. LIKE without wildcards acts as an equality test that
        // ignores ASCII case, so 'new' also matches.
        final String _query = "DELETE FROM child WHERE elap_id IS ? OR elap_id LIKE 'NEW'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllChildDocuments = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Document rows with a null child_id are left in place.
        final String _query = "DELETE FROM child_document WHERE child_id IS NOT NULL";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChildDocuments = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The subquery picks the child ids whose documents go: those of the given trip and those
        // marked 'NEW'. The child rows themselves are not touched by this statement.
        final String _query = "DELETE FROM child_document WHERE child_id IN (SELECT id FROM child WHERE (elap_id IS NULL AND ? IS NULL) OR (elap_id LIKE ?) OR (elap_id LIKE 'NEW'))";
        return _query;
      }
    };
  }

  @Override
  public Object deleteAllElaps(final Continuation<? super Unit> $completion) {
    // The true flag runs the callable on Room's transaction executor, where the write transactions
    // run one after another.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired before the transaction and released in the outer finally, so the statement
        // returns to its pool even if the delete or the commit throws. Leaving without
        // setTransactionSuccessful rolls the delete back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllElaps.acquire();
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
          __preparedStmtOfDeleteAllElaps.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllEditElap(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEditElap.acquire();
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
          __preparedStmtOfDeleteAllEditElap.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteElap(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteElap.acquire();
        // An id with no matching row deletes nothing and still completes normally.
        _stmt.bindString(1, id);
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
          __preparedStmtOfDeleteElap.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteArchivedTrips(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArchivedTrips.acquire();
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
          __preparedStmtOfDeleteArchivedTrips.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllChildrens(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChildrens.acquire();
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
          __preparedStmtOfDeleteAllChildrens.release(_stmt);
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
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChildrens.acquire();
        // The one placeholder is the IS comparison on elap_id; the 'NEW' clause needs no binding.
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
  public Object deleteAllChildDocuments(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChildDocuments.acquire();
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
          __preparedStmtOfDeleteAllChildDocuments.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteChildDocuments(final String tripId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChildDocuments.acquire();
        // Position 1 feeds the IS NULL test and position 2 the LIKE pattern, so the trip id is
        // bound twice.
        _stmt.bindString(1, tripId);
        _stmt.bindString(2, tripId);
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
          __preparedStmtOfDeleteChildDocuments.release(_stmt);
        }
      }
    }, $completion);
  }

  // The three deletes run in one transaction, so a failure leaves all three tables unchanged. The
  // documents are removed before the children, because they are found through the child rows.
  @Override
  public Object clearTripData(final String tripId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The trip row goes first. The two later deletes match on child.elap_id, not on the elap
          // table, so removing the trip first does not change which children or documents match.
          final SupportSQLiteStatement _stmtDeleteElap = __preparedStmtOfDeleteElap.acquire();
          _stmtDeleteElap.bindString(1, tripId);
          try {
            _stmtDeleteElap.executeUpdateDelete();
          } finally {
            // Each statement is released right after it runs, while the transaction is still open,
            // rather than after the commit.
            __preparedStmtOfDeleteElap.release(_stmtDeleteElap);
          }
          final SupportSQLiteStatement _stmtDeleteChildDocuments = __preparedStmtOfDeleteChildDocuments.acquire();
          _stmtDeleteChildDocuments.bindString(1, tripId);
          _stmtDeleteChildDocuments.bindString(2, tripId);
          try {
            _stmtDeleteChildDocuments.executeUpdateDelete();
          } finally {
            __preparedStmtOfDeleteChildDocuments.release(_stmtDeleteChildDocuments);
          }
          final SupportSQLiteStatement _stmtDeleteChildrens = __preparedStmtOfDeleteChildrens.acquire();
          _stmtDeleteChildrens.bindString(1, tripId);
          try {
            _stmtDeleteChildrens.executeUpdateDelete();
          } finally {
            __preparedStmtOfDeleteChildrens.release(_stmtDeleteChildrens);
          }
          // Reached only if all three deletes succeed; any exception skips it, and endTransaction
          // then rolls back all three.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Empties the trip, document and child tables in one transaction.
  @Override
  public Object clearAllTripData(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Documents with a child_id are deleted before the child rows, matching the order in
          // clearTripData. Document rows with a null child_id survive this method, because the
          // shared delete keeps them.
          final SupportSQLiteStatement _stmtDeleteAllElaps = __preparedStmtOfDeleteAllElaps.acquire();
          try {
            _stmtDeleteAllElaps.executeUpdateDelete();
          } finally {
            __preparedStmtOfDeleteAllElaps.release(_stmtDeleteAllElaps);
          }
          final SupportSQLiteStatement _stmtDeleteAllChildDocuments = __preparedStmtOfDeleteAllChildDocuments.acquire();
          try {
            _stmtDeleteAllChildDocuments.executeUpdateDelete();
          } finally {
            __preparedStmtOfDeleteAllChildDocuments.release(_stmtDeleteAllChildDocuments);
          }
          final SupportSQLiteStatement _stmtDeleteAllChildrens = __preparedStmtOfDeleteAllChildrens.acquire();
          try {
            _stmtDeleteAllChildrens.executeUpdateDelete();
          } finally {
            __preparedStmtOfDeleteAllChildrens.release(_stmtDeleteAllChildrens);
          }
          // Commits only after all three deletes have run.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // No type converter has to be supplied to the database for this class.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

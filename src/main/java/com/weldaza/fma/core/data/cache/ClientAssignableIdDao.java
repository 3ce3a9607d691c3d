/*
 * Reads and writes rows of the client_assignable_id table as CheckInEntity objects through Room.
 * Each public method binds values by position into a prepared or pooled statement and runs it
 * through CoroutinesRoom.execute, which hands the result back through the given Continuation.
 * Lookups use the pair of site_id and client_id, and the update statement matches on that same
 * pair. Writes run inside an explicit transaction that is marked successful only after the
 * statement returns, so a thrown exception ends it without a commit.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CheckInEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ClientAssignableIdDao extends CheckInIdCache {
  /**
   * Used by every adapter and statement below; this one instance runs the queries and owns the
   * transactions.
   */
  private final RoomDatabase database;

  /**
   * Prepared once per DAO; INSERT OR IGNORE skips a row that breaks a table constraint instead of
   * failing the call.
   */
  private final EntityInsertionAdapter<CheckInEntity> clientAssignableIdInsertionAdapter;

  /**
   * Binds the entity twice: positions 1 to 4 carry the new values, and positions 5 and 6 repeat
   * client_id and site_id to find the row, so an update writes the same key back and cannot move a
   * row to a new key.
   */
  private final EntityDeletionOrUpdateAdapter<CheckInEntity> clientAssignableIdUpdateAdapter;

  private final SharedSQLiteStatement deleteBySiteIdStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public ClientAssignableIdDao(RoomDatabase database) {
    this.database = database;
    this.clientAssignableIdInsertionAdapter = new EntityInsertionAdapter<CheckInEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `client_assignable_id` (`site_id`,`client_id`,`check_in_id`,`timestamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckInEntity value) {
        // Placeholder order follows the column list in createQuery: site_id, client_id,
        // check_in_id, timestamp. A null field binds SQL NULL, because every position must be
        // bound.
        if (value.g() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.g());
        }
        if (value.f() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.f());
        }
        if (value.e() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.e());
        }
        // Bound as a long with no null branch, so this adapter never writes NULL to timestamp.
        stmt.bindLong(4, value.a());
      }
    };
    this.clientAssignableIdUpdateAdapter = new EntityDeletionOrUpdateAdapter<CheckInEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `client_assignable_id` SET `site_id` = ?,`client_id` = ?,`check_in_id` = ?,`timestamp` = ? WHERE `client_id` = ? AND `site_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckInEntity value) {
        if (value.g() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.g());
        }
        if (value.f() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.f());
        }
        if (value.e() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.e());
        }
        stmt.bindLong(4, value.a());
        // Example: an entity whose f() is null binds NULL here, and client_id = NULL is never true
        // in SQL, so no row is updated and handle returns 0.
        if (value.f() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.f());
        }
        if (value.g() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.g());
        }
      }
    };
    this.deleteBySiteIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM client_assignable_id WHERE site_id = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM client_assignable_id";
      }
    };
  }

  /**
   * Empty because every column maps to a String or a long, and neither needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getBySiteIdAndClientId(final String siteId, final String clientId,
      Continuation<? super CheckInEntity> continuation) {
    // LIMIT 1 keeps at most one row even if the pair occurs more than once. A null argument binds
    // NULL, which matches nothing, so the result is null.
    final String _sql = "SELECT * FROM client_assignable_id WHERE site_id = ? AND client_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (siteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, siteId);
    }
    _argIndex = 2;
    if (clientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientId);
    }
    // Lets Room abort the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<CheckInEntity>() {
      @Override
      public CheckInEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfMSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_id");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
          final int _cursorIndexOfCheckInId = CursorUtil.getColumnIndexOrThrow(_cursor, "check_in_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final CheckInEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpMSiteId;
            if (_cursor.isNull(_cursorIndexOfMSiteId)) {
              _tmpMSiteId = null;
            } else {
              _tmpMSiteId = _cursor.getString(_cursorIndexOfMSiteId);
            }
            final String _tmpClientId;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmpClientId = null;
            } else {
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            }
            final String _tmpCheckInId;
            if (_cursor.isNull(_cursorIndexOfCheckInId)) {
              _tmpCheckInId = null;
            } else {
              _tmpCheckInId = _cursor.getString(_cursorIndexOfCheckInId);
            }
            // The timestamp is not a constructor argument, so it is set on the built entity
            // afterwards through d().
            _result = new CheckInEntity(_tmpMSiteId,_tmpClientId,_tmpCheckInId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.d(_tmpTimestamp);
          } else {
            // When no row matches, the result is null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Done in finally so the cursor and the pooled query are both freed even when mapping
          // throws; _statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final CheckInEntity data, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the new row id, or -1 when OR IGNORE skipped the row.
          final long _result = clientAssignableIdInsertionAdapter.insertAndReturnId(data);
          // Reached only when the insert did not throw; endTransaction then commits, and without
          // this call it rolls back.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final CheckInEntity data, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // handle returns the number of rows changed: 0 when no row matched or OR IGNORE skipped
          // the update.
          final int _total = clientAssignableIdUpdateAdapter.handle(data);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}

/*
 * Persists CachedPromo rows in the promos table and reads them back, with every operation run
 * through RoomDatabase as a suspend call that takes a Continuation and returns its result through
 * it. Writes bind each entity field to a numbered placeholder, mapping null strings to SQL NULL,
 * and run inside a transaction that commits only if the statement finishes without throwing. Rows
 * are grouped by the pair of group id and gym id: getAllByGroupAndGym reads one such group and
 * deleteAllByGroupAndGym clears it. saveAll wraps the inherited bulk save in one transaction, so a
 * batch is written wholly or rolled back.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedPromo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PromoDao extends PromoCache {
  /**
   * Database handle shared by every adapter and query below; all transactions are opened and
   * closed on it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert for one promo; because the statement is INSERT OR IGNORE, a row
   * that breaks a uniqueness constraint is skipped rather than replacing the stored one.
   */
  private final EntityInsertionAdapter<CachedPromo> __insertionAdapterOfCachedPromo;

  /**
   * Drives update(): its statement rewrites all eight columns of the row whose id matches the
   * entity's own id.
   */
  private final EntityDeletionOrUpdateAdapter<CachedPromo> __deletionAdapterOfCachedPromo;

  /**
   * One compiled DELETE reused across calls; each acquire must be paired with a release, as
   * deleteAllByGroupAndGym does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByGroupAndGym;

  public PromoDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedPromo = new EntityInsertionAdapter<CachedPromo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `promos` (`id`,`gym_id`,`group_id`,`number`,`title`,`url`,`link`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CachedPromo value) {
        // Placeholders are 1-based and follow the column list order; each nullable string goes in
        // as NULL when absent, while number and timestamp are always bound as integers.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getGymId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getGymId());
        }
        if (value.getGroupId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getGroupId());
        }
        statement.bindLong(4, value.getNumber());
        if (value.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTitle());
        }
        if (value.getUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getUrl());
        }
        if (value.getLink() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getLink());
        }
        statement.bindLong(8, value.getTimestamp());
      }
    };
    this.__deletionAdapterOfCachedPromo = new EntityDeletionOrUpdateAdapter<CachedPromo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `promos` SET `id` = ?,`gym_id` = ?,`group_id` = ?,`number` = ?,`title` = ?,`url` = ?,`link` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CachedPromo value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getGymId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getGymId());
        }
        if (value.getGroupId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getGroupId());
        }
        statement.bindLong(4, value.getNumber());
        if (value.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTitle());
        }
        if (value.getUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getUrl());
        }
        if (value.getLink() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getLink());
        }
        statement.bindLong(8, value.getTimestamp());
        // Placeholder 9 feeds the WHERE clause; a null id binds NULL, and id = NULL matches no
        // row, so such an update changes nothing and handle returns 0.
        if (value.getId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllByGroupAndGym = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM promos WHERE group_id = ? AND gym_id = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column is bound as a string or an integer.
    return Collections.emptyList();
  }

  private Object insertInTransaction(List<? extends CachedPromo> models,
      Continuation<? super Unit> $completion) {
    // Calls super so the parent's saveAll runs; calling saveAll here would re-enter this override
    // and nest transactions without end. The raw List cast only widens the wildcard type to fit
    // the parent signature.
    return super.saveAll((List) models, $completion);
  }

  // Runs the inherited implementation inside a single database transaction.
  @Override
  public Object saveAll(final List<? extends CachedPromo> models,
      Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> insertInTransaction(models, __cont), $completion);
  }

  @Override
  public Object deleteAllByGroupAndGym(final String groupId, final String gymId,
      Continuation<? super Integer> $completion) {
    // The true flag marks this as a write transaction; the caller suspends until the Callable
    // finishes and then receives the deleted row count.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Arguments are bound before the transaction opens; a null groupId or gymId binds NULL,
        // which never equals any stored value, so the call deletes nothing and returns 0.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByGroupAndGym.acquire();
        int _argIndex = 1;
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (gymId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, gymId);
        }
        __db.beginTransaction();
        try {
          // If this throws, setTransactionSuccessful is skipped and endTransaction rolls back; the
          // finally block also returns the shared statement so the next caller can acquire it.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllByGroupAndGym.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllByGroupAndGym(final String groupId, final String gymId,
      Continuation<? super List<CachedPromo>> $completion) {
    final String _sql = "SELECT * FROM promos WHERE group_id = ? AND gym_id = ?";
    // Acquires a pooled query with two arguments; it must be released once the cursor is done,
    // which the finally block below does. Null arguments match no rows and yield an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (gymId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gymId);
    }
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CachedPromo>>() {
      @Override
      public List<CachedPromo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the result lacks that column, so a schema mismatch surfaces here
          // rather than as silently wrong fields.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGymId = CursorUtil.getColumnIndexOrThrow(_cursor, "gym_id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Sizing by row count avoids regrowth; an empty result still returns an empty list,
          // never null.
          final List<CachedPromo> _result = new ArrayList<CachedPromo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CachedPromo _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpGymId;
            if (_cursor.isNull(_cursorIndexOfGymId)) {
              _tmpGymId = null;
            } else {
              _tmpGymId = _cursor.getString(_cursorIndexOfGymId);
            }
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            // The constructor takes seven fields and the timestamp is applied afterwards through
            // the setter, before the item is added to the result.
            _item = new CachedPromo(_tmpId,_tmpGymId,_tmpGroupId,_tmpNumber,_tmpTitle,_tmpUrl,_tmpLink);
            final long _tmpCacheTime;
            _tmpCacheTime = _cursor.getLong(_cursorIndexOfCacheTime);
            _item.setTimestamp(_tmpCacheTime);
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

  @Override
  public Object insert(final CachedPromo model, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row id; with OR IGNORE a conflicting row is not inserted and the call
          // returns -1.
          final long _result = __insertionAdapterOfCachedPromo.insertAndReturnId(model);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final CachedPromo model, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows changed: 0 when no row has this id or when the update is
          // ignored on conflict.
          final int _total = __deletionAdapterOfCachedPromo.handle(model);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}

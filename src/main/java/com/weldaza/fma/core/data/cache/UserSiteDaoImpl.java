/*
 * Stores and reads user_site rows through Room. Insert and update run on Room's coroutine
 * executor, each in its own transaction, using adapters compiled in the constructor, and
 * deleteAllUserSites clears the table with a reused statement. observeUserSites returns a Flow
 * that rereads the whole table each time Room reports a change to user_site, while deleteUserSites
 * runs the inherited deletion logic inside withTransaction.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import com.weldaza.fma.core.data.cache.entities.UserSiteEntity;

public final class UserSiteDaoImpl extends UserSiteDao {
  /**
   * Shared by every adapter, statement and query below.
   */
  private final RoomDatabase database;

  /**
   * Adds a user_site row; OR IGNORE skips a row that would break a constraint instead of throwing.
   */
  private final EntityInsertionAdapter<UserSiteEntity> insertionAdapter;

  /**
   * Used only by update; it runs the UPDATE below rather than a delete.
   */
  private final EntityDeletionOrUpdateAdapter<UserSiteEntity> deletionAdapter;

  /**
   * Reused DELETE statement; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public UserSiteDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UserSiteEntity>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final UserSiteEntity entity) {
        // Bound in createQuery's column order: id, connect_user_id, site_id, site_name,
        // site_client_id, timestamp; the int site fields widen to long and null strings become SQL
        // NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getConnectUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConnectUserId());
        }
        statement.bindLong(3, entity.getSiteId());
        if (entity.getSiteName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSiteName());
        }
        statement.bindLong(5, entity.getSiteClientId());
        statement.bindLong(6, entity.getTimestamp());
      }

      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `user_site` (`id`,`connect_user_id`,`site_id`,`site_name`,`site_client_id`,`timestamp`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UserSiteEntity>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final UserSiteEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getConnectUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConnectUserId());
        }
        statement.bindLong(3, entity.getSiteId());
        if (entity.getSiteName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSiteName());
        }
        statement.bindLong(5, entity.getSiteClientId());
        statement.bindLong(6, entity.getTimestamp());
        // The seventh value fills WHERE `id` = ?, so the row is matched by the entity's own id and
        // that id is written back unchanged.
        statement.bindLong(7, entity.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `user_site` SET `id` = ?,`connect_user_id` = ?,`site_id` = ?,`site_name` = ?,`site_client_id` = ?,`timestamp` = ? WHERE `id` = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every user_site row.
        final String _query = "DELETE FROM user_site";
        return _query;
      }
    };
  }

  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  // Runs the base implementation; called inside a database transaction.
  private Object deleteInTransaction(final List<? extends UserSiteEntity> entities,
      final Continuation<? super Unit> $completion) {
    return super.deleteUserSites(entities, $completion);
  }

  @Override
  public Object deleteUserSites(final List<? extends UserSiteEntity> userSiteEntities,
      final Continuation<? super Unit> $completion) {
    // Everything the base implementation runs through this database shares one transaction and is
    // rolled back together if it throws.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> deleteInTransaction(userSiteEntities, __cont), $completion);
  }

  @Override
  public Object deleteAllUserSites(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          // The count of deleted rows is discarded; callers only learn that the call finished.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<UserSiteEntity>> observeUserSites() {
    final String _sql = "SELECT * FROM user_site";
    // The query is taken from Room's pool once and reused by every rerun of the Flow, so it is
    // released in finalize rather than after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"user_site"}, new Callable<List<UserSiteEntity>>() {
      @Override
      public List<UserSiteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails at once if the SELECT * result lacks one of these columns,
          // instead of returning -1.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConnectUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_user_id");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_id");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "site_name");
          final int _cursorIndexOfSiteClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_client_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Presized to the cursor's row count.
          final List<UserSiteEntity> _result = new ArrayList<UserSiteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserSiteEntity _item;
            final long _tmpId;
            // id is read as long while site_id and site_client_id are read as int, the types
            // passed to the constructor below.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpConnectUserId;
            if (_cursor.isNull(_cursorIndexOfConnectUserId)) {
              _tmpConnectUserId = null;
            } else {
              _tmpConnectUserId = _cursor.getString(_cursorIndexOfConnectUserId);
            }
            final int _tmpSiteId;
            _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
            final String _tmpSiteName;
            if (_cursor.isNull(_cursorIndexOfSiteName)) {
              _tmpSiteName = null;
            } else {
              _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            }
            final int _tmpSiteClientId;
            _tmpSiteClientId = _cursor.getInt(_cursorIndexOfSiteClientId);
            // timestamp is outside the constructor, so it is set on the built entity before it is
            // added.
            _item = new UserSiteEntity(_tmpId,_tmpConnectUserId,_tmpSiteId,_tmpSiteName,_tmpSiteClientId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failed read still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the Callable is garbage-collected, after the Flow no
        // longer needs it.
        _statement.release();
      }
    });
  }

  @Override
  public Object insert(final UserSiteEntity user,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // Gives the new row id; setTransactionSuccessful must follow or endTransaction rolls the
          // insert back.
          final Long _result = insertionAdapter.insertAndReturnId(user);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final UserSiteEntity user,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // handle yields the rows changed: 1 when a user_site with this id exists, 0 when none
          // does or the update was ignored.
          final Integer _total = deletionAdapter.handle(user);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}

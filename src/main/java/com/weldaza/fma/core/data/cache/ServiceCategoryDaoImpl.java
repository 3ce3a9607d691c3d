/*
 * Stores and reads service category rows in the service_categories table of a Room database, using
 * BookingCacheEntity as the row type. Writes go through insert, update and delete-by-gym
 * statements that are built once in the constructor and reused. Each write runs in its own write
 * transaction on Room's coroutine executor. Reads go through observeCategories, whose flow reruns
 * a caller-supplied query whenever service_categories changes and maps each row with readCategory.
 * replaceAll keeps the superclass logic but wraps it in one transaction.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.BookingCacheEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServiceCategoryDaoImpl extends ServiceCategoryDao {
  // Every adapter, shared statement and query below is bound to this database, and each
  // transaction begins and ends on it.
  private final RoomDatabase database;

  private final EntityInsertionAdapter<BookingCacheEntity> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<BookingCacheEntity> updateAdapter;

  private final SharedSQLiteStatement deleteByGymIdStatement;

  public ServiceCategoryDaoImpl(RoomDatabase database) {
    this.database = database;
    // Binds the entity to placeholders 1 to 5 in column order. Because of OR IGNORE, a row that
    // would break a table constraint is skipped rather than replacing the stored one.
    this.insertAdapter = new EntityInsertionAdapter<BookingCacheEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, BookingCacheEntity category) {
        statement.bindLong(1, category.categoryId());
        statement.bindLong(2, category.gymId());
        // Nullable text fields bind SQL NULL instead of a string, while the two ids and the
        // timestamp are primitives and always bind as longs.
        if (category.type() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, category.type());
        }
        if (category.name() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, category.name());
        }
        statement.bindLong(5, category.getTimestamp());
      }

      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `service_categories` (`category_id`,`gym_id`,`type`,`name`,`timestamp`) VALUES (?,?,?,?,?)";
      }
    };
    // Placeholders 1 to 5 carry the new values, and 6 and 7 find the row by the entity's own
    // categoryId and gymId. The key columns are therefore rewritten with the values they already
    // hold, so this adapter cannot move a row to a different key.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<BookingCacheEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, BookingCacheEntity category) {
        statement.bindLong(1, category.categoryId());
        statement.bindLong(2, category.gymId());
        if (category.type() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, category.type());
        }
        if (category.name() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, category.name());
        }
        statement.bindLong(5, category.getTimestamp());
        statement.bindLong(6, category.categoryId());
        statement.bindLong(7, category.gymId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `service_categories` SET `category_id` = ?,`gym_id` = ?,`type` = ?,`name` = ?,`timestamp` = ? WHERE `category_id` = ? AND `gym_id` = ?";
      }
    };
    // Compiled once and shared, so deleteByGymId must acquire it before binding and release it
    // afterwards.
    this.deleteByGymIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM service_categories WHERE gym_id = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object replaceAll(final List<? extends BookingCacheEntity> categories,
      Continuation<? super Unit> $completion) {
    // Runs the superclass replaceAll inside one withTransaction block, so every write it makes
    // commits together or is rolled back together.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> ServiceCategoryDaoImpl.super.replaceAll(categories, __cont), $completion);
  }

  @Override
  public Object deleteByGymId(final long gymId, Continuation<? super Unit> $completion) {
    // The true flag runs this as a write on Room's transaction executor. The statement is released
    // in finally only after endTransaction, so it is returned for reuse even when the delete
    // throws.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByGymIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, gymId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteByGymIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  protected Flow<List<BookingCacheEntity>> observeCategories(final RawSqlQuery sqliteQuery) {
    // The false flag runs the query outside a transaction. The flow watches service_categories, so
    // any write to that table, such as insert or deleteByGymId, reruns call and emits a fresh
    // list.
    return CoroutinesRoom.createFlow(database, false, new String[] {"service_categories"}, new Callable<List<BookingCacheEntity>>() {
      @Override
      public List<BookingCacheEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, sqliteQuery, false, null);
        try {
          // The capacity comes from the row count, and a query that matches nothing yields an
          // empty list rather than null.
          final List<BookingCacheEntity> _result = new ArrayList<BookingCacheEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookingCacheEntity _item;
            _item = readCategory(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Object insert(final BookingCacheEntity category, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the row id that the insert reports, and does not change the entity.
          final Long _result = insertAdapter.insertAndReturnId(category);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final BookingCacheEntity category, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // handle returns how many rows the UPDATE changed. That is 1 when a row with the same
          // category_id and gym_id exists, and 0 when none exists or a conflict is ignored.
          final int _result = updateAdapter.handle(category);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Builds one entity from the current cursor row and looks up column indexes by name on every
  // call, so it accepts whatever projection the raw query returns. For example, a query that
  // selects only category_id and name gives gymId 0 and type null, and setTimestamp is never
  // called.
  private BookingCacheEntity readCategory(final Cursor cursor) {
    final Cursor _cursor = cursor;
    int _cursorIndexOfCategoryId = _cursor.getColumnIndex("category_id");
    int _cursorIndexOfGymId = _cursor.getColumnIndex("gym_id");
    int _cursorIndexOfType = _cursor.getColumnIndex("type");
    int _cursorIndexOfName = _cursor.getColumnIndex("name");
    int _cursorIndexOfTimestamp = _cursor.getColumnIndex("timestamp");
    final long _tmpCategoryId;
    if ((_cursorIndexOfCategoryId != -1)) {
      _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
    } else {
      _tmpCategoryId = 0;
    }
    final long _tmpGymId;
    if ((_cursorIndexOfGymId != -1)) {
      _tmpGymId = _cursor.getLong(_cursorIndexOfGymId);
    } else {
      _tmpGymId = 0;
    }
    final String _tmpType;
    if (_cursorIndexOfType == -1) {
      _tmpType = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = _cursor.getString(_cursorIndexOfType);
      }
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = _cursor.getString(_cursorIndexOfName);
      }
    }
    // The constructor takes no timestamp, so the timestamp is set afterwards and only when that
    // column exists.
    final BookingCacheEntity _result = new BookingCacheEntity(_tmpCategoryId,_tmpGymId,_tmpType,_tmpName);
    if (_cursorIndexOfTimestamp != -1) {
      final long _tmpTimestamp;
      _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
      _result.setTimestamp(_tmpTimestamp);
    }
    return _result;
  }
}

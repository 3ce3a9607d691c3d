/*
 * Stores and reads province rows through Room. The constructor compiles three statements against
 * the shared database: an insert that skips conflicting rows, an update keyed on id, and a delete
 * that empties the table. Each suspend write runs on Room's coroutine executor inside its own
 * transaction, while deleteProvinces runs the inherited deletion logic inside withTransaction. The
 * raw query methods turn cursor rows into entities through mapRow, either once or as a Flow that
 * reruns whenever Room sees the province table change.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import com.weldaza.fma.core.data.cache.entities.ProvinceEntity;

public final class ProvinceDaoImpl extends ProvinceDao {
  /**
   * The one database that every adapter, statement and query in this class is bound to and runs
   * against.
   */
  private final RoomDatabase database;

  /**
   * Inserts a province; with OR IGNORE a row that hits a constraint, such as an existing id, is
   * skipped and the stored row stays as it was.
   */
  private final EntityInsertionAdapter<ProvinceEntity> insertionAdapter;

  /**
   * This adapter issues the UPDATE below, not a delete, and update is its only user.
   */
  private final EntityDeletionOrUpdateAdapter<ProvinceEntity> deletionAdapter;

  /**
   * Compiled once and reused; each acquire must be matched by a release so the statement can be
   * handed out again.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public ProvinceDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ProvinceEntity>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ProvinceEntity entity) {
        // Placeholder positions follow the column list in createQuery: 1 id, 2 name, 3 code, 4
        // countryCode, 5 countryId, 6 timestamp; null strings are bound as SQL NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCountryCode());
        }
        statement.bindLong(5, entity.getCountryId());
        statement.bindLong(6, entity.getTimestamp());
      }

      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `province` (`id`,`name`,`code`,`countryCode`,`countryId`,`timestamp`) VALUES (?,?,?,?,?,?)";
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ProvinceEntity>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ProvinceEntity entity) {
        // Positions 1 to 6 fill the SET list and 7 fills the WHERE clause, both from getId, so an
        // entity with id 42 rewrites only the row whose id is 42 and leaves its id unchanged.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCountryCode());
        }
        statement.bindLong(5, entity.getCountryId());
        statement.bindLong(6, entity.getTimestamp());
        statement.bindLong(7, entity.getId());
      }

      @Override
      public String createQuery() {
        // OR IGNORE makes a constraint violation skip the row, so it is not counted as updated and
        // no exception is raised.
        return "UPDATE OR IGNORE `province` SET `id` = ?,`name` = ?,`code` = ?,`countryCode` = ?,`countryId` = ?,`timestamp` = ? WHERE `id` = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every province row is removed.
        final String _query = "DELETE FROM province";
        return _query;
      }
    };
  }

  // Columns missing from a raw query's result keep their default values.
  private ProvinceEntity mapRow(final Cursor cursor) {
    // Columns are looked up with getColumnIndex, which returns -1 instead of throwing, so a raw
    // query may select a subset: for SELECT id, name FROM province the entity gets code and
    // countryCode null and countryId 0.
    ProvinceEntity _result;
    final int _index_id = cursor.getColumnIndex("id");
    final int _index_name = cursor.getColumnIndex("name");
    final int _index_code = cursor.getColumnIndex("code");
    final int _index_countryCode = cursor.getColumnIndex("countryCode");
    final int _index_countryId = cursor.getColumnIndex("countryId");
    final int _index_timestamp = cursor.getColumnIndex("timestamp");
    final int _tmpId;
    if (_index_id == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getInt(_index_id);
    }
    final String _tmpName;
    if (_index_name == -1 || cursor.isNull(_index_name)) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_index_name);
    }
    final String _tmpCode;
    if (_index_code == -1 || cursor.isNull(_index_code)) {
      _tmpCode = null;
    } else {
      _tmpCode = cursor.getString(_index_code);
    }
    final String _tmpCountryCode;
    if (_index_countryCode == -1 || cursor.isNull(_index_countryCode)) {
      _tmpCountryCode = null;
    } else {
      _tmpCountryCode = cursor.getString(_index_countryCode);
    }
    final int _tmpCountryId;
    if (_index_countryId == -1) {
      _tmpCountryId = 0;
    } else {
      _tmpCountryId = cursor.getInt(_index_countryId);
    }
    // timestamp is not a constructor argument, so it is set afterwards and only when the column is
    // present; otherwise the constructor's value stands.
    _result = new ProvinceEntity(_tmpId,_tmpName,_tmpCode,_tmpCountryCode,_tmpCountryId);
    if(_index_timestamp != -1) {
      final long _tmpTimestamp;
      _tmpTimestamp = cursor.getLong(_index_timestamp);
      _result.setTimestamp(_tmpTimestamp);
    }
    return _result;
  }

  /**
   * Returns the shared immutable empty list; callers cannot add to it.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  // Runs the base implementation; called inside a database transaction.
  private Object deleteInTransaction(final List<? extends ProvinceEntity> entities,
      final Continuation<? super Unit> $completion) {
    return super.deleteProvinces(entities, $completion);
  }

  @Override
  public Object deleteProvinces(
      final List<? extends ProvinceEntity> provinceEntities,
      final Continuation<? super Unit> $completion) {
    // Statements the base implementation issues through this database share one transaction, which
    // is rolled back if it throws, so a failed call leaves none of those deletions applied.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> deleteInTransaction(provinceEntities, __cont), $completion);
  }

  @Override
  protected Flow<List<ProvinceEntity>> rawObserveProvinces(
      final RawSqlQuery rawSqlQuery) {
    final SupportSQLiteQuery _internalQuery = rawSqlQuery;
    // false means the query itself is not wrapped in a transaction; only changes to province
    // trigger a rerun, so a raw query that also reads other tables will not refresh when those
    // tables change.
    return CoroutinesRoom.createFlow(database, false, new String[] {"province"}, new Callable<List<ProvinceEntity>>() {
      @Override
      public List<ProvinceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _internalQuery, false, null);
        try {
          // Sized to the row count so the list does not grow while rows are added.
          final List<ProvinceEntity> _result = new ArrayList<ProvinceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProvinceEntity _item;
            _item = mapRow(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so an exception in mapRow still frees the cursor.
          _cursor.close();
        }
      }
    });
  }

  @Override
  protected Object rawGetProvinces(final RawSqlQuery rawSqlQuery,
      final Continuation<? super List<ProvinceEntity>> $completion) {
    final SupportSQLiteQuery _internalQuery = rawSqlQuery;
    // Lets cancelling the calling coroutine abort a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ProvinceEntity>>() {
      @Override
      public List<ProvinceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _internalQuery, false, null);
        try {
          final List<ProvinceEntity> _result = new ArrayList<ProvinceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProvinceEntity _item;
            _item = mapRow(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllProvinces(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          // executeUpdateDelete reports how many rows were removed: with 12 provinces stored the
          // result is 12, with none it is 0.
          final Integer _result = _stmt.executeUpdateDelete();
          // Without this mark, endTransaction rolls the delete back.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final ProvinceEntity province,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // insertAndReturnId gives the new row id; the mark below is what lets endTransaction
          // commit the insert.
          final Long _result = insertionAdapter.insertAndReturnId(province);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ProvinceEntity province,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // handle returns the number of rows changed: 1 when a province with this id exists, 0
          // when none does or the update was ignored.
          final Integer _total = deletionAdapter.handle(province);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}

/*
 * Stores and reads blocked review ids in the blocked_reviews table through Room. The constructor
 * builds one insert adapter and one delete adapter that later calls reuse. Each public method is a
 * suspend function that hands a Callable to CoroutinesRoom.execute and answers through the
 * Continuation. Writes run inside an explicit transaction. getReviewIds binds a site id and a
 * location id to a pooled query and returns the matching review ids.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.BlockedReviewEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class BlockedReviewDaoImpl extends BlockedReviewDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<BlockedReviewEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<BlockedReviewEntity> deleteOrUpdateAdapter;

  public BlockedReviewDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // INSERT OR IGNORE skips a row that clashes with a unique or primary key instead of failing or
    // replacing it, so inserting an already stored review leaves the old row, timestamp included,
    // unchanged.
    this.insertionAdapter = new EntityInsertionAdapter<BlockedReviewEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `blocked_reviews` (`review_id`,`site_id`,`location_id`,`timestamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final BlockedReviewEntity entity) {
        // Placeholders 1 to 4 follow the column list in createQuery. Null strings are bound as SQL
        // NULL, while the primitive timestamp is always bound as a number.
        if (entity.getReviewId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getReviewId());
        }
        if (entity.getSiteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSiteId());
        }
        if (entity.getLocationId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLocationId());
        }
        statement.bindLong(4, entity.getTimestamp());
      }
    };
    // Deletion matches on review_id alone, so the other fields of the entity passed to delete play
    // no part.
    this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<BlockedReviewEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `blocked_reviews` WHERE `review_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final BlockedReviewEntity entity) {
        if (entity.getReviewId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getReviewId());
        }
      }
    };
  }

  /**
   * Returns the type converters this DAO needs; the list is empty because it needs none. */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getReviewIds(final String siteId, final String locationId,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT review_id FROM blocked_reviews WHERE site_id = ? AND location_id = ?";
    // The pooled statement gets two argument slots, one per placeholder. It is released in the
    // finally block after the cursor closes, so it must not be touched once the Callable ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (siteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, siteId);
    }
    _argIndex = 2;
    if (locationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locationId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read outside a transaction. The cancellation signal lets a cancelled
    // coroutine abort the running query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The list is sized to the row count up front. A NULL review_id becomes a null element
          // rather than being skipped.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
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
  public Object insert(final BlockedReviewEntity entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful is reached only when the insert returns normally, so an
        // exception makes endTransaction roll back. Under OR IGNORE, a skipped row yields -1
        // instead of a new row id.
        database.beginTransaction();
        try {
          final Long _result = insertionAdapter.insertAndReturnId(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final BlockedReviewEntity entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // handle returns how many rows the delete removed, for example 0 when no row has that
          // review_id and 1 when one does.
          final Integer _total = deleteOrUpdateAdapter.handle(entity);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}

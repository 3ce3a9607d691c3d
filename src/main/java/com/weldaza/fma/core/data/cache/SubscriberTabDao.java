/*
 * Stores TabEntity rows in the subscriber_tab table and reads them back, either as a live Flow or
 * through suspend writes that take a Continuation. Inserts and updates bind each field in column
 * order, turning booleans into 1 or 0 and the integer list into a string through IntListConverter;
 * __readEntity reverses both conversions when rows are read. observeByQuery runs any raw query
 * handed to it and re-emits its results whenever subscriber_tab changes. Writes made through
 * insert, update, saveAll or deleteAllBySiteId therefore reach open flows without further calls.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.TabEntity;

import converters.IntListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class SubscriberTabDao extends SubscriberTabCache {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TabEntity> __insertionAdapterOfTabEntity;

  /**
   * One converter instance serves both adapters and __readEntity, turning the type group id list
   * to and from a single string column.
   */
  private final IntListConverter __converter = new IntListConverter();

  private final EntityDeletionOrUpdateAdapter<TabEntity> __deletionAdapterOfTabEntity;

  /**
   * Reused DELETE for one site; it is acquired and released around each call in deleteAllBySiteId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBySiteId;

  public SubscriberTabDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTabEntity = new EntityInsertionAdapter<TabEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `subscriber_tab` (`tab_id`,`consumer_mode_name`,`sort_order`,`is_reservation`,`is_enrollment`,`is_appointment`,`type_group_ids`,`tab_data`,`site_id`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TabEntity value) {
        statement.bindLong(1, value.getTabId());
        if (value.getConsumerModeName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getConsumerModeName());
        }
        statement.bindLong(3, value.getSortOrder());
        // SQLite has no boolean type, so each flag is stored as 1 or 0 and read back as true for
        // any non-zero value.
        final int _tmp = value.isReservation() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = value.isEnrollment() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = value.isAppointment() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        // A null list and a null converter result both end up as SQL NULL; for a non-null list,
        // the stored text is whatever fromList produces.
        final String _tmp_3;
        if (value.getTypeGroupIds() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = __converter.fromList(value.getTypeGroupIds());
        }
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        if (value.getTabData() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getTabData());
        }
        statement.bindLong(9, value.getSiteId());
        statement.bindLong(10, value.getTimestamp());
      }
    };
    this.__deletionAdapterOfTabEntity = new EntityDeletionOrUpdateAdapter<TabEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `subscriber_tab` SET `tab_id` = ?,`consumer_mode_name` = ?,`sort_order` = ?,`is_reservation` = ?,`is_enrollment` = ?,`is_appointment` = ?,`type_group_ids` = ?,`tab_data` = ?,`site_id` = ?,`timestamp` = ? WHERE `site_id` = ? AND `tab_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TabEntity value) {
        statement.bindLong(1, value.getTabId());
        if (value.getConsumerModeName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getConsumerModeName());
        }
        statement.bindLong(3, value.getSortOrder());
        final int _tmp = value.isReservation() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1 = value.isEnrollment() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = value.isAppointment() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        final String _tmp_3;
        if (value.getTypeGroupIds() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = __converter.fromList(value.getTypeGroupIds());
        }
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        if (value.getTabData() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getTabData());
        }
        statement.bindLong(9, value.getSiteId());
        statement.bindLong(10, value.getTimestamp());
        // Placeholders 11 and 12 take the entity's own site id and tab id for the WHERE clause, so
        // the row matched has the same pair. For example, an entity with site 5 and tab 3 rewrites
        // only row (5, 3), and handle returns 0 if no such row exists.
        statement.bindLong(11, value.getSiteId());
        statement.bindLong(12, value.getTabId());
      }
    };
    this.__preparedStmtOfDeleteAllBySiteId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscriber_tab WHERE site_id = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private Object insertInTransaction(List<? extends TabEntity> models,
      Continuation<? super Unit> $completion) {
    // Calls super so the parent's saveAll runs; calling saveAll here would re-enter this override
    // without end.
    return super.saveAll((List) models, $completion);
  }

  // Runs the inherited implementation inside a single database transaction.
  @Override
  public Object saveAll(final List<? extends TabEntity> models,
      Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> insertInTransaction(models, __cont), $completion);
  }

  @Override
  public Object deleteAllBySiteId(final long siteId, Continuation<? super Unit> $completion) {
    // Deletes every tab for the site in one write transaction; the number of removed rows is
    // discarded and the caller only gets Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBySiteId.acquire();
        int _argIndex = 1;
        // siteId is a primitive, so there is no null case; a site with no rows simply deletes
        // nothing.
        _stmt.bindLong(_argIndex, siteId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, even on failure, so the shared statement is free
          // for the next call.
          __preparedStmtOfDeleteAllBySiteId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  protected Flow<List<TabEntity>> observeByQuery(final RawSqlQuery query) {
    final SupportSQLiteQuery _statement = query;
    // The table list tells Room which table to watch: the Callable runs once when collection
    // starts and again after each change to subscriber_tab, emitting a fresh list each time. Only
    // that table is observed, so a raw query that reads other tables does not re-emit when they
    // change.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"subscriber_tab"}, new Callable<List<TabEntity>>() {
      @Override
      public List<TabEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty result emits an empty list, not null.
          final List<TabEntity> _result = new ArrayList<TabEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Each row is mapped by column name, so the raw query may select columns in any order
            // or leave some out.
            final TabEntity _item = __readEntity(_cursor);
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
  public Object insert(final TabEntity model, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row id, or -1 when OR IGNORE skipped a conflicting row.
          final long _result = __insertionAdapterOfTabEntity.insertAndReturnId(model);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final TabEntity model, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows changed; 0 means no row had this site id and tab id, or the
          // update was ignored on conflict.
          final int _total = __deletionAdapterOfTabEntity.handle(model);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Columns missing from a raw query's result fall back to defaults.
  private TabEntity __readEntity(final Cursor _cursor) {
    // getColumnIndex returns -1 instead of throwing, and each field checks for that before
    // reading. For example, a query selecting only tab_id and site_id yields null strings and
    // list, sort order 0 and all three flags false.
    final int _columnIndexOfId = _cursor.getColumnIndex("tab_id");
    final int _columnIndexOfValue = _cursor.getColumnIndex("consumer_mode_name");
    final int _columnIndexOfOrder = _cursor.getColumnIndex("sort_order");
    final int _columnIndexOfIsReservation = _cursor.getColumnIndex("is_reservation");
    final int _columnIndexOfIsEnrollment = _cursor.getColumnIndex("is_enrollment");
    final int _columnIndexOfIsAppointment = _cursor.getColumnIndex("is_appointment");
    final int _columnIndexOfTypeGroupIds = _cursor.getColumnIndex("type_group_ids");
    final int _columnIndexOfTabData = _cursor.getColumnIndex("tab_data");
    final int _columnIndexOfSiteId = _cursor.getColumnIndex("site_id");
    final int _columnIndexOfCacheTime = _cursor.getColumnIndex("timestamp");
    final int _tmpId;
    if (_columnIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = _cursor.getInt(_columnIndexOfId);
    }
    final String _tmpValue;
    if (_columnIndexOfValue == -1 || _cursor.isNull(_columnIndexOfValue)) {
      _tmpValue = null;
    } else {
      _tmpValue = _cursor.getString(_columnIndexOfValue);
    }
    final int _tmpOrder;
    if (_columnIndexOfOrder == -1) {
      _tmpOrder = 0;
    } else {
      _tmpOrder = _cursor.getInt(_columnIndexOfOrder);
    }
    final boolean _tmpIsReservation;
    if (_columnIndexOfIsReservation == -1) {
      _tmpIsReservation = false;
    } else {
      final int _tmp;
      _tmp = _cursor.getInt(_columnIndexOfIsReservation);
      _tmpIsReservation = _tmp != 0;
    }
    final boolean _tmpIsEnrollment;
    if (_columnIndexOfIsEnrollment == -1) {
      _tmpIsEnrollment = false;
    } else {
      final int _tmp_1;
      _tmp_1 = _cursor.getInt(_columnIndexOfIsEnrollment);
      _tmpIsEnrollment = _tmp_1 != 0;
    }
    final boolean _tmpIsAppointment;
    if (_columnIndexOfIsAppointment == -1) {
      _tmpIsAppointment = false;
    } else {
      final int _tmp_2;
      _tmp_2 = _cursor.getInt(_columnIndexOfIsAppointment);
      _tmpIsAppointment = _tmp_2 != 0;
    }
    final List<Integer> _tmpTypeGroupIds;
    if (_columnIndexOfTypeGroupIds == -1) {
      _tmpTypeGroupIds = null;
    } else {
      final String _tmp_3;
      if (_cursor.isNull(_columnIndexOfTypeGroupIds)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = _cursor.getString(_columnIndexOfTypeGroupIds);
      }
      // toList also receives null when the column holds NULL, so the converter decides what list a
      // stored NULL becomes.
      _tmpTypeGroupIds = __converter.toList(_tmp_3);
    }
    final String _tmpTabData;
    if (_columnIndexOfTabData == -1 || _cursor.isNull(_columnIndexOfTabData)) {
      _tmpTabData = null;
    } else {
      _tmpTabData = _cursor.getString(_columnIndexOfTabData);
    }
    final long _tmpSiteId;
    if (_columnIndexOfSiteId == -1) {
      _tmpSiteId = 0L;
    } else {
      _tmpSiteId = _cursor.getLong(_columnIndexOfSiteId);
    }
    final TabEntity _entity = new TabEntity(_tmpId,_tmpValue,_tmpOrder,_tmpIsReservation,_tmpIsEnrollment,_tmpIsAppointment,_tmpTypeGroupIds,_tmpTabData,_tmpSiteId);
    // When the column is absent, the timestamp keeps whatever value the constructor gave it, since
    // it is applied only through the setter.
    if (_columnIndexOfCacheTime != -1) {
      final long _tmpCacheTime;
      _tmpCacheTime = _cursor.getLong(_columnIndexOfCacheTime);
      _entity.setTimestamp(_tmpCacheTime);
    }
    return _entity;
  }
}

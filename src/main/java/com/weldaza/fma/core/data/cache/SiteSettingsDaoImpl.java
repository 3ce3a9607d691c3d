/*
 * Persists site settings in the site_settings table and converts each setting's type to and from a
 * text column with a SiteSettingType converter. Writes use an insertion adapter, an update adapter
 * and shared delete statements, all prepared once in the constructor. Each write runs in its own
 * write transaction on Room's coroutine executor. Reads use the same site_id query in two forms:
 * observeSettingEntities returns a flow that requeries on every change to site_settings, and
 * loadSettingEntities reads once and can be cancelled. storeSettings runs the superclass logic
 * inside one transaction.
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

import com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SiteSettingsDaoImpl extends SiteSettingsDao {
  // One converter instance is shared by both adapters and both read paths. It turns a
  // SiteSettingType into the stored text and turns the text back into a type.
  private final GenericCachedSiteSetting.SiteSettingType.TypeConverter __typeConverter = new GenericCachedSiteSetting.SiteSettingType.TypeConverter();

  // Every adapter, shared statement and query below is bound to this database, and each
  // transaction begins and ends on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GenericCachedSiteSetting> __insertionAdapterOfGenericCachedSiteSetting;

  private final EntityDeletionOrUpdateAdapter<GenericCachedSiteSetting> __updateAdapterOfGenericCachedSiteSetting;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySiteId;

  public SiteSettingsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the setting to placeholders 1 to 5 in column order. Because of OR IGNORE, a row that
    // would break a table constraint is skipped instead of overwriting the stored one.
    this.__insertionAdapterOfGenericCachedSiteSetting = new EntityInsertionAdapter<GenericCachedSiteSetting>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `site_settings` (`site_id`,`name`,`type`,`value`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, GenericCachedSiteSetting value) {
        if (value.siteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.siteId());
        }
        if (value.name() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.name());
        }
        // The type is converted before binding, and a null conversion result is stored as SQL
        // NULL.
        final String _tmp = __typeConverter.toDatabaseValue(value.type());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (value.value() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.value());
        }
        statement.bindLong(5, value.getTimestamp());
      }
    };
    // Placeholders 1 to 5 carry the new values, and 6 and 7 find the row by the setting's current
    // siteId and name, so a setting cannot be moved to another site or name through this adapter.
    this.__updateAdapterOfGenericCachedSiteSetting = new EntityDeletionOrUpdateAdapter<GenericCachedSiteSetting>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `site_settings` SET `site_id` = ?,`name` = ?,`type` = ?,`value` = ?,`timestamp` = ? WHERE `site_id` = ? AND `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, GenericCachedSiteSetting value) {
        if (value.siteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.siteId());
        }
        if (value.name() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.name());
        }
        final String _tmp = __typeConverter.toDatabaseValue(value.type());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (value.value() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.value());
        }
        statement.bindLong(5, value.getTimestamp());
        // A null siteId binds NULL here, and site_id = NULL is never true in SQL, so updating a
        // setting without a site id changes 0 rows.
        if (value.siteId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.siteId());
        }
        if (value.name() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.name());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM site_settings";
        return _query;
      }
    };
    // Compiled once and shared, so deleteSettings must acquire it before binding and release it
    // afterwards.
    this.__preparedStmtOfDeleteBySiteId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM site_settings WHERE site_id=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  protected Flow<List<GenericCachedSiteSetting>> observeSettingEntities(final String siteId) {
    final String _sql = "SELECT * FROM site_settings WHERE site_id=?";
    // Takes a pooled query with room for one argument, which is the site id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null siteId binds NULL, and site_id=NULL matches no row, so the flow then emits only empty
    // lists.
    if (siteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, siteId);
    }
    // The bound query is kept for the whole life of the flow, because call reruns on every
    // invalidation of site_settings. It is therefore released in finalize, when the callable is
    // collected, and not after each run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"site_settings"}, new Callable<java.util.List<com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public java.util.List<com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws when a column is missing from the result. A schema
          // mismatch therefore fails the query instead of silently defaulting, unlike a lenient
          // index lookup.
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final List<GenericCachedSiteSetting> _result = new ArrayList<GenericCachedSiteSetting>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GenericCachedSiteSetting _item;
            final String _tmpSiteId;
            if (_cursor.isNull(_cursorIndexOfSiteId)) {
              _tmpSiteId = null;
            } else {
              _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final GenericCachedSiteSetting.SiteSettingType _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            // The text is handed to the converter even when it is null, so the converter decides
            // what a missing type becomes.
            _tmpType = __typeConverter.fromDatabaseValue(_tmp);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            // The constructor takes no timestamp, so it is read afterwards and applied with
            // setTimestamp.
            _item = new GenericCachedSiteSetting(_tmpSiteId,_tmpName,_tmpType,_tmpValue);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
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
  protected Object loadSettingEntities(final String siteId,
      Continuation<? super List<GenericCachedSiteSetting>> $completion) {
    final String _sql = "SELECT * FROM site_settings WHERE site_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (siteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, siteId);
    }
    // The signal lets Room abort the running query when the awaiting coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction, and the list is returned once rather
    // than observed.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<java.util.List<com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting>>() {
      @Override
      public java.util.List<com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final List<GenericCachedSiteSetting> _result = new ArrayList<GenericCachedSiteSetting>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GenericCachedSiteSetting _item;
            final String _tmpSiteId;
            if (_cursor.isNull(_cursorIndexOfSiteId)) {
              _tmpSiteId = null;
            } else {
              _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final GenericCachedSiteSetting.SiteSettingType _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = __typeConverter.fromDatabaseValue(_tmp);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item = new GenericCachedSiteSetting(_tmpSiteId,_tmpName,_tmpType,_tmpValue);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query is used only once, so it goes back to the pool right after the cursor
          // closes, even when reading a row throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  protected Object insertEntity(final GenericCachedSiteSetting setting,
      Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id that the insert reports.
          final Long _result = __insertionAdapterOfGenericCachedSiteSetting.insertAndReturnId(setting);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  protected Object updateEntity(final GenericCachedSiteSetting setting,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows changed, which is 0 when no row has this siteId and name or
          // when a conflict is ignored.
          final int _result = __updateAdapterOfGenericCachedSiteSetting.handle(setting);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSettings(final String siteId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it is returned for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySiteId.acquire();
        int _argIndex = 1;
        // A null siteId binds NULL, and because site_id=NULL matches nothing, no rows are deleted.
        if (siteId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, siteId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteBySiteId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object storeSettings(final String siteId, final List<? extends CacheRecord> data,
      Continuation<? super Unit> $completion) {
    // Wraps the superclass storeSettings in withTransaction, so every write it makes for this
    // siteId and data commits together or none takes effect.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SiteSettingsDaoImpl.super.storeSettings(siteId, data, __cont), $completion);
  }
}

/*
 * Maps the staff table to ClientEntity objects through Room. It offers single-row and bulk
 * inserts, an update, a lookup by site with a row cap, and a lookup by id and site. Each method
 * binds its arguments by position into a prepared or pooled statement and runs it through
 * CoroutinesRoom.execute, which hands the result back through the given Continuation. The insert
 * and update adapters share one column order. Both read queries convert the columns back in that
 * order into the 13-argument constructor and then set the timestamp separately. Flags are stored
 * as 0 or 1 integers, and any nonzero value reads back as true.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.ClientEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StaffDao extends StaffInfo {
  /**
   * Runs every statement here and owns the transactions that the write methods open.
   */
  private final RoomDatabase database;

  /**
   * INSERT OR IGNORE: a row that breaks a table constraint is skipped, and the call does not fail.
   */
  private final EntityInsertionAdapter<ClientEntity> staffInsertionAdapter;

  /**
   * Matches the row by id and site_id, the same pair that getByIdAndSiteId looks up.
   */
  private final EntityDeletionOrUpdateAdapter<ClientEntity> staffUpdateAdapter;

  public StaffDao(RoomDatabase database) {
    this.database = database;
    this.staffInsertionAdapter = new EntityInsertionAdapter<ClientEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `staff` (`id`,`site_id`,`name`,`first_name`,`last_name`,`email`,`image_url`,`gender`,`bio`,`sort_order`,`is_assistant`,`is_reservation_staff`,`is_appointment_staff`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientEntity value) {
        // Positions follow the column list in createQuery. id is bound as a long with no null
        // check. Each String field binds SQL NULL when absent, so no placeholder is left unbound.
        stmt.bindLong(1, value.i());
        if (value.m() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.m());
        }
        if (value.l() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.l());
        }
        if (value.g() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.g());
        }
        if (value.k() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.k());
        }
        if (value.f() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.f());
        }
        if (value.j() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.j());
        }
        if (value.h() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.h());
        }
        if (value.e() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.e());
        }
        // sort_order is bound as a String here, and both queries read it back with getString, so
        // its text is kept as stored.
        if (value.n() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.n());
        }
        // SQLite has no boolean type, so each flag is written as 1 or 0. Example: p() true, q()
        // false and o() true bind 1, 0 and 1 at positions 11 to 13.
        final int _tmp;
        _tmp = value.p() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1;
        _tmp_1 = value.q() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.o() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        // The timestamp goes last and is never NULL, because it is a primitive long.
        stmt.bindLong(14, value.a());
      }
    };
    this.staffUpdateAdapter = new EntityDeletionOrUpdateAdapter<ClientEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `staff` SET `id` = ?,`site_id` = ?,`name` = ?,`first_name` = ?,`last_name` = ?,`email` = ?,`image_url` = ?,`gender` = ?,`bio` = ?,`sort_order` = ?,`is_assistant` = ?,`is_reservation_staff` = ?,`is_appointment_staff` = ?,`timestamp` = ? WHERE `id` = ? AND `site_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientEntity value) {
        // Positions 1 to 14 repeat the insert binding exactly; when a column is added, both lists
        // must change in the same order.
        stmt.bindLong(1, value.i());
        if (value.m() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.m());
        }
        if (value.l() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.l());
        }
        if (value.g() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.g());
        }
        if (value.k() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.k());
        }
        if (value.f() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.f());
        }
        if (value.j() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.j());
        }
        if (value.h() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.h());
        }
        if (value.e() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.e());
        }
        if (value.n() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.n());
        }
        final int _tmp;
        _tmp = value.p() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1;
        _tmp_1 = value.q() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.o() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        stmt.bindLong(14, value.a());
        // Positions 15 and 16 fill the WHERE clause with the entity's own id and site_id, so SET
        // writes the same key back and only the other columns change. An entity with no matching
        // row updates nothing, and handle returns 0.
        stmt.bindLong(15, value.i());
        if (value.m() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.m());
        }
      }
    };
  }

  /**
   * Empty because every column is stored as a long, an int flag or a String, and none of these
   * needs a converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs the inherited insertAll inside withTransaction, so whatever it writes commits as one
   * transaction, and a thrown exception rolls all of it back. The lambda passes its own
   * continuation on to the superclass call.
   */
  @Override
  public Object insertAll(final List<? extends ClientEntity> data, Continuation<? super Unit> continuation)
      {
    return RoomDatabaseKt.withTransaction(database, (__cont) -> StaffDao.super.insertAll(data, __cont), continuation);
  }

  /**
   * Returns up to limit staff rows for one site, reading all 14 columns of each row into a
   * ClientEntity.
   */
  @Override
  public Object getBySiteId(final String siteId, final int limit,
      Continuation<? super List<ClientEntity>> continuation) {
    // limit is bound as a number. In SQLite a negative LIMIT means no cap, and 0 returns no rows,
    // so the list comes back empty. With no ORDER BY, SQLite decides which rows fill the cap.
    final String _sql = "SELECT * FROM staff WHERE staff.site_id = ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null siteId binds NULL, and site_id = NULL is never true, so the result is an empty list.
    if (siteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, siteId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // Lets Room cancel the query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ClientEntity>>() {
      @Override
      public List<ClientEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws if
          // the result set lacks any named column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
          final int _cursorIndexOfIsAssistant = CursorUtil.getColumnIndexOrThrow(_cursor, "is_assistant");
          final int _cursorIndexOfIsReservationStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reservation_staff");
          final int _cursorIndexOfIsAppointmentStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "is_appointment_staff");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Sized from the row count so the list does not grow while filling. An empty cursor
          // gives an empty list, never null.
          final List<ClientEntity> _result = new ArrayList<ClientEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each returned row exactly
          // once.
          while (_cursor.moveToNext()) {
            final ClientEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMSiteId;
            if (_cursor.isNull(_cursorIndexOfMSiteId)) {
              _tmpMSiteId = null;
            } else {
              _tmpMSiteId = _cursor.getString(_cursorIndexOfMSiteId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpImageURL;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageURL = null;
            } else {
              _tmpImageURL = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpBio;
            if (_cursor.isNull(_cursorIndexOfBio)) {
              _tmpBio = null;
            } else {
              _tmpBio = _cursor.getString(_cursorIndexOfBio);
            }
            final String _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getString(_cursorIndexOfSortOrder);
            }
            // Any nonzero integer reads as true. Example: a stored 2 gives true, and 0 gives
            // false.
            final boolean _tmpIsAssistant;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAssistant);
            _tmpIsAssistant = _tmp != 0;
            final boolean _tmpIsReservationStaff;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsReservationStaff);
            _tmpIsReservationStaff = _tmp_1 != 0;
            final boolean _tmpIsAppointmentStaff;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAppointmentStaff);
            _tmpIsAppointmentStaff = _tmp_2 != 0;
            // The constructor arguments must stay in the order of the reads above. The timestamp
            // is not among them, so it is set afterwards through d().
            _item = new ClientEntity(_tmpId,_tmpMSiteId,_tmpName,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpImageURL,_tmpGender,_tmpBio,_tmpSortOrder,_tmpIsAssistant,_tmpIsReservationStaff,_tmpIsAppointmentStaff);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.d(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up one staff row by its id and site_id pair and yields null when none matches.
   */
  @Override
  public Object getByIdAndSiteId(final long id, final String siteId,
      Continuation<? super ClientEntity> continuation) {
    // LIMIT 1 keeps only the first match. A null siteId binds NULL and matches nothing.
    final String _sql = "SELECT * FROM staff WHERE staff.id = ? AND staff.site_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (siteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, siteId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ClientEntity>() {
      @Override
      public ClientEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
          final int _cursorIndexOfIsAssistant = CursorUtil.getColumnIndexOrThrow(_cursor, "is_assistant");
          final int _cursorIndexOfIsReservationStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reservation_staff");
          final int _cursorIndexOfIsAppointmentStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "is_appointment_staff");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final ClientEntity _result;
          // If moveToFirst returns false, no row matched, and the method yields null instead of
          // throwing.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpMSiteId;
            if (_cursor.isNull(_cursorIndexOfMSiteId)) {
              _tmpMSiteId = null;
            } else {
              _tmpMSiteId = _cursor.getString(_cursorIndexOfMSiteId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpImageURL;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageURL = null;
            } else {
              _tmpImageURL = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpBio;
            if (_cursor.isNull(_cursorIndexOfBio)) {
              _tmpBio = null;
            } else {
              _tmpBio = _cursor.getString(_cursorIndexOfBio);
            }
            final String _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getString(_cursorIndexOfSortOrder);
            }
            final boolean _tmpIsAssistant;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAssistant);
            _tmpIsAssistant = _tmp != 0;
            final boolean _tmpIsReservationStaff;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsReservationStaff);
            _tmpIsReservationStaff = _tmp_1 != 0;
            final boolean _tmpIsAppointmentStaff;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAppointmentStaff);
            _tmpIsAppointmentStaff = _tmp_2 != 0;
            _result = new ClientEntity(_tmpId,_tmpMSiteId,_tmpName,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpImageURL,_tmpGender,_tmpBio,_tmpSortOrder,_tmpIsAssistant,_tmpIsReservationStaff,_tmpIsAppointmentStaff);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.d(_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Freed in finally so the cursor closes and the pooled query goes back to its pool even
          // when a read throws; _statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final ClientEntity data, Continuation<? super Long> continuation) {
    // Passing true has Room run the block as a write, on its transaction dispatcher.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the new row id, or -1 when OR IGNORE skipped the row, so callers can tell a
          // skipped row from a fresh insert.
          final long _result = staffInsertionAdapter.insertAndReturnId(data);
          // Reached only when the insert did not throw; endTransaction in finally then commits,
          // and without this call it rolls back.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ClientEntity data, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the number of rows changed: 0 when no row has this id and site_id, or when OR
          // IGNORE skipped the update on a constraint conflict.
          final int _total = staffUpdateAdapter.handle(data);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}

/*
 * Caches payment methods in the payment_method table through Room and answers both one-shot and
 * observed queries on it. The constructor builds an insert adapter, a delete adapter and two
 * reusable shared delete statements. Each write method hands a Callable to CoroutinesRoom.execute,
 * opens a transaction and commits only if the work returns normally. Reads take a RawSqlQuery and
 * turn each cursor row into a CachedPaymentMethodEntity through one private mapping method.
 * queryList and queryCount run that read once, while observeQuery runs it repeatedly through a
 * Flow. replaceAll wraps the inherited implementation in a single transaction.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethodEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class PaymentMethodDaoImpl extends PaymentMethodDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<CachedPaymentMethodEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedPaymentMethodEntity> deleteOrUpdateAdapter;

  /**
   * Shared statements are compiled once and lent out by acquire. Each use must hand the statement
   * back with release, which deleteAll and deleteById do in a finally block.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  public PaymentMethodDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<CachedPaymentMethodEntity>(__db) {
      @Override
      public String createQuery() {
        // Eleven placeholders follow the column list order. OR IGNORE leaves an existing row with
        // a clashing key untouched, so insert does not refresh a payment method that is already
        // stored.
        return "INSERT OR IGNORE INTO `payment_method` (`id`,`billing_info_id`,`type`,`credit_card_type`,`credit_card_last_four_digits`,`expiration_date`,`gift_card_id`,`balance`,`site_id`,`site_name`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CachedPaymentMethodEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // billing_info_id, site_id and timestamp come from primitive getters, so they are always
        // bound as numbers and never as NULL.
        statement.bindLong(2, entity.getBillingInfoId());
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
        if (entity.getCreditCardType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCreditCardType());
        }
        if (entity.getCreditCardLastFourDigits() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreditCardLastFourDigits());
        }
        if (entity.getExpirationDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getExpirationDate());
        }
        if (entity.getGiftCardId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getGiftCardId());
        }
        if (entity.getBalance() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBalance());
        }
        statement.bindLong(9, entity.getSiteId());
        if (entity.getSiteName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSiteName());
        }
        statement.bindLong(11, entity.getTimestamp());
      }
    };
    this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<CachedPaymentMethodEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so deleting an entity removes whatever row carries that id,
        // regardless of its other fields.
        return "DELETE FROM `payment_method` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CachedPaymentMethodEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Without a WHERE clause this empties the whole table.
        final String _query = "DELETE FROM payment_method";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM payment_method WHERE payment_method.id=?";
        return _query;
      }
    };
  }

  /**
   * The empty list means no type converters are used; every bound column is a plain string or
   * number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final CachedPaymentMethodEntity entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // A row skipped under OR IGNORE returns -1 instead of a row id. An exception skips
          // setTransactionSuccessful, so endTransaction rolls back.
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
  public Object delete(final CachedPaymentMethodEntity entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          final Integer _total = deleteOrUpdateAdapter.handle(entity);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final String id, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired and bound before the transaction starts and released in
        // finally after endTransaction, so it returns to the shared pool even when the delete
        // throws. A null id binds NULL, which id=? never matches, so nothing is deleted.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        database.beginTransaction();
        try {
          // executeUpdateDelete gives the number of rows removed, for example 1 for an existing id
          // and 0 for an unknown one.
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          deleteByIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  protected Flow<List<CachedPaymentMethodEntity>> observeQuery(final RawSqlQuery rawQuery) {
    // createFlow re-runs the Callable and emits a new list whenever Room sees a change to the
    // payment_method table. A query that also reads other tables will not re-emit when only those
    // tables change. false keeps each read outside a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {"payment_method"}, new Callable<List<CachedPaymentMethodEntity>>() {
      @Override
      public List<CachedPaymentMethodEntity> call() throws Exception {
        // Unlike queryList, no cancellation signal is passed. The cursor is closed after each
        // read.
        final Cursor _cursor = DBUtil.query(database, rawQuery, false, null);
        try {
          final List<CachedPaymentMethodEntity> _result = new ArrayList<CachedPaymentMethodEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverterReadCachedPaymentMethodEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  protected Object queryList(final RawSqlQuery rawQuery,
      final Continuation<? super List<CachedPaymentMethodEntity>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The cancellation signal lets a cancelled coroutine abort the query. false keeps the read
    // outside a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<CachedPaymentMethodEntity>>() {
      @Override
      public List<CachedPaymentMethodEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, rawQuery, false, null);
        try {
          final List<CachedPaymentMethodEntity> _result = new ArrayList<CachedPaymentMethodEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverterReadCachedPaymentMethodEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  @Override
  protected Object queryCount(final RawSqlQuery rawQuery,
      final Continuation<? super Integer> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, rawQuery, false, null);
        try {
          final Integer _result;
          // Only the first column of the first row is read, which fits a single-value query such
          // as SELECT COUNT(*). An empty result yields 0 rather than null.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          // The count of deleted rows is discarded, and callers receive Unit once the transaction
          // ends without error.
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
  public Object replaceAll(final int siteId, final List<CachedPaymentMethodEntity> items,
      final Continuation<? super Unit> $completion) {
    // withTransaction runs the inherited replaceAll inside one transaction. Any database calls it
    // makes through this DAO commit together, or all roll back if one throws.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> {
      return PaymentMethodDaoImpl.super.replaceAll(siteId, items, __cont);
    }, $completion);
  }

  /**
   * Columns are located by name, so the query may return them in any order or leave some out. A
   * missing column gives null for text fields and 0 for billing_info_id and site_id. For example,
   * a query selecting only id and type yields an entity with those two set, nulls elsewhere and
   * both numeric ids at 0.
   */
  private CachedPaymentMethodEntity __entityCursorConverterReadCachedPaymentMethodEntity(
      final Cursor cursor) {
    final CachedPaymentMethodEntity _entity;
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfBillingInfoId = cursor.getColumnIndex("billing_info_id");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfCreditCardType = cursor.getColumnIndex("credit_card_type");
    final int _cursorIndexOfCreditCardLastFourDigits = cursor.getColumnIndex("credit_card_last_four_digits");
    final int _cursorIndexOfExpirationDate = cursor.getColumnIndex("expiration_date");
    final int _cursorIndexOfGiftCardId = cursor.getColumnIndex("gift_card_id");
    final int _cursorIndexOfBalance = cursor.getColumnIndex("balance");
    final int _cursorIndexOfSiteId = cursor.getColumnIndex("site_id");
    final int _cursorIndexOfSiteName = cursor.getColumnIndex("site_name");
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
    final String _tmpId;
    if (_cursorIndexOfId != -1) {
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
    } else {
      _tmpId = null;
    }
    final long _tmpBillingInfoId;
    // Numeric columns have no isNull check, so a stored NULL is read through getLong instead of
    // being mapped to a separate value.
    if (_cursorIndexOfBillingInfoId != -1) {
      _tmpBillingInfoId = cursor.getLong(_cursorIndexOfBillingInfoId);
    } else {
      _tmpBillingInfoId = 0;
    }
    final String _tmpType;
    if (_cursorIndexOfType != -1) {
      if (cursor.isNull(_cursorIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = cursor.getString(_cursorIndexOfType);
      }
    } else {
      _tmpType = null;
    }
    final String _tmpCreditCardType;
    if (_cursorIndexOfCreditCardType != -1) {
      if (cursor.isNull(_cursorIndexOfCreditCardType)) {
        _tmpCreditCardType = null;
      } else {
        _tmpCreditCardType = cursor.getString(_cursorIndexOfCreditCardType);
      }
    } else {
      _tmpCreditCardType = null;
    }
    final String _tmpCreditCardLastFourDigits;
    if (_cursorIndexOfCreditCardLastFourDigits != -1) {
      if (cursor.isNull(_cursorIndexOfCreditCardLastFourDigits)) {
        _tmpCreditCardLastFourDigits = null;
      } else {
        _tmpCreditCardLastFourDigits = cursor.getString(_cursorIndexOfCreditCardLastFourDigits);
      }
    } else {
      _tmpCreditCardLastFourDigits = null;
    }
    final String _tmpExpirationDate;
    if (_cursorIndexOfExpirationDate != -1) {
      if (cursor.isNull(_cursorIndexOfExpirationDate)) {
        _tmpExpirationDate = null;
      } else {
        _tmpExpirationDate = cursor.getString(_cursorIndexOfExpirationDate);
      }
    } else {
      _tmpExpirationDate = null;
    }
    final String _tmpGiftCardId;
    if (_cursorIndexOfGiftCardId != -1) {
      if (cursor.isNull(_cursorIndexOfGiftCardId)) {
        _tmpGiftCardId = null;
      } else {
        _tmpGiftCardId = cursor.getString(_cursorIndexOfGiftCardId);
      }
    } else {
      _tmpGiftCardId = null;
    }
    final String _tmpBalance;
    if (_cursorIndexOfBalance != -1) {
      if (cursor.isNull(_cursorIndexOfBalance)) {
        _tmpBalance = null;
      } else {
        _tmpBalance = cursor.getString(_cursorIndexOfBalance);
      }
    } else {
      _tmpBalance = null;
    }
    final int _tmpSiteId;
    if (_cursorIndexOfSiteId != -1) {
      // site_id is read with getInt, although insert binds it with bindLong.
      _tmpSiteId = cursor.getInt(_cursorIndexOfSiteId);
    } else {
      _tmpSiteId = 0;
    }
    final String _tmpSiteName;
    if (_cursorIndexOfSiteName != -1) {
      if (cursor.isNull(_cursorIndexOfSiteName)) {
        _tmpSiteName = null;
      } else {
        _tmpSiteName = cursor.getString(_cursorIndexOfSiteName);
      }
    } else {
      _tmpSiteName = null;
    }
    // timestamp is not a constructor argument. It is set afterwards only when the column is
    // present; otherwise the entity keeps whatever timestamp its constructor gave it.
    _entity = new CachedPaymentMethodEntity(_tmpId,_tmpBillingInfoId,_tmpType,_tmpCreditCardType,_tmpCreditCardLastFourDigits,_tmpExpirationDate,_tmpGiftCardId,_tmpBalance,_tmpSiteId,_tmpSiteName);
    if (_cursorIndexOfTimestamp != -1) {
      final long _tmpTimestamp;
      _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
      _entity.setTimestamp(_tmpTimestamp);
    }
    return _entity;
  }
}

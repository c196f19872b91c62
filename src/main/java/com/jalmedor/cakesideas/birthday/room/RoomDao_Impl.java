/*
 * Implements RoomDao over a RoomDatabase. The constructor builds an insert adapter and a shared
 * delete statement that are reused across calls. Each method binds its argument, then runs the SQL
 * and frees its statement or cursor in a finally block. Writes run in a transaction that commits
 * only if setTransactionSuccessful is reached, and reads turn cursor rows into FavouriteDesign
 * objects or a Boolean.
 */
package com.jalmedor.cakesideas.birthday.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDao_Impl implements RoomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavouriteDesign> __insertionAdapterOfFavouriteDesign;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDesign;

  public RoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavouriteDesign = new EntityInsertionAdapter<FavouriteDesign>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns bId 0 into NULL, so new FavouriteDesign(0, ...) gets the next rowid,
        // while bId 5 is stored as 5 and aborts if 5 exists.
        return "INSERT OR ABORT INTO `FavouriteDesign` (`bId`,`birthId`,`birthCategory`,`birthImage`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavouriteDesign value) {
        // Slot 1 is bId and slots 2 to 4 follow the INSERT column order. Null strings need
        // bindNull because bindString rejects null.
        stmt.bindLong(1, value.bId);
        if (value.birthId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.birthId);
        }
        if (value.birthCategory == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.birthCategory);
        }
        if (value.birthImage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.birthImage);
        }
      }
    };
    // One compiled DELETE shared across calls; acquire hands it out and release returns it for the
    // next deleteDesign.
    this.__preparedStmtOfDeleteDesign = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FavouriteDesign WHERE birthId= ?";
        return _query;
      }
    };
  }

  @Override
  public void saveDesign(final FavouriteDesign favouriteDesign) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, for example on an ABORT key clash, setTransactionSuccessful is skipped and
    // endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavouriteDesign.insert(favouriteDesign);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDesign(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDesign.acquire();
    int _argIndex = 1;
    // A null id is bound as NULL, and birthId = NULL is never true in SQL, so no row is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction even on failure, so the shared statement is always handed back.
      __preparedStmtOfDeleteDesign.release(_stmt);
    }
  }

  @Override
  public Boolean is_design_exist(final String id) {
    final String _sql = "SELECT EXISTS(SELECT * FROM FavouriteDesign WHERE birthId= ?)";
    // Takes a pooled query with one bind slot, which the finally block releases.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // false keeps the live cursor rather than a copy, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      // EXISTS yields one row holding 0 or 1, so a stored birthId "x" queried with "x" gives 1 and
      // returns TRUE, while a null id gives 0 and returns FALSE.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        if (_tmp == null) {
          _result = null;
        } else {
          _result = _tmp != 0;
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FavouriteDesign> getFavouriteDesign() {
    final String _sql = "SELECT * FROM FavouriteDesign ORDER BY bId DESC";
    // This query has no bind arguments, so the pool slot count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once, before the loop, so mapping does not depend on column
      // order; a missing column throws.
      final int _cursorIndexOfBId = CursorUtil.getColumnIndexOrThrow(_cursor, "bId");
      final int _cursorIndexOfBirthId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthId");
      final int _cursorIndexOfBirthCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "birthCategory");
      final int _cursorIndexOfBirthImage = CursorUtil.getColumnIndexOrThrow(_cursor, "birthImage");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<FavouriteDesign> _result = new ArrayList<FavouriteDesign>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavouriteDesign _item;
        final int _tmpBId;
        _tmpBId = _cursor.getInt(_cursorIndexOfBId);
        final String _tmpBirthId;
        if (_cursor.isNull(_cursorIndexOfBirthId)) {
          _tmpBirthId = null;
        } else {
          _tmpBirthId = _cursor.getString(_cursorIndexOfBirthId);
        }
        final String _tmpBirthCategory;
        if (_cursor.isNull(_cursorIndexOfBirthCategory)) {
          _tmpBirthCategory = null;
        } else {
          _tmpBirthCategory = _cursor.getString(_cursorIndexOfBirthCategory);
        }
        final String _tmpBirthImage;
        if (_cursor.isNull(_cursorIndexOfBirthImage)) {
          _tmpBirthImage = null;
        } else {
          _tmpBirthImage = _cursor.getString(_cursorIndexOfBirthImage);
        }
        // Rows come highest bId first, so with auto-assigned keys the most recently saved
        // favourite leads the list.
        _item = new FavouriteDesign(_tmpBId,_tmpBirthId,_tmpBirthCategory,_tmpBirthImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every entity field is an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

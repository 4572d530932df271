/*
 * Database handle contract covering transactions, compiled statements, raw SQL, inserts, updates,
 * cursor queries, and settings such as page size, locale, version and foreign keys.
 */
package db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Closeable;
import java.util.List;
import java.util.Locale;

public interface SupportDatabase extends Closeable {
    void beginTransaction();

    SqliteStatement compileStatement(String sql);

    void endTransaction();

    void execSQL(String sql, Object[] bindArgs);

    List getAttachedDbs();

    long getMaxSize();

    long getPageSize();

    String getPath();

    int getVersion();

    /**
     * The conflict algorithm comes before the values.
     */
    long insert(String table, int conflictAlgorithm, ContentValues values);

    boolean inTransaction();

    boolean isDbIntegrityOk();

    boolean isDbLockedByCurrentThread();

    boolean isFeatureSupported(int feature);

    boolean isOpen();

    boolean isReadOnly();

    boolean isWriteAheadLoggingEnabled();

    Cursor query(SqliteQuery query);

    long setPageSize(long size);

    void setForeignKeyConstraints(boolean enabled);

    void setLocale(Locale locale);

    void setLocaleSql(String sql);

    void setMaxSqlCacheSize(int cacheSize);

    void setMaximumSize(long size);

    void setTransactionSuccessful();

    void setVersion(int version);

    /**
     * update takes only a where clause and its arguments, with no values; updateWithConflict also
     * takes a conflict algorithm and values.
     */
    int update(String table, String whereClause, Object[] whereArgs);

    int updateWithConflict(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs);

    void yieldIfContendedSafely();
}

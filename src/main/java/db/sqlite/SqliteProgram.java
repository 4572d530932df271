/*
 * Binds arguments by index; bindDouble alone takes the value before the index.
 */
package db.sqlite;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    void bindDouble(double value, int index);

    void bindNull(int index);

    void bindString(int index, String value);
}

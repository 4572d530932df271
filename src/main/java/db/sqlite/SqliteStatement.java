/*
 * Bindable compiled statement with insert, update/delete, single-value query and plain execute
 * calls.
 */
package db.sqlite;

public interface SqliteStatement extends SqliteProgram {
    long executeInsert();

    String simpleQueryForString();

    long simpleQueryForLong();

    int executeUpdateDelete();

    void execute();
}

/*
 * Pairs SQL text with the step that binds its arguments to a program.
 */
package db.sqlite;

public interface SqliteQuery {
    String getSql();

    void bindTo(SqliteProgram program);
}

/*
 * Single-method contract for getting the sqlite.Database behind an implementation.
 */
package app.db;

public interface ConnectionProvider {
    sqlite.Database getConnection();
}

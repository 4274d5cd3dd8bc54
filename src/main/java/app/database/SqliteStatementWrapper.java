/*
 * Adapts an Android SQLiteStatement to the SupportSQLiteStatement interface, giving the same
 * object to the program wrapper base and forwarding execute to it.
 */
package app.database;

import android.database.sqlite.SQLiteStatement;

import app.sqlite.SupportSQLiteStatement;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements SupportSQLiteStatement {
  public final SQLiteStatement statement;

  public SqliteStatementWrapper(SQLiteStatement statement) {
    super(statement);
    this.statement = statement;
  }

  @Override
  public void execute() {
    statement.execute();
  }
}

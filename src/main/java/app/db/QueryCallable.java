package app.db;

import androidx.room.o0_2;

import com.amap.api.col._3l.l0_2;

public final class QueryCallable implements functions.Function0 {
    public final int kind;
    public final l0_2 database;
    public final String query;

    public QueryCallable(l0_2 database, String query, int kind) {
        this.kind = kind;
        this.database = database;
        this.query = query;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // read-only connection
                sqlite.Database database = this.database.h(this.query);
                // query_only = 1 is SQLite's setting that makes a connection refuse changes to the
                // database.
                o0_2.o("PRAGMA query_only = 1", database);
                return database;
            default:
                return this.database.h(this.query);
        }
    }
}

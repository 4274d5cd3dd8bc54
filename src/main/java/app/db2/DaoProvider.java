/*
 * Function0 that builds a DAO on the stored database each time invoke is called. Id 0 yields a new
 * PrimaryDao_Impl and any other id a new SecondaryDao_Impl. Nothing is cached, so callers that
 * want one shared instance must keep the result themselves.
 */
package app.db2;

import be.prilalio.vpnhotspot.room.AppDatabase_Impl;
import be.prilalio.vpnhotspot.room.PrimaryDao_Impl;
import be.prilalio.vpnhotspot.room.SecondaryDao_Impl;

public final class DaoProvider implements kotlin.jvm.functions.Function0<Object> {

    public final int id;

    public final AppDatabase_Impl database;

    public DaoProvider(AppDatabase_Impl appDatabase_Impl, int id) {
        this.id = id;
        this.database = appDatabase_Impl;
    }

    @Override
    public final Object invoke() {
        int dbVersion;
        AppDatabase_Impl database2;

        database2 = database;
        switch (id) {
            case 0:
                dbVersion = AppDatabase_Impl.dbVersion;
                return new PrimaryDao_Impl(database2);
            default:
                dbVersion = AppDatabase_Impl.dbVersion;
                return new SecondaryDao_Impl(database2);
        }
    }
}

package be.prilalio.vpnhotspot.room;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.db2.ClientRecordMacMigration;

import com.welrelor.networkhelper.App;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Room database holding the client and traffic records.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * @return DAO for the clients table
     */
    public abstract ClientRecord.Dao clientDao();

    /**
     * @return DAO for the traffic table
     */
    public abstract TrafficRecord.Dao trafficDao();

    /**
     * A static field shared by every caller: the database file app.db of the running App, opened on
     * first use and migrated from version 1.
     */
    public static final Lazy<AppDatabase> lazyDatabase = LazyKt.lazy(() ->
            Room.databaseBuilder(App.instance, AppDatabase.class, "app.db").addMigrations(ClientRecordMacMigration.INSTANCE).build());
}

package be.prilalio.vpnhotspot.room;

import androidx.room.RoomDatabase;

import app.hotspot.LazyInitializer;

import app.result.m_2;

import app.dispatch4.j;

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
     * A static field shared by every caller. Its value comes from j.t applied to
     * LazyInitializer(27).
     */
    public static final m_2 lazyDatabase = j.t(new LazyInitializer(27));
}

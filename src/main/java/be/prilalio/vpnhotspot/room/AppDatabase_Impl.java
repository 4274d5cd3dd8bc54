/*
 * Gives Room what it needs to open and run the hotspot database: the open delegate holding the
 * schema, an invalidation tracker over both tables, the clearing routine, and the DAOs. Each DAO
 * accessor builds its DAO on the first call and returns that same instance afterwards.
 */
package be.prilalio.vpnhotspot.room;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import app.db2.AppDatabaseOpenDelegate;
import app.db2.DaoProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Room's implementation of {@link AppDatabase}; the schema lives in {@link AppDatabaseOpenDelegate}
 * (variant 0), the DAOs are built on first use by {@link DaoProvider}.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /** The schema version of this database. */
    public static final int dbVersion = 2;

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build one DAO.
     * Kind 0 must yield a ClientRecord.Dao, as the cast in clientDao requires.
     */
    private final Lazy<?> _clientDao = LazyKt.lazy(new DaoProvider(this, 0));
    /**
     * Kind 1 must yield a TrafficRecord.Dao for trafficDao's cast.
     */
    private final Lazy<?> _trafficDao = LazyKt.lazy(new DaoProvider(this, 1));

    @NonNull
    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // The delegate is bound to this database, so it can start the tracker through
        // initInvalidationTracker.
        return new AppDatabaseOpenDelegate(this);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps declare no shadow tables and no views. The names must match the entities'
        // table names, or observers miss changes to those tables.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "ClientRecord", "TrafficRecord");
    }

    @Override
    public void clearAllTables() {
        // true tells Room the tables use foreign keys, which TrafficRecord's self-reference gives
        // them.
        performClear(true, "ClientRecord", "TrafficRecord");
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Both DAOs are listed as needing no type converters from the builder.
        Map<Class<?>, List<Class<?>>> result = new HashMap<>();
        result.put(ClientRecord.Dao.class, Collections.emptyList());
        result.put(TrafficRecord.Dao.class, Collections.emptyList());
        return result;
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Collections.emptyList();
    }

    @Override
    public ClientRecord.Dao clientDao() {
        return (ClientRecord.Dao) _clientDao.getValue();
    }

    @Override
    public TrafficRecord.Dao trafficDao() {
        return (TrafficRecord.Dao) _trafficDao.getValue();
    }

    /** Lets the open delegate, which is not a subclass, start the invalidation tracker. */
    public void initInvalidationTracker(@NonNull SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}

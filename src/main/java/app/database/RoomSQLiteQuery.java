/*
 * Records SQL and its argument bindings so they can be replayed onto a real program later, and
 * pools instances by capacity so their arrays are reused. A caller takes an instance from acquire,
 * binds values at indexes 1 to bindCount, lets bindTo copy them onto a compiled statement, then
 * hands it back with release. The pool is one shared TreeMap guarded by synchronizing on itself.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RoomSQLiteQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
    /**
     * Keyed by capacity, so it holds one instance per capacity: put in release replaces any
     * instance already stored under the same key.
     */
    static final TreeMap<Integer, RoomSQLiteQuery> POOL = new TreeMap<>();
    private static final int DESIRED_POOL_SIZE = 10;
    private static final int POOL_LIMIT = 15;
    final long[] longValues;
    final double[] doubleValues;
    final String[] stringValues;
    final byte[][] blobValues;
    final int capacity;
    /**
     * Per-index type codes read by bindTo: 1 null, 2 long, 3 double, 4 string, 5 blob; the 0 in a
     * new instance matches no case and binds nothing.
     */
    private final int[] bindTypes;
    private volatile String sql;
    int bindCount;

    private RoomSQLiteQuery(int capacity) {
        this.capacity = capacity;
        // One extra slot because SQLite binding indexes start at 1; bindTo never reads index 0.
        final int size = capacity + 1;
        bindTypes = new int[size];
        longValues = new long[size];
        doubleValues = new double[size];
        stringValues = new String[size];
        blobValues = new byte[size][];
    }

    public static RoomSQLiteQuery acquire(String query, int capacity) {
        synchronized (POOL) {
            final Map.Entry<Integer, RoomSQLiteQuery>
                    entry = POOL.ceilingEntry(capacity);
            if (entry != null) {
                // Taken out of the pool so no second caller can get it while it is in use.
                POOL.remove(entry.getKey());
                final RoomSQLiteQuery sqliteQuery = entry.getValue();
                sqliteQuery.init(query, capacity);
                return sqliteQuery;
            }
        }
        final RoomSQLiteQuery sqLiteQuery = new RoomSQLiteQuery(capacity);
        sqLiteQuery.init(query, capacity);
        return sqLiteQuery;
    }

    // Drops the largest pooled queries once the pool grows past its limit
    private static void trimPool() {
        if (POOL.size() > POOL_LIMIT) {
            // Trims down to DESIRED_POOL_SIZE starting from the largest keys; with 16 pooled, 6
            // are dropped and 10 remain.
            int toBeRemoved = POOL.size() - DESIRED_POOL_SIZE;
            final Iterator<Integer> iterator = POOL.descendingKeySet().iterator();
            while (toBeRemoved-- > 0) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override
    public void close() {

    }

    @Override
    public void bindNull(int index) {
        bindTypes[index] = 1;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        bindTypes[index] = 5;
        blobValues[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        bindTypes[index] = 3;
        doubleValues[index] = value;
    }

    // Replays the recorded bindings onto the given program
    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int i = 1; i <= bindCount; i++) {
            final int type = bindTypes[i];
            switch (type) {
                case 1:
                    program.bindNull(i);
                    break;
                case 2:
                    program.bindLong(i, longValues[i]);
                    break;
                case 3:
                    program.bindDouble(i, doubleValues[i]);
                    break;
                case 4:
                    program.bindString(i, stringValues[i]);
                    break;
                case 5:
                    program.bindBlob(i, blobValues[i]);
                    break;
            }
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public int getArgCount() {
        return bindCount;
    }

    // Sets every binding back to null, as SQLite's clearBindings does, and drops the held values
    @Override
    public void clearBindings() {
        Arrays.fill(bindTypes, 1);
        Arrays.fill(stringValues, null);
        Arrays.fill(blobValues, null);
    }

    /**
     * Sets only sql and bindCount; types and values left from an earlier use stay until they are
     * rebound or cleared.
     */
    void init(String query, int capacity) {
        sql = query;
        bindCount = capacity;
    }

    public void release() {
        synchronized (POOL) {
            POOL.put(capacity, this);
            trimPool();
        }
    }

    @Override
    public void bindLong(int index, long value) {
        bindTypes[index] = 2;
        longValues[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        bindTypes[index] = 4;
        stringValues[index] = value;
    }
}

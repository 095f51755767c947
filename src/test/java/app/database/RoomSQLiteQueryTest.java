/*
 * Tests two query helpers against fakes. RoomSQLiteQuery records bindings and replays them through
 * bindTo, and its static pool hands out a released query whose capacity is at least the one asked
 * for. EntityInsertionAdapter compiles its insert once and reuses that statement for every call,
 * even after a bind fails.
 */
package app.database;

import static org.junit.Assert.*;

import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 20: the query pool and binding replay, and the insertion adapter's shared statement. */
public class RoomSQLiteQueryTest {

    /** Records every call made on it, as a program or a statement. */
    static class Recorder implements SupportSQLiteStatement {
        /**
         * Each bind appends index=value, with strings in quotes and blobs through Arrays.toString.
         * executeInsert appends insert, and the other calls leave no trace.
         */
        final List<String> calls = new ArrayList<>();
        public void bindNull(int i) { calls.add(i + "=null"); }
        public void bindLong(int i, long v) { calls.add(i + "=" + v); }
        public void bindDouble(int i, double v) { calls.add(i + "=" + v); }
        public void bindString(int i, String v) { calls.add(i + "='" + v + "'"); }
        public void bindBlob(int i, byte[] v) { calls.add(i + "=" + Arrays.toString(v)); }
        public void clearBindings() { }  public void close() { }  public void execute() { }
        public int executeUpdateDelete() { return 0; }
        public long executeInsert() { calls.add("insert"); return 1; }
        public long simpleQueryForLong() { return 0; }  public String simpleQueryForString() { return null; }
    }

    @Test
    public void poolGivesTheCeilingCapacityReplaysBindingsAndTrims() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT ?, ?, ?, ?, ?", 5);
        query.bindNull(1);
        query.bindLong(2, 7);
        query.bindDouble(3, 1.5);
        query.bindString(4, "riz");
        query.bindBlob(5, new byte[]{1, 2});
        Recorder program = new Recorder();
        // Replays the five stored bindings in index order, each through the bind method that
        // matches its type.
        query.bindTo(program);
        assertEquals(Arrays.asList("1=null", "2=7", "3=1.5", "4='riz'", "5=[1, 2]"), program.calls);

        query.release();
        // After release, asking for capacity 3 returns the same object of capacity 5, with its SQL
        // replaced by the new text.
        RoomSQLiteQuery reused = RoomSQLiteQuery.acquire("SELECT ?", 3);
        assertSame(query, reused);
        assertEquals("SELECT ?", reused.getSql());
        // The pooled query is in use again as reused, so capacity 2 gets a new object.
        assertNotSame(query, RoomSQLiteQuery.acquire("SELECT ?", 2));

        List<RoomSQLiteQuery> queries = new ArrayList<>();
        for (int capacity = 1; capacity <= 16; capacity++) queries.add(RoomSQLiteQuery.acquire("q", capacity));
        for (RoomSQLiteQuery q : queries) q.release();
        // After releasing sixteen queries of capacities 1 to 16, the pool no longer holds
        // capacities 11 to 16: a request for 11 gets a fresh query instead of a larger pooled one,
        // while capacities 10 and 1 are still pooled.
        assertFalse(queries.contains(RoomSQLiteQuery.acquire("q", 11)));
        assertSame(queries.get(9), RoomSQLiteQuery.acquire("q", 10));
        assertSame(queries.get(0), RoomSQLiteQuery.acquire("q", 1));
    }

    @Test
    public void insertBindsExecutesAndReleasesTheSharedStatement() {
        List<Recorder> compiled = new ArrayList<>();
        RoomDatabase database = new RoomDatabase() {
            protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) { return null; }
            protected InvalidationTracker createInvalidationTracker() { return null; }
            public void clearAllTables() { }  public void assertNotMainThread() { }
            public SupportSQLiteStatement compileStatement(String sql) {
                Recorder statement = new Recorder();
                statement.calls.add(sql);
                compiled.add(statement);
                return statement;
            }
        };
        EntityInsertionAdapter<String[]> adapter = new EntityInsertionAdapter<String[]>(database) {
            protected String createQuery() { return "INSERT INTO c VALUES (?, ?)"; }
            protected void bind(SupportSQLiteStatement statement, String[] course) {
                statement.bindString(1, course[0]);
                statement.bindString(2, course[1]);
            }
        };
        adapter.insert(new String[]{"Riz", "r1"});
        // bind reads course[0] on null and throws before binding anything; the recorded calls show
        // no bindings between the two inserts.
        assertThrows(NullPointerException.class, () -> adapter.insert(null));
        adapter.insert(new String[]{"Mil", "r2"});
        // There is one compile for all three calls: the failed insert still released the shared
        // statement, so the next insert reused it.
        assertEquals(1, compiled.size());
        assertEquals(Arrays.asList("INSERT INTO c VALUES (?, ?)",
                "1='Riz'", "2='r1'", "insert", "1='Mil'", "2='r2'", "insert"), compiled.get(0).calls);
    }
}

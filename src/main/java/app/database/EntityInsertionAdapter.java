package app.database;

import androidx.room.h_2;

import h2.f_2;

public abstract class EntityInsertionAdapter<T> extends SharedSQLiteStatement {

    public EntityInsertionAdapter(h_2 database) {
        super(database);
    }

    protected abstract void bind(f_2 statement, T entity);

    /**
     * Binds and runs one insert on a shared statement; the statement is released even when binding
     * or execution throws.
     */
    public final void insert(T entity) {
        final f_2 stmt = acquire();
        try {
            bind(stmt, entity);
            stmt.L7();
        } finally {
            release(stmt);
        }
    }
}

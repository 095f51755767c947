/*
 * Creates the local courses table on first open and recreates it empty whenever the version rises,
 * so stored shopping-list entries do not survive an upgrade.
 */
package helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the "courses" table. CourseDao reads the columns by position: identifiant, titre,
 * recette.
 */
public class CourseDbHelper extends SQLiteOpenHelper {

    /**
     * AUTOINCREMENT lets SQLite assign identifiant and never hand out a value already used by a
     * deleted row; recette holds a recipe id as text.
     */
    private static final String CREATE_TABLE = "CREATE TABLE courses ("
            + "identifiant INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "titre TEXT, "
            + "recette TEXT)";

    public CourseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS courses");
        onCreate(db);
    }
}

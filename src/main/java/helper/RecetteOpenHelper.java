/*
 * Creates and versions the local SQLite store behind the recettes table. The caller picks the file
 * name and version; onCreate runs the schema once for a new file, and any higher version wipes and
 * rebuilds it.
 */
package helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the "recettes" table. RecetteRepository reads the columns by position, so their order
 * here must stay as written. The flags isFavorite, isMyList, isReviewed, classique and a_la_une
 * hold 1 or 0.
 */
public class RecetteOpenHelper extends SQLiteOpenHelper {

    /**
     * Twenty-four columns, with id as the primary key, so a second row with an existing id is
     * rejected unless the insert asks for replacement.
     */
    private static final String CREATE_TABLE = "CREATE TABLE recettes ("
            + "id TEXT PRIMARY KEY, "
            + "nom TEXT, "
            + "description TEXT, "
            + "image TEXT, "
            + "ingrediens TEXT, "
            + "preparation TEXT, "
            + "date INTEGER, "
            + "pays TEXT, "
            + "categories TEXT, "
            + "difficulte TEXT, "
            + "temps TEXT, "
            + "video TEXT, "
            + "prix TEXT, "
            + "personnes INTEGER, "
            + "favories INTEGER, "
            + "add_list INTEGER, "
            + "note REAL, "
            + "reviews INTEGER, "
            + "vues INTEGER, "
            + "isFavorite INTEGER, "
            + "isMyList INTEGER, "
            + "isReviewed INTEGER, "
            + "classique INTEGER, "
            + "a_la_une INTEGER)";

    public RecetteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade drops all rows, so locally kept user flags such as favourites and list
        // membership are lost along with the cached recipes rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS recettes");
        onCreate(db);
    }
}

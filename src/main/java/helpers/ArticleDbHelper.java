package helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the "articles" table. ArticleDao reads the columns by position, so their order here
 * must stay id, titre, lien, image, date, category, vues.
 */
public class ArticleDbHelper extends SQLiteOpenHelper {

    private static final String CREATE_TABLE = "CREATE TABLE articles ("
            + "id TEXT PRIMARY KEY, "
            + "titre TEXT, "
            + "lien TEXT, "
            + "image TEXT, "
            + "date INTEGER, "
            + "category TEXT, "
            + "vues INTEGER)";

    public ArticleDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS articles");
        onCreate(db);
    }
}

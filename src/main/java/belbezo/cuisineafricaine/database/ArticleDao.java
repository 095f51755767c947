/*
 * Reads and writes rows of the local SQLite "articles" table through a helper created once per
 * instance. Each method fetches the writable database into the shared field, works on it, and most
 * close it afterwards. The bulk methods wrap their loops in a single transaction that is marked
 * successful only after every row is processed. Readers map columns by position (0 to 6) into
 * Article fields, so the table's column order must stay id, titre, lien, image, date, category,
 * vues.
 */
package belbezo.cuisineafricaine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import helpers.ArticleDbHelper;

import belbezo.cuisineafricaine.utils.Article;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArticleDao {

    /**
     * Reassigned at the start of every method rather than kept open between calls.
     */
    private SQLiteDatabase database;
    private ArticleDbHelper helper;

    public ArticleDao(Context context) {
        // Table name "articles" doubles as the database name, at schema version 1.
        this.helper = new ArticleDbHelper(context, "articles", null, 1);
    }

    /**
     * Deletes one row set per id inside one transaction, so the batch is committed together when
     * setTransactionSuccessful is reached. An empty list opens and commits an empty transaction.
     */
    public void deleteByIds (List<String> ids) {

        this.database = this.helper.getWritableDatabase();
        this.database.beginTransaction();

        for (String id : ids) {
            String[] whereArgs = {id};
            // LIKE with the id as argument, so an id containing % or _ matches by pattern rather
            // than exactly.
            this.database.delete("articles", "id LIKE ?", whereArgs);
        }

        this.database.setTransactionSuccessful();
        this.database.endTransaction();
        this.database.close();

    }

    /**
     * Returns every id in table order; an empty table gives an empty list, never null.
     */
    public List<String> getAllIds() {
        List<String> ids = new ArrayList<>();
        this.database = this.helper.getWritableDatabase();

        Cursor c = this.database.query (
                "articles",
                new String[] {"id"},
                null,
                null,
                null,
                null,
                null
        );

        if(c!=null) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
            c.close();
        }

        this.database.close();

        return ids;
    }


    /**
     * Returns only the first matching row, or null when no row matches the id.
     */
    public Article getArticle(String id){



        this.database = this.helper.getWritableDatabase();
        Cursor c = null;
        Article a = null;
        String[] whereArgs = new String[]{id};
        String where = "id LIKE ?";

        c = this.database.query("articles", new String[] { "*" }, where, whereArgs, null, null, null);
        // moveToNext on a fresh cursor lands on the first row, so a missing row leaves a as null.
        if((c!=null) && c.moveToNext()) {
            a = new Article();
            a.setId(c.getString(0));
            a.setTitre(c.getString(1));
            a.setLien(c.getString(2));
            a.setImage(c.getString(3));
            // date is read as an int column, so the stored value must fit in 32 bits.
            a.setDate(c.getInt(4));
            a.setCategory(c.getString(5));
            a.setVues(c.getInt(6));
        }
        if (c != null) c.close();
        return a;
    }

    /**
     * Loads every article, shuffles the list, and when isLimited returns at most five of them.
     */
    public List<Article> getArticles (boolean isLimited) {
        List<Article> l = new ArrayList<>();
        Article a;
        this.database = this.helper.getWritableDatabase();
        Cursor c = this.database.query("articles", new String[]{"*"}, null, null, null, null, "vues DESC");

        if(c!=null) {
            while (c.moveToNext()) {
                a = new Article();
                a.setId(c.getString(0));
                a.setTitre(c.getString(1));
                a.setLien(c.getString(2));
                a.setImage(c.getString(3));
                a.setDate(c.getInt(4));
                a.setCategory(c.getString(5));
                a.setVues(c.getInt(6));
                l.add(a);

            }
            c.close();
        }

        // Shuffling discards the vues ordering from the query, so callers get a random order
        // either way.
        Collections.shuffle(l);

        // For example, 12 rows give a 5-element subList view and 3 rows give all 3; the subList
        // stays backed by the shuffled list.
        if(isLimited && (l.size()>0))
            l = l.subList(0, Math.min(5, l.size()));


        return l;

    }

    /**
     * Writes one row immediately without a transaction; a failed insert (such as a duplicate key)
     * returns -1 from SQLiteDatabase.insert and is not reported.
     */
    public void insert(Article a) {

        this.database = this.helper.getWritableDatabase();
        ContentValues val = new ContentValues();
        val.put("id", a.getId());
        val.put("titre", a.getTitre());
        val.put("lien", a.getLien());
        val.put("image", a.getImage());
        val.put("date", a.getDate());
        val.put("category", a.getCategory());
        val.put("vues", a.getVues());

        this.database.insert("articles", null, val);
        this.database.close();


    }

    /**
     * Inserts every article in one transaction, so many rows are written with one commit instead
     * of one per row.
     */
    public void insertAll(List<Article> l) {

        ContentValues val;
        this.database = this.helper.getWritableDatabase();

        this.database.beginTransaction();


        for (Article a : l) {
            val = new ContentValues();
            val.put("id", a.getId());
            val.put("titre", a.getTitre());
            val.put("lien", a.getLien());
            val.put("image", a.getImage());
            val.put("date", a.getDate());
            val.put("category", a.getCategory());
            val.put("vues", a.getVues());
            this.database.insert("articles", null, val);

        }

        this.database.setTransactionSuccessful();
        this.database.endTransaction();

        this.database.close();
    }


    /**
     * The id goes only into the where clause, not into the values, so ids are never changed; an
     * article whose id matches no row updates nothing.
     */
    public void updateAll(List<Article> l) {

        this.database = this.helper.getWritableDatabase();

        this.database.beginTransaction();

        for (Article a : l) {
            ContentValues val = new ContentValues();

            val.put("titre", a.getTitre());
            val.put("lien", a.getLien());
            val.put("image", a.getImage());
            val.put("date", a.getDate());
            val.put("category", a.getCategory());
            val.put("vues", a.getVues());
            String[] whereArgs = {a.getId()};
            this.database.update("articles", val, "id LIKE ?", whereArgs);

        }

        this.database.setTransactionSuccessful();
        this.database.endTransaction();

        this.database.close();
    }

}

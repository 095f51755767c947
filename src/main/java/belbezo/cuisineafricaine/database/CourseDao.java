/*
 * Keeps shopping-list entries in a local SQLite "courses" table, each row holding a recipe name
 * and its items joined into one string. Every method opens the writable database into the shared
 * field and closes it before returning.
 */
package belbezo.cuisineafricaine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import helpers.CourseDbHelper;

import belbezo.cuisineafricaine.utils.Course;

import java.util.ArrayList;
import java.util.List;

public class CourseDao {

    private SQLiteDatabase database;
    private CourseDbHelper helper;

    public CourseDao(Context context) {
        this.helper = new CourseDbHelper(context, "courses", null, 1);
    }

    /**
     * Reads every row positionally: column 0 as an int identifier, then titre and recette.
     */
    public List<Course> getAll() {

        this.database = this.helper.getWritableDatabase();
        List<Course> l = new ArrayList<>();
        Cursor c = this.database.query("courses", null, null, null, null, null, null);
        if(c!=null) {
            while (c.moveToNext()) {
                Course course = new Course();
                course.setIdentifiant(c.getInt(0));
                course.setTitre(c.getString(1));
                course.setRecette(c.getString(2));
                l.add(course);

            }
            c.close();
        }
        this.database.close();
        return l;
    }

    /**
     * Items are joined with ";" between them, so ["riz", "sel"] is stored as "riz;sel" and an
     * empty list stores an empty string.
     */
    public void insert(List<String> l, String recipe) {

        ContentValues val = new ContentValues();
        this.database = this.helper.getWritableDatabase();

        StringBuilder titre = new StringBuilder();

        for (int i = 0; i<l.size(); i++) {
            titre.append(l.get(i));
            if(i!=l.size()-1)
                titre.append(";");

        }


        val.put("recette", recipe);
        val.put("titre", titre.toString());
        this.database.insert("courses", null, val);


        this.database.close();


    }

    /**
     * Removes every row whose recette matches, so duplicate entries for one recipe are all
     * deleted.
     */
    public void delete(String recipe) {

        this.database = this.helper.getWritableDatabase();

        String whereClause = "recette LIKE ?";
        String[] whereArgs = {recipe};
        this.database.delete("courses", whereClause, whereArgs);

        this.database.close();

    }

}

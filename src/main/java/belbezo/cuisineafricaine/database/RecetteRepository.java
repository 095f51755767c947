/*
 * Stores recipes in a local SQLite table named recettes and reads them back as Recette objects.
 * Each write method gets a writable handle from the helper, puts one ContentValues per recipe (the
 * batch methods do this inside one transaction), and then closes the handle. Each read method runs
 * a query with an optional filter and ORDER BY, maps every cursor row to a Recette by column
 * position, and some then cut the list to a fixed size in Java. Boolean flags are stored as 1 and
 * 0 and read back with an equality test, and rows are addressed by their id text.
 */
package belbezo.cuisineafricaine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import helper.RecetteOpenHelper;

import belbezo.cuisineafricaine.utils.Recette;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each public method fetches its own database handle from the helper, so after construction the
 * methods can be called in any order.
 */
public class RecetteRepository {
    /**
     * Holds the handle of the most recent call only; every method assigns it before use, so no
     * value in it carries meaning from one call to the next.
     */
    private SQLiteDatabase database;
    private RecetteOpenHelper helper;

    /**
     * Only builds the helper with the database name recettes and version 1; no database is opened
     * here, and the first handle is requested by whichever method runs first.
     */
    public RecetteRepository(Context context) {
        helper = new RecetteOpenHelper(context, "recettes", null, 1);
    }

    /**
     * Writes one recipe as a new row. Values are keyed by column name, so the order of the puts
     * does not matter; the three booleans become 1 or 0, which the read methods turn back into
     * booleans with their == 1 tests.
     */
    public void insert(Recette recette) {
        database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", recette.getId());
        values.put("nom", recette.getName());
        values.put("description", recette.getDescription());
        values.put("image", recette.getIllustration());
        values.put("ingrediens", recette.getIngrediens());
        values.put("preparation", recette.getEtapes());
        values.put("date", recette.getDate());
        values.put("categories", recette.getCategories());
        values.put("pays", recette.getPays());
        values.put("difficulte", recette.getDifficulte());
        values.put("temps", recette.getCuisson());
        values.put("video", recette.getVideo());
        values.put("prix", recette.getPrix());
        values.put("personnes", recette.getPersonnes());
        values.put("favories", recette.getFavories());
        values.put("add_list", recette.getAdd_list());
        values.put("note", recette.getNote());
        values.put("reviews", recette.getReviews());
        values.put("vues", recette.getVues());
        values.put("isFavorite", recette.isFavoris() ? 1 : 0);
        values.put("isMyList", recette.isMyList() ? 1 : 0);
        values.put("isReviewed", recette.isReviewed() ? 1 : 0);
        values.put("classique", recette.getClassique());
        values.put("a_la_une", recette.getaLaUne());
        // SQLiteDatabase.insert returns -1 rather than throwing when a row is rejected; the return
        // value is not read here, so callers get no sign of such a row.
        database.insert("recettes", null, values);
        database.close();
    }

    /**
     * Uses the same column mapping as insert, but all rows share one handle and one transaction,
     * so the whole batch is committed in one step rather than one commit per row. An empty list
     * opens and commits an empty transaction.
     */
    public void insertAll(List<Recette> recettes) {
        database = helper.getWritableDatabase();
        database.beginTransaction();
        for (Recette recette : recettes) {
            ContentValues values = new ContentValues();
            values.put("id", recette.getId());
            values.put("nom", recette.getName());
            values.put("description", recette.getDescription());
            values.put("image", recette.getIllustration());
            values.put("ingrediens", recette.getIngrediens());
            values.put("preparation", recette.getEtapes());
            values.put("date", recette.getDate());
            values.put("categories", recette.getCategories());
            values.put("pays", recette.getPays());
            values.put("difficulte", recette.getDifficulte());
            values.put("temps", recette.getCuisson());
            values.put("video", recette.getVideo());
            values.put("prix", recette.getPrix());
            values.put("personnes", recette.getPersonnes());
            values.put("favories", recette.getFavories());
            values.put("add_list", recette.getAdd_list());
            values.put("note", recette.getNote());
            values.put("reviews", recette.getReviews());
            values.put("vues", recette.getVues());
            values.put("isFavorite", recette.isFavoris() ? 1 : 0);
            values.put("isMyList", recette.isMyList() ? 1 : 0);
            values.put("isReviewed", recette.isReviewed() ? 1 : 0);
            values.put("classique", recette.getClassique());
            values.put("a_la_une", recette.getaLaUne());
            database.insert("recettes", null, values);
        }
        // Marks the transaction as successful, so endTransaction commits it; without this call
        // endTransaction would roll back every insert in the batch.
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

    /**
     * Writes back only user-side state: the three flags plus note and reviews, leaving every other
     * column as stored. The match uses LIKE, so '%' or '_' inside an id act as wildcards and ASCII
     * letter case is ignored; a plain id hits the row with that id. When no row matches, zero rows
     * change and no error is raised.
     */
    public void updateStats(Recette recette) {
        database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isFavorite", recette.isFavoris() ? 1 : 0);
        values.put("isMyList", recette.isMyList() ? 1 : 0);
        values.put("isReviewed", recette.isReviewed() ? 1 : 0);
        values.put("note", recette.getNote());
        values.put("reviews", recette.getReviews());
        database.update("recettes", values, "id LIKE ?", new String[]{recette.getId()});
        database.close();
    }

    /**
     * Refreshes stored recipes from a batch, changing every column except id and the three flags
     * isFavorite, isMyList and isReviewed, so those per-user choices survive the refresh while
     * note and reviews are overwritten. An id with no stored row is not inserted; its update
     * simply affects zero rows.
     */
    public void updateAll(List<Recette> recettes) {
        database = helper.getWritableDatabase();
        database.beginTransaction();
        for (Recette recette : recettes) {
            ContentValues values = new ContentValues();
            values.put("nom", recette.getName());
            values.put("description", recette.getDescription());
            values.put("image", recette.getIllustration());
            values.put("ingrediens", recette.getIngrediens());
            values.put("preparation", recette.getEtapes());
            values.put("date", recette.getDate());
            values.put("categories", recette.getCategories());
            values.put("pays", recette.getPays());
            values.put("difficulte", recette.getDifficulte());
            values.put("temps", recette.getCuisson());
            values.put("video", recette.getVideo());
            values.put("prix", recette.getPrix());
            values.put("personnes", recette.getPersonnes());
            values.put("favories", recette.getFavories());
            values.put("add_list", recette.getAdd_list());
            values.put("note", recette.getNote());
            values.put("reviews", recette.getReviews());
            values.put("vues", recette.getVues());
            values.put("classique", recette.getClassique());
            values.put("a_la_une", recette.getaLaUne());
            // Uses the same LIKE match on id as updateStats, inside the one transaction opened
            // above.
            database.update("recettes", values, "id LIKE ?", new String[]{recette.getId()});
        }
        // Commits every update of the batch together when endTransaction runs.
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

    /**
     * Deletes each listed id inside one transaction, using the same LIKE match as the updates; an
     * id that is not stored deletes nothing.
     */
    public void deleteByIds(List<String> ids) {
        database = helper.getWritableDatabase();
        database.beginTransaction();
        for (String id : ids) {
            database.delete("recettes", "id LIKE ?", new String[]{id});
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

    /**
     * Returns every stored id in cursor order, reading only the id column; an empty table yields
     * an empty list.
     */
    public List<String> getAllIds() {
        List<String> ids = new ArrayList<>();
        database = helper.getWritableDatabase();
        Cursor cursor = database.query("recettes", new String[]{"id"}, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
            cursor.close();
        }
        database.close();
        return ids;
    }

    /**
     * Looks up one recipe by id and returns null when no row matches. Only the first matching row
     * is mapped, which matters because LIKE can match several rows when the id holds wildcard
     * characters.
     */
    public Recette getById(String id) {
        database = helper.getWritableDatabase();
        // Fields are read by position, so the table must list its columns in this order: id, nom,
        // description, image, ingrediens, preparation, date, pays, categories, difficulte, temps,
        // video, prix, personnes, favories, add_list, note, reviews, vues, isFavorite, isMyList,
        // isReviewed, classique, a_la_une. Every list query below relies on the same indices.
        Cursor cursor = database.query("recettes", new String[]{"*"}, "id LIKE ?", new String[]{id}, null, null, null);
        Recette recette = null;
        if (cursor != null && cursor.moveToNext()) {
            recette = new Recette();
            recette.setId(cursor.getString(0));
            recette.setName(cursor.getString(1));
            recette.setDescription(cursor.getString(2));
            recette.setIllustration(cursor.getString(3));
            recette.setIngrediens(cursor.getString(4));
            recette.setEtapes(cursor.getString(5));
            // date is read as an int; getRecentes sorts on this same column.
            recette.setDate(cursor.getInt(6));
            recette.setPays(cursor.getString(7));
            recette.setCategories(cursor.getString(8));
            recette.setDifficulte(cursor.getString(9));
            recette.setCuisson(cursor.getString(10));

            recette.setVideo(cursor.getString(11));
            recette.setPrix(cursor.getString(12));
            recette.setPersonnes(cursor.getInt(13));
            recette.setFavories(cursor.getInt(14));
            recette.setAdd_list(cursor.getInt(15));
            recette.setNote(cursor.getDouble(16));
            recette.setReviews(cursor.getInt(17));
            recette.setVues(cursor.getInt(18));
            // A flag reads true only for exactly 1, the value the writers store; 0 or any other
            // number reads as false.
            recette.setFavoris(cursor.getInt(19) == 1);
            recette.setMyList(cursor.getInt(20) == 1);
            recette.setReviewed(cursor.getInt(21) == 1);
            recette.setClassique(cursor.getInt(22));
            recette.setaLaUne(cursor.getInt(23));
        }
        // Sits outside the if so that a cursor with no rows is released too.
        if (cursor != null) cursor.close();
        database.close();
        return recette;
    }

    /**
     * Loads the whole table, shuffles it in memory and keeps up to five recipes. With twelve rows
     * the caller gets five random ones; with three rows, all three in random order. Every row is
     * mapped before the cut, so the cost grows with the table.
     */
    public List<Recette> getRandom() {
        List<Recette> recettes = new ArrayList<>();
        database = helper.getWritableDatabase();
        Cursor cursor = database.query("recettes", new String[]{"*"}, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Recette recette = new Recette();
                recette.setId(cursor.getString(0));
                recette.setName(cursor.getString(1));
                recette.setDescription(cursor.getString(2));
                recette.setIllustration(cursor.getString(3));
                recette.setIngrediens(cursor.getString(4));
                recette.setEtapes(cursor.getString(5));
                recette.setDate(cursor.getInt(6));
                recette.setPays(cursor.getString(7));
                recette.setCategories(cursor.getString(8));
                recette.setDifficulte(cursor.getString(9));
                recette.setCuisson(cursor.getString(10));

                recette.setVideo(cursor.getString(11));
                recette.setPrix(cursor.getString(12));
                recette.setPersonnes(cursor.getInt(13));
                recette.setFavories(cursor.getInt(14));
                recette.setAdd_list(cursor.getInt(15));
                recette.setNote(cursor.getDouble(16));
                recette.setReviews(cursor.getInt(17));
                recette.setVues(cursor.getInt(18));
                recette.setFavoris(cursor.getInt(19) == 1);
                recette.setMyList(cursor.getInt(20) == 1);
                recette.setReviewed(cursor.getInt(21) == 1);
                recette.setClassique(cursor.getInt(22));
                recette.setaLaUne(cursor.getInt(23));
                recettes.add(recette);
            }
            cursor.close();
        }
        // Shuffling before the cut is what lets each call return a different five;
        // Collections.shuffle uses its own default source of randomness.
        Collections.shuffle(recettes);
        // subList returns a view backed by the shuffled list, not a copy, so structural changes
        // made through one are seen by the other.
        return recettes.size() > 5 ? recettes.subList(0, 5) : recettes;
    }

    /**
     * Returns recipes flagged classique = 1, with the full result kept and no cut.
     */
    public List<Recette> getClassiques() {
        List<Recette> recettes = new ArrayList<>();
        database = helper.getWritableDatabase();
        // ORDER BY reviews DESC, note DESC: a row with 30 reviews comes before one with 20
        // whatever their notes; at equal reviews the higher note comes first.
        Cursor cursor = database.query("recettes", new String[]{"*"}, "classique = 1", null, null, null, "reviews DESC, note DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Recette recette = new Recette();
                recette.setId(cursor.getString(0));
                recette.setName(cursor.getString(1));
                recette.setDescription(cursor.getString(2));
                recette.setIllustration(cursor.getString(3));
                recette.setIngrediens(cursor.getString(4));
                recette.setEtapes(cursor.getString(5));
                recette.setDate(cursor.getInt(6));
                recette.setPays(cursor.getString(7));
                recette.setCategories(cursor.getString(8));
                recette.setDifficulte(cursor.getString(9));
                recette.setCuisson(cursor.getString(10));

                recette.setVideo(cursor.getString(11));
                recette.setPrix(cursor.getString(12));
                recette.setPersonnes(cursor.getInt(13));
                recette.setFavories(cursor.getInt(14));
                recette.setAdd_list(cursor.getInt(15));
                recette.setNote(cursor.getDouble(16));
                recette.setReviews(cursor.getInt(17));
                recette.setVues(cursor.getInt(18));
                recette.setFavoris(cursor.getInt(19) == 1);
                recette.setMyList(cursor.getInt(20) == 1);
                recette.setReviewed(cursor.getInt(21) == 1);
                recette.setClassique(cursor.getInt(22));
                recette.setaLaUne(cursor.getInt(23));
                recettes.add(recette);
            }
            cursor.close();
        }
        return recettes;
    }

    /**
     * Returns recipes flagged a_la_une = 1, in the same reviews-then-note order as getClassiques,
     * and keeps at most three.
     */
    public List<Recette> getALaUne() {
        List<Recette> recettes = new ArrayList<>();
        database = helper.getWritableDatabase();
        Cursor cursor = database.query("recettes", new String[]{"*"}, "a_la_une = 1", null, null, null, "reviews DESC, note DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Recette recette = new Recette();
                recette.setId(cursor.getString(0));
                recette.setName(cursor.getString(1));
                recette.setDescription(cursor.getString(2));
                recette.setIllustration(cursor.getString(3));
                recette.setIngrediens(cursor.getString(4));
                recette.setEtapes(cursor.getString(5));
                recette.setDate(cursor.getInt(6));
                recette.setPays(cursor.getString(7));
                recette.setCategories(cursor.getString(8));
                recette.setDifficulte(cursor.getString(9));
                recette.setCuisson(cursor.getString(10));

                recette.setVideo(cursor.getString(11));
                recette.setPrix(cursor.getString(12));
                recette.setPersonnes(cursor.getInt(13));
                recette.setFavories(cursor.getInt(14));
                recette.setAdd_list(cursor.getInt(15));
                recette.setNote(cursor.getDouble(16));
                recette.setReviews(cursor.getInt(17));
                recette.setVues(cursor.getInt(18));
                recette.setFavoris(cursor.getInt(19) == 1);
                recette.setMyList(cursor.getInt(20) == 1);
                recette.setReviewed(cursor.getInt(21) == 1);
                recette.setClassique(cursor.getInt(22));
                recette.setaLaUne(cursor.getInt(23));
                recettes.add(recette);
            }
            cursor.close();
        }
        // Example: five flagged rows with (reviews, note) of (40, 4.1), (40, 4.8), (12, 5.0), (7,
        // 3.0), (3, 4.0) give (40, 4.8), (40, 4.1), (12, 5.0); with three rows or fewer, the whole
        // list is returned.
        return recettes.size() > 3 ? recettes.subList(0, 3) : recettes;
    }

    /**
     * Orders the newest first by date, with note deciding ties. Passing null as the column list
     * selects every column, the same as the "*" used in the other queries.
     */
    public List<Recette> getRecentes(boolean filter) {
        List<Recette> recettes = new ArrayList<>();
        database = helper.getWritableDatabase();
        Cursor cursor = database.query("recettes", null, null, null, null, null, "date DESC, note DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Recette recette = new Recette();
                recette.setId(cursor.getString(0));
                recette.setName(cursor.getString(1));
                recette.setDescription(cursor.getString(2));
                recette.setIllustration(cursor.getString(3));
                recette.setIngrediens(cursor.getString(4));
                recette.setEtapes(cursor.getString(5));
                recette.setDate(cursor.getInt(6));
                recette.setPays(cursor.getString(7));
                recette.setCategories(cursor.getString(8));
                recette.setDifficulte(cursor.getString(9));
                recette.setCuisson(cursor.getString(10));

                recette.setVideo(cursor.getString(11));
                recette.setPrix(cursor.getString(12));
                recette.setPersonnes(cursor.getInt(13));
                recette.setFavories(cursor.getInt(14));
                recette.setAdd_list(cursor.getInt(15));
                recette.setNote(cursor.getDouble(16));
                recette.setReviews(cursor.getInt(17));
                recette.setVues(cursor.getInt(18));
                recette.setFavoris(cursor.getInt(19) == 1);
                recette.setMyList(cursor.getInt(20) == 1);
                recette.setReviewed(cursor.getInt(21) == 1);
                recette.setClassique(cursor.getInt(22));
                recette.setaLaUne(cursor.getInt(23));
                recettes.add(recette);
            }
            cursor.close();
        }
        // With filter true and more than five rows, only the first five are kept; with filter
        // false, or with five rows or fewer, the full sorted list is returned.
        return filter && recettes.size() > 5 ? recettes.subList(0, 5) : recettes;
    }

    /**
     * Same shape as getRecentes, but ranked by reviews and then note; filter true caps the result
     * at five.
     */
    public List<Recette> getPopulaires(boolean filter) {
        List<Recette> recettes = new ArrayList<>();
        database = helper.getWritableDatabase();
        Cursor cursor = database.query("recettes", new String[]{"*"}, null, null, null, null, "reviews DESC, note DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Recette recette = new Recette();
                recette.setId(cursor.getString(0));
                recette.setName(cursor.getString(1));
                recette.setDescription(cursor.getString(2));
                recette.setIllustration(cursor.getString(3));
                recette.setIngrediens(cursor.getString(4));
                recette.setEtapes(cursor.getString(5));
                recette.setDate(cursor.getInt(6));
                recette.setPays(cursor.getString(7));
                recette.setCategories(cursor.getString(8));
                recette.setDifficulte(cursor.getString(9));
                recette.setCuisson(cursor.getString(10));

                recette.setVideo(cursor.getString(11));
                recette.setPrix(cursor.getString(12));
                recette.setPersonnes(cursor.getInt(13));
                recette.setFavories(cursor.getInt(14));
                recette.setAdd_list(cursor.getInt(15));
                recette.setNote(cursor.getDouble(16));
                recette.setReviews(cursor.getInt(17));
                recette.setVues(cursor.getInt(18));
                recette.setFavoris(cursor.getInt(19) == 1);
                recette.setMyList(cursor.getInt(20) == 1);
                recette.setReviewed(cursor.getInt(21) == 1);
                recette.setClassique(cursor.getInt(22));
                recette.setaLaUne(cursor.getInt(23));
                recettes.add(recette);
            }
            cursor.close();
        }
        return filter && recettes.size() > 5 ? recettes.subList(0, 5) : recettes;
    }

    /**
     * Returns recipes with isFavorite = 1. No ORDER BY is given, so SQLite chooses the order and
     * callers cannot rely on it.
     */
    public List<Recette> getFavoris() {
        List<Recette> recettes = new ArrayList<>();
        database = helper.getWritableDatabase();
        Cursor cursor = database.query("recettes", new String[]{"*"}, "isFavorite = 1", null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Recette recette = new Recette();
                recette.setId(cursor.getString(0));
                recette.setName(cursor.getString(1));
                recette.setDescription(cursor.getString(2));
                recette.setIllustration(cursor.getString(3));
                recette.setIngrediens(cursor.getString(4));
                recette.setEtapes(cursor.getString(5));
                recette.setDate(cursor.getInt(6));
                recette.setPays(cursor.getString(7));
                recette.setCategories(cursor.getString(8));
                recette.setDifficulte(cursor.getString(9));
                recette.setCuisson(cursor.getString(10));

                recette.setVideo(cursor.getString(11));
                recette.setPrix(cursor.getString(12));
                recette.setPersonnes(cursor.getInt(13));
                recette.setFavories(cursor.getInt(14));
                recette.setAdd_list(cursor.getInt(15));
                recette.setNote(cursor.getDouble(16));
                recette.setReviews(cursor.getInt(17));
                recette.setVues(cursor.getInt(18));
                recette.setFavoris(cursor.getInt(19) == 1);
                recette.setMyList(cursor.getInt(20) == 1);
                recette.setReviewed(cursor.getInt(21) == 1);
                recette.setClassique(cursor.getInt(22));
                recette.setaLaUne(cursor.getInt(23));
                recettes.add(recette);
            }
            cursor.close();
        }
        return recettes;
    }

    /**
     * Keeps rows whose video is not the empty string, ranked by reviews then note. A NULL video is
     * excluded as well, because NULL != '' does not evaluate to true in SQL.
     */
    public List<Recette> getAvecVideo() {
        List<Recette> recettes = new ArrayList<>();
        database = helper.getWritableDatabase();
        Cursor cursor = database.query("recettes", new String[]{"*"}, "video != ?", new String[]{""}, null, null, "reviews DESC, note DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Recette recette = new Recette();
                recette.setId(cursor.getString(0));
                recette.setName(cursor.getString(1));
                recette.setDescription(cursor.getString(2));
                recette.setIllustration(cursor.getString(3));
                recette.setIngrediens(cursor.getString(4));
                recette.setEtapes(cursor.getString(5));
                recette.setDate(cursor.getInt(6));
                recette.setPays(cursor.getString(7));
                recette.setCategories(cursor.getString(8));
                recette.setDifficulte(cursor.getString(9));
                recette.setCuisson(cursor.getString(10));

                recette.setVideo(cursor.getString(11));
                recette.setPrix(cursor.getString(12));
                recette.setPersonnes(cursor.getInt(13));
                recette.setFavories(cursor.getInt(14));
                recette.setAdd_list(cursor.getInt(15));
                recette.setNote(cursor.getDouble(16));
                recette.setReviews(cursor.getInt(17));
                recette.setVues(cursor.getInt(18));
                recette.setFavoris(cursor.getInt(19) == 1);
                recette.setMyList(cursor.getInt(20) == 1);
                recette.setReviewed(cursor.getInt(21) == 1);
                recette.setClassique(cursor.getInt(22));
                recette.setaLaUne(cursor.getInt(23));
                recettes.add(recette);
            }
            cursor.close();
        }
        return recettes;
    }

    public List<Recette> getByPays(String pays) {
        List<Recette> recettes = new ArrayList<>();
        database = helper.getWritableDatabase();
        // pays holds a ';'-separated list (see getPays), so a substring LIKE finds a country
        // anywhere in it. The second pattern adds every row whose pays contains afr, whatever
        // country is asked for: with pays Mali, both 'Mali;Niger' and 'afr' match. LIKE ignores
        // ASCII case, treats '%' or '_' in the argument as wildcards, and also matches a name
        // contained in a longer one.
        Cursor cursor = database.query("recettes", new String[]{"*"}, "pays LIKE ? OR pays LIKE ?", new String[]{"%" + pays + "%", "%afr%"}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Recette recette = new Recette();
                recette.setId(cursor.getString(0));
                recette.setName(cursor.getString(1));
                recette.setDescription(cursor.getString(2));
                recette.setIllustration(cursor.getString(3));
                recette.setIngrediens(cursor.getString(4));
                recette.setEtapes(cursor.getString(5));
                recette.setDate(cursor.getInt(6));
                recette.setPays(cursor.getString(7));
                recette.setCategories(cursor.getString(8));
                recette.setDifficulte(cursor.getString(9));
                recette.setCuisson(cursor.getString(10));

                recette.setVideo(cursor.getString(11));
                recette.setPrix(cursor.getString(12));
                recette.setPersonnes(cursor.getInt(13));
                recette.setFavories(cursor.getInt(14));
                recette.setAdd_list(cursor.getInt(15));
                recette.setNote(cursor.getDouble(16));
                recette.setReviews(cursor.getInt(17));
                recette.setVues(cursor.getInt(18));
                recette.setFavoris(cursor.getInt(19) == 1);
                recette.setMyList(cursor.getInt(20) == 1);
                recette.setReviewed(cursor.getInt(21) == 1);
                recette.setClassique(cursor.getInt(22));
                recette.setaLaUne(cursor.getInt(23));
                recettes.add(recette);
            }
            cursor.close();
        }
        return recettes;
    }

    /**
     * Returns every recipe except the given one, ranked by favories, then add_list, then reviews,
     * each descending. Unlike the LIKE matches elsewhere, != compares exactly, so only a row whose
     * id equals the argument is left out; filter true caps the result at five.
     */
    public List<Recette> getSimilaires(String id, boolean filter) {
        List<Recette> recettes = new ArrayList<>();
        database = helper.getWritableDatabase();
        Cursor cursor = database.query("recettes", new String[]{"*"}, "id != ?", new String[]{id}, null, null, "favories DESC, add_list DESC, reviews DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Recette recette = new Recette();
                recette.setId(cursor.getString(0));
                recette.setName(cursor.getString(1));
                recette.setDescription(cursor.getString(2));
                recette.setIllustration(cursor.getString(3));
                recette.setIngrediens(cursor.getString(4));
                recette.setEtapes(cursor.getString(5));
                recette.setDate(cursor.getInt(6));
                recette.setPays(cursor.getString(7));
                recette.setCategories(cursor.getString(8));
                recette.setDifficulte(cursor.getString(9));
                recette.setCuisson(cursor.getString(10));

                recette.setVideo(cursor.getString(11));
                recette.setPrix(cursor.getString(12));
                recette.setPersonnes(cursor.getInt(13));
                recette.setFavories(cursor.getInt(14));
                recette.setAdd_list(cursor.getInt(15));
                recette.setNote(cursor.getDouble(16));
                recette.setReviews(cursor.getInt(17));
                recette.setVues(cursor.getInt(18));
                recette.setFavoris(cursor.getInt(19) == 1);
                recette.setMyList(cursor.getInt(20) == 1);
                recette.setReviewed(cursor.getInt(21) == 1);
                recette.setClassique(cursor.getInt(22));
                recette.setaLaUne(cursor.getInt(23));
                recettes.add(recette);
            }
            cursor.close();
        }
        return filter && recettes.size() > 5 ? recettes.subList(0, 5) : recettes;
    }

    /**
     * Builds the sorted list of distinct country entries found across all rows.
     */
    public List<String> getPays() {
        Set<String> paysSet = new HashSet<>();
        database = helper.getWritableDatabase();
        Cursor cursor = database.query("recettes", new String[]{"pays"}, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Splits each stored pays on ';' and merges the parts into the set, so a country
                // named by several recipes appears once: 'Mali;afr' and 'Mali;Niger' add Mali, afr
                // and Niger. split drops trailing empty parts, so 'Mali;' adds only Mali, while an
                // empty string adds one empty entry. Each value must be non-null, because split is
                // called on it directly.
                paysSet.addAll(Arrays.asList(cursor.getString(0).split(";")));
            }
            cursor.close();
        }
        List<String> allPays = new ArrayList<>(paysSet);
        // Removes afr only on an exact, case-sensitive match; rows carrying it are still returned
        // by getByPays for any country.
        allPays.remove("afr");
        // Natural String order compares UTF-16 code units, so upper-case names sort before
        // lower-case ones and accented initials sort after plain letters.
        Collections.sort(allPays);
        return allPays;
    }
}

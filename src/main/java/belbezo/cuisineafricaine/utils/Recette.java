/*
 * Plain data holder for one recipe: a no-argument constructor plus one getter and one setter per
 * field, with no checks, so every value, null strings included, is stored and returned exactly as
 * given. Instances are filled field by field through the setters and read back through the
 * getters. Nothing is derived or cached, so the caller must compute the average rating itself.
 */
package belbezo.cuisineafricaine.utils;

/**
 * A recipe of the "recettes" collection, also stored in the local "recettes" table. note is the
 * sum of the ratings and reviews their number, so the average is note / reviews. favoris, myList
 * and reviewed are the user's own flags, kept only locally; pays and categories hold values
 * separated by ";", ingrediens and etapes one entry per ";"-separated part.
 */
public class Recette {

    /**
     * Fields are declared in the same order as the columns of the recettes table in
     * RecetteOpenHelper, though several names differ: name is nom, illustration is image, etapes
     * is preparation, cuisson is temps, favoris is isFavorite, myList is isMyList, reviewed is
     * isReviewed and aLaUne is a_la_une. id is that table's primary key, so two recipes with the
     * same id share one row.
     */
    private String id;
    private String name;
    private String description;
    private String illustration;
    private String ingrediens;
    private String etapes;
    private long date;
    private String pays;
    private String categories;
    private String difficulte;
    private String cuisson;
    private String video;
    private String prix;
    private int personnes;
    private int favories;
    private int add_list;
    /**
     * This is a running sum, not the average. With note 9 and reviews 2 the average is 4.5, and
     * adding a rating of 5 must raise note to 14 and reviews to 3, giving about 4.67. With reviews
     * 0 the double division gives NaN (0.0 / 0) rather than an exception.
     */
    private double note;
    private int reviews;
    private int vues;
    /**
     * These three booleans are stored as 1 or 0 in the INTEGER columns isFavorite, isMyList and
     * isReviewed, while classique and aLaUne below stay int here and hold that 1 or 0 directly.
     */
    private boolean favoris;
    private boolean myList;
    private boolean reviewed;
    private int classique;
    private int aLaUne;

    public Recette() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIllustration() {
        return illustration;
    }

    public void setIllustration(String illustration) {
        this.illustration = illustration;
    }

    public String getIngrediens() {
        return ingrediens;
    }

    public void setIngrediens(String ingrediens) {
        this.ingrediens = ingrediens;
    }

    public String getEtapes() {
        return etapes;
    }

    public void setEtapes(String etapes) {
        this.etapes = etapes;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getPays() {
        return pays;
    }

    public void setPays(String pays) {
        this.pays = pays;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getDifficulte() {
        return difficulte;
    }

    public void setDifficulte(String difficulte) {
        this.difficulte = difficulte;
    }

    public String getCuisson() {
        return cuisson;
    }

    public void setCuisson(String cuisson) {
        this.cuisson = cuisson;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getPrix() {
        return prix;
    }

    public void setPrix(String prix) {
        this.prix = prix;
    }

    public int getPersonnes() {
        return personnes;
    }

    public void setPersonnes(int personnes) {
        this.personnes = personnes;
    }

    public int getFavories() {
        return favories;
    }

    public void setFavories(int favories) {
        this.favories = favories;
    }

    public int getAdd_list() {
        return add_list;
    }

    public void setAdd_list(int add_list) {
        this.add_list = add_list;
    }

    public double getNote() {
        return note;
    }

    public void setNote(double note) {
        this.note = note;
    }

    public int getReviews() {
        return reviews;
    }

    public void setReviews(int reviews) {
        this.reviews = reviews;
    }

    public int getVues() {
        return vues;
    }

    public void setVues(int vues) {
        this.vues = vues;
    }

    public boolean isFavoris() {
        return favoris;
    }

    public void setFavoris(boolean favoris) {
        this.favoris = favoris;
    }

    public boolean isMyList() {
        return myList;
    }

    public void setMyList(boolean myList) {
        this.myList = myList;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }

    public int getClassique() {
        return classique;
    }

    public void setClassique(int classique) {
        this.classique = classique;
    }

    public int getaLaUne() {
        return aLaUne;
    }

    public void setaLaUne(int aLaUne) {
        this.aLaUne = aLaUne;
    }
}

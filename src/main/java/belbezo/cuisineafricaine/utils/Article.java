/*
 * Holds one article, in the form that both the Firestore "articles" documents and the local table
 * rows carry. The article sync fills it with toObject, then sets the id from the document.
 */
package belbezo.cuisineafricaine.utils;

/**
 * An article of the "articles" collection, also stored in the local "articles" table.
 */
public class Article {

    private String id;
    private String titre;
    private String lien;
    private String image;
    private long date;
    private String category;
    private int vues;

    /**
     * Firestore's toObject needs a public no-argument constructor to build this class.
     */
    public Article() {
    }

    public String getId() {
        return id;
    }

    /**
     * The id is the document id, which the sync compares with local ids to decide whether to
     * insert, update or delete.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getLien() {
        return lien;
    }

    public void setLien(String lien) {
        this.lien = lien;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getVues() {
        return vues;
    }

    public void setVues(int vues) {
        this.vues = vues;
    }
}

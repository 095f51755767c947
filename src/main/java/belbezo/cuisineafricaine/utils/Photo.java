package belbezo.cuisineafricaine.utils;

/**
 * A photo of the "photos" collection. url is the file name under "photos" in the storage, status
 * is 0 until the photo is approved (1). The getters give the document's fields when a photo is
 * written to Firestore.
 */
public class Photo {

    private String id;
    private String titre;
    private String description;
    private String url;
    private int status;
    private String recette;
    private String user;

    public Photo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRecette() {
        return recette;
    }

    public void setRecette(String recette) {
        this.recette = recette;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}

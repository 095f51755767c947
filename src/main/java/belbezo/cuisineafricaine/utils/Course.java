package belbezo.cuisineafricaine.utils;

/**
 * A shopping-list entry: the chosen ingredients joined by ";" in titre, for the recipe whose id is
 * in recette.
 */
public class Course {

    private int identifiant;
    private String titre;
    private String recette;

    public Course() {
    }

    public void setIdentifiant(int identifiant) {
        this.identifiant = identifiant;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getRecette() {
        return recette;
    }

    public void setRecette(String recette) {
        this.recette = recette;
    }
}

package ads.core;

import androidx.annotation.RecentlyNonNull;

import adconfig.AdDimensions;

/**
 * FLUID's -1 and -2 are stored as ordinary dimensions; no code here treats them specially.
 */
@Deprecated
public final class AdSize {

    /**
     * Une taille d'annonce de largeur -1 et de hauteur -2.
     */
    @RecentlyNonNull
    public static final AdSize FLUID = new AdSize(-1, -2, "mb");

    /**
     * Une taille d'annonce qui correspond à la largeur d'une bannière d'annonce sur un téléphone (320x50 display pixels).
     */
    @RecentlyNonNull
    public static final AdSize BANNER = new AdSize(320, 50, "mb");

    /**
     * Une taille d'annonce qui correspond à la largeur et à la hauteur d'un rectangle d'annonce médium (300x250 display pixels).
     */
    @RecentlyNonNull
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, "as");

    /**
     * Une taille d'annonce qui correspond à la largeur et à la hauteur d'une pleine page d'annonce (468x60 display pixels).
     */
    @RecentlyNonNull
    public static final AdSize FULL_BANNER = new AdSize(468, 60, "as");

    /**
     * Une taille d'annonce qui correspond à la largeur et à la hauteur d'un leaderboard d'annonce (728x90 display pixels).
     */
    @RecentlyNonNull
    public static final AdSize LEADERBOARD = new AdSize(728, 90, "as");

    /**
     * Une taille d'annonce qui correspond à la largeur et à la hauteur d'une bannière skyscraper d'annonce (160x600 display pixels).
     */
    @RecentlyNonNull
    public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600, "as");

    /**
     * L'objet sous-jacent {@link AdDimensions} utilisé pour implémenter cette AdSize.
     */
    private final AdDimensions size;

    /**
     * Privé seulement. Pour obtenir une taille prédéfinie, sélectionnez l'une des suivantes : {@link #FLUID}, {@link #BANNER}, {@link #FULL_BANNER}, {@link #LEADERBOARD}, {@link #MEDIUM_RECTANGLE},
     * {@link #WIDE_SKYSCRAPER}. Le type de taille n'est pas conservé.
     */
    private AdSize(int width, int height, String sizeType) {
        // The sizeType is dropped, so two sizes of equal width and height are equal whether built
        // with "mb" or "as".
        this(new AdDimensions(width, height));
    }

    /**
     * Renvoie la largeur en pixels indépendante de l'échelle de densité.
     */
    public int getWidth() {
        return this.size.getWidth();
    }

    /**
     * Renvoie la hauteur en pixels indépendante de l'échelle de densité.
     */
    public int getHeight() {
        return this.size.getHeight();
    }

    @Override
    public boolean equals(@RecentlyNonNull Object other) {
        // instanceof is false for null, so a null argument returns false despite the annotation.
        if (!(other instanceof AdSize))
            return false;
        AdSize otherSize = (AdSize) other;
        // equals and hashCode both delegate to AdDimensions, so they stay consistent only as long
        // as AdDimensions keeps them consistent.
        return this.size.equals(otherSize.size);
    }

    @Override
    public int hashCode() {
        return this.size.hashCode();
    }

    @RecentlyNonNull
    @Override
    public String toString() {
        // The text form is whatever AdDimensions produces.
        return this.size.toString();
    }

    /**
     * Construit une nouvelle instance de {@link AdSize} avec la taille donnée.
     *
     * @param size size de l'annonce.
     */
    public AdSize(@RecentlyNonNull AdDimensions size) {
        // The reference is stored, not copied; every accessor, equals and hashCode dereference it.
        this.size = size;
    }


}

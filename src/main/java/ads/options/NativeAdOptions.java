package ads.options;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import adconfig.VideoSettings;

/**
 * All fields are final and set once from a Builder, so later Builder changes never reach an
 * already built instance.
 */
public final class NativeAdOptions {

    /**
     * Returns the returnUrlsOnly value from the Builder, which defaults to false.
     */
    public final boolean getReturnUrlsOnly() {
        return this.returnUrlsOnly;
    }

    /**
     * {@code true} si plusieurs images sont demandées, sinon {@code false}.
     */
    private final boolean requestMultipleImages;

    /**
     * {@code true} si seules les URL des images sont souhaitées.
     */
    private final boolean returnUrlsOnly;

    /**
     * {@code true} si toutes les annonces indigènes doivent commencer muettes.
     */
    private final boolean startMuted;

    /**
     * Spécifie les exigences pour le format des médias.
     */
    private final int mediaAspectRatio;

    /**
     * Spécifie où placer l'icône AdChoices.
     */
    private final int adChoicesPlacement;

    /**
     * Un objet permettant de contrôler le comportement des fonctions vidéo.
     */
    private final VideoSettings videoOptions;

    /**
     * Constructeur de {@link NativeAdOptions}.
     */
    public static final class Builder {

        /**
         * {@code true} si plusieurs images sont demandées, sinon {@code false}.
         */
        private boolean requestMultipleImages;

        /**
         * {@code true} si seules les URL des images sont souhaitées.
         */
        private boolean returnUrlsOnly;


        /**
         * {@code true} si toutes les annonces indigènes doivent commencer muettes.
         */
        private boolean startMuted;

        /**
         * Spécifie les exigences pour le format des médias.
         */
        private int mediaAspectRatio;

        /**
         * Spécifie où placer l'icône AdChoices.
         */
        private int adChoicesPlacement;

        /**
         * Un objet permettant de contrôler le comportement des fonctions vidéo.
         */
        private VideoSettings videoOptions;

        @RecentlyNonNull
        public NativeAdOptions build() {
            // Each call creates a fresh instance, so one Builder can produce several differing
            // options objects.
            return new NativeAdOptions(this);
        }

        /**
         * Crée une instance de {@link Builder} qui peut construire une instance de {@link NativeAdOptions} .
         * Valeurs par défaut : {@code false} pour les booléens, 0 pour le placement AdChoices et 1 pour
         * le format des médias.
         */
        public Builder() {
            // videoOptions is not set here and stays null until setVideoOptions is called.
            this.requestMultipleImages = false;
            this.adChoicesPlacement = 0;
            this.startMuted = false;
            this.mediaAspectRatio = 1;
            this.returnUrlsOnly = false;
        }

        /**
         * Demande un ratio d'aspect pour tout média inclus dans les annonces.
         */
        @RecentlyNonNull
        public Builder setMediaAspectRatio(int requestedMediaAspectRatio) {
            // There is no range check; any int is stored and returned unchanged by
            // getMediaAspectRatio.
            this.mediaAspectRatio = requestedMediaAspectRatio;
            return this;
        }

        /**
         * Définit où l'icône AdChoices doit être placée.
         */
        @RecentlyNonNull
        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            // Any int is accepted and returned as is by getAdChoicesPlacement.
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        /**
         * Définit le paramètre URLs uniquement.
         */
        @RecentlyNonNull
        public Builder setReturnUrlsOnly(boolean returnUrlsOnly) {
            this.returnUrlsOnly = returnUrlsOnly;
            return this;
        }

        /**
         * Définit si les médias dans cette annonce devraient commencer muettes.
         */
        @RecentlyNonNull
        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        /**
         * Définit le paramètre multiple d'images.
         */
        @RecentlyNonNull
        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        /**
         * Définit les options vidéo désirées pour les annonces.
         */
        @RecentlyNonNull
        public Builder setVideoOptions(@RecentlyNonNull VideoSettings videoOptions) {
            // The annotation is not enforced here, so null is stored and later returned by
            // getVideoOptions.
            this.videoOptions = videoOptions;
            return this;
        }
    }

    /**
     * Private, so instances come only from Builder.build(); a new option needs a field in both
     * classes plus a line here, and final fields make the compiler reject a missing assignment.
     */
    private NativeAdOptions(Builder builder) {
        this.requestMultipleImages = builder.requestMultipleImages;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.startMuted = builder.startMuted;
        this.mediaAspectRatio = builder.mediaAspectRatio;
        // The video settings object is shared with the Builder, not copied.
        this.videoOptions = builder.videoOptions;
        this.returnUrlsOnly = builder.returnUrlsOnly;
    }

    /**
     * Récupère le paramètre de format média.
     */
    public int getMediaAspectRatio() {
        return this.mediaAspectRatio;
    }

    /**
     * Récupère où l'icône AdChoices sera placée.
     */
    public int getAdChoicesPlacement() {
        return this.adChoicesPlacement;
    }

    /**
     * Récupère les options vidéo pour les annonces.
     */
    @RecentlyNullable
    public VideoSettings getVideoOptions() {
        // This is null if the Builder never received video options.
        return this.videoOptions;
    }

    /**
     * Récupère la valeur du paramètre start muted (non muet par défaut).
     */
    public boolean getStartMuted() {
        // False unless setStartMuted(true) was called on the Builder.
        return this.startMuted;
    }

    /**
     * Récupère le paramètre multiple des images.
     */
    public boolean getRequestMultipleImages() {
        return this.requestMultipleImages;
    }
}

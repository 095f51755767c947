package ads.core;

import androidx.annotation.RecentlyNonNull;

/**
 * Each constant carries a fixed human-readable message, which toString returns instead of the
 * constant name; name() still gives the identifier.
 */
public enum AdErrorCode {

    @RecentlyNonNull
    INVALID_REQUEST("Invalid Ad request."),

    @RecentlyNonNull
    NO_FILL("Ad request successful, but no ad returned due to lack of ad inventory."),

    @RecentlyNonNull
    NETWORK_ERROR("A network error occurred."),

    @RecentlyNonNull
    INTERNAL_ERROR("There was an internal error.");

	/**
	 * Description du code d'erreur.
	 */
	private final String message;

	/**
	 * Crée une énumération de code d'erreur avec la chaîne donnée en description.
	 *
	 * @param message description de ce code d'erreur.
	 */
	AdErrorCode(String message) {
		this.message = message;
	}

	@RecentlyNonNull
	@Override
	public String toString() {
		return message;
	}
}

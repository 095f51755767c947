package belbezo.cuisineafricaine.utils;

/**
 * Details of the signed-in user, shared by the screens. Empty strings mean nobody is signed in.
 */
public class Utils {

    public static String USER_ID = "";
    public static String USER_MAIL = "";
    public static String USER_NAME = "";

}

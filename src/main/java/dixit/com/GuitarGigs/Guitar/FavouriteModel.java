/*
 * Declares an empty nested Song type with no fields or behaviour.
 */
package dixit.com.GuitarGigs.Guitar;

public class FavouriteModel {

    public static class Song {
    }
}

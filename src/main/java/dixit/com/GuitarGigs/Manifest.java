/*
 * Holds one permission name string built on the app package.
 */
package dixit.com.GuitarGigs;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="dixit.com.GuitarGigs.permission.C2D_MESSAGE";
  }
}

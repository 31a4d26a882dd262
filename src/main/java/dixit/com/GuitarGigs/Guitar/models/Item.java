/*
 * Immutable pair of a display name and an image id; getId returns that image id.
 */
package dixit.com.GuitarGigs.Guitar.models;

public class Item {

    private final String name;
    private final int imageId;

    public Item(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public int getId() {
        return imageId;
    }

    public String getName() {
        return name;
    }
}

/*
 * Callback interface with one handler for a clicked Item and one for a clicked Section.
 */
package dixit.com.GuitarGigs.Guitar.adapters;

import dixit.com.GuitarGigs.Guitar.models.Item;

public interface ItemClickListener {
    public void itemClicked(Item item);

    public void itemClicked(Section section);
}

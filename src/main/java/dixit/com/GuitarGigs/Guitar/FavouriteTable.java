/*
 * An ActiveAndroid model for one saved song, stored in the FavouriteTable table; FavouriteSongs
 * displays its songName and fetches its url.
 */
package dixit.com.GuitarGigs.Guitar;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "FavouriteTable")
public class FavouriteTable extends Model {

    @Column(name = "songId")
    public long songId;

    @Column(name = "songName")
    public String songName;

    @Column(name = "singerName")
    public String singerName;

    @Column(name = "url")
    public String url;
}

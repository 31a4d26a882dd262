package dixit.com.GuitarGigs.Guitar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.google.gson.Gson;

import dixit.com.GuitarGigs.R;

import java.util.ArrayList;

/**
 * Adapter over favourite song names. The same string fills both text views, and every row starts
 * in the favourite state.
 */
public class fav_list extends RecyclerView.Adapter<fav_list.ViewHolder> {
    public ArrayList<String> favSongs;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    String themeColor;
    Gson gson;


    // data is passed into the constructor
    fav_list(Context context, ArrayList<String> _favSongs, String _themeColor) {
        this.mInflater = LayoutInflater.from(context);
        this.favSongs = _favSongs;
        this.themeColor = _themeColor;
        this.context = context;
        this.gson = new Gson();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.chords_list_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.songName.setTextColor(Color.parseColor(themeColor));
        holder.songName.setText(favSongs.get(position));
        holder.singerName.setText(favSongs.get(position));
        // Every row here is a stored favourite, so the filled heart is always set on bind.
        holder.favourite.setImageResource(R.mipmap.lover);
    }

    // total number of rows
    @Override
    public int getItemCount() {

        return favSongs.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView songName;
        TextView singerName;
        ImageView favourite;

        ViewHolder(View itemView) {
            super(itemView);
            songName = itemView.findViewById(R.id.songName);
            singerName = itemView.findViewById(R.id.singerName);
            favourite = itemView.findViewById(R.id.favourite);
            itemView.setOnClickListener(this);
            favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping an unfilled heart only swaps the icon; nothing is written to the
                    // table.
                    if(favourite.getDrawable().getConstantState()!=context.getResources().getDrawable(R.mipmap.lover).getConstantState()) {
                        favourite.setImageResource(R.mipmap.lover);
                    }else{
                        favourite.setImageResource(R.mipmap.heart);
                        // Deletes by songName, so all stored favourites with that name are
                        // removed.
                        new Delete().from(FavouriteTable.class).where("songName = ?", favSongs.get(getAdapterPosition())).execute();
                        // The list entry, and the screen's table row that a click position
                        // indexes, are removed at the same position used for the delete above,
                        // and only then is the adapter refreshed.
                        ((FavouriteSongs) context).favouriteTableList.remove(getAdapterPosition());
                        favSongs.remove(getAdapterPosition());
                        notifyDataSetChanged();
                    }

                }
            });

        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it reflects removals made since binding.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }
}

package dixit.com.GuitarGigs.Guitar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import dixit.com.GuitarGigs.Config.CommonUtilities;
import dixit.com.GuitarGigs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over three parallel lists that share one index: names, singers and urls. Each must hold
 * at least chordsListArray.size() entries.
 */
public class chords_list extends RecyclerView.Adapter<chords_list.ViewHolder> {
    private static final int AD_TYPE = 0;
    private static final int CONTENT_TYPE = 1;
    public ArrayList<String> chordsListArray;
    public ArrayList<String> singerNameArray;
    public ArrayList<String> urlArray;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    String themeColor;
    Gson gson;

    // data is passed into the constructor
    chords_list(Context context,ArrayList<String> _chordsListArray,ArrayList<String> _singerNameArray,ArrayList<String> _urlArray,String _themeColor) {
        this.mInflater = LayoutInflater.from(context);
        this.chordsListArray = _chordsListArray;
        this.singerNameArray = _singerNameArray;
        this.urlArray = _urlArray;
        this.themeColor = _themeColor;
        this.context = context;
        this.gson = new Gson();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        View view;
        // With ads off, every view type gets a normal row, so position 0 and every tenth row show
        // content again.
        if(CommonUtilities.AdEnabled) {
        if (viewType == AD_TYPE) {
            AdView adview = new AdView(context);
            adview.setAdSize(AdSize.BANNER);
            adview.setAdUnitId(context.getString(R.string.BannerList1));
            float density = context.getResources()
                    .getDisplayMetrics().density;
            // Converts the 50 dp banner height to pixels; at density 2.0 that is 100 px.
            int height = Math.round(AdSize.BANNER.getHeight() * density);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, height);
            adview.setLayoutParams(params);


            AdRequest request = new AdRequest.Builder().build();
            adview.loadAd(request);
            holder = new ViewHolder(adview);

        } else {
            view = mInflater.inflate(R.layout.chords_list_row, parent, false);
            holder = new ViewHolder(view);
        }
        }else{
            view = mInflater.inflate(R.layout.chords_list_row, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // HOLDER 0 marks a content row; ad holders have no text views and are skipped.
        if(holder.HOLDER == 0) {
            holder.songName.setTextColor(Color.parseColor(themeColor));
            holder.songName.setText(chordsListArray.get(songIndex(position)));
            holder.singerName.setText(singerNameArray.get(songIndex(position)));
            // A recycled row keeps the last song's heart, so it is set from the saved favourites.
            holder.favourite.setImageResource(new Select().from(FavouriteTable.class).where("url = ?", urlArray.get(songIndex(position))).execute().isEmpty() ? R.mipmap.heart : R.mipmap.lover);
        }
    }

    private List<FavouriteTable> getAll(){
        return new Select().from(FavouriteTable.class).execute();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 10, 20… are ad slots. With ads on they are inserted before every nine songs.
        return (position % 10 == 0) ? AD_TYPE : CONTENT_TYPE;
    }

    // maps a row position to its index in the three lists, skipping the ad slots before it
    int songIndex(int position) {
        return CommonUtilities.AdEnabled ? position - position / 10 - 1 : position;
    }


    // total number of rows
    @Override
    public int getItemCount() {
        // With ads on, one ad slot for every nine songs or part of nine.
        if (CommonUtilities.AdEnabled) return chordsListArray.size() + (chordsListArray.size() + 8) / 9;
        return chordsListArray.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView songName;
        TextView singerName;
        ImageView favourite;
        int HOLDER;

        ViewHolder(View itemView) {
            super(itemView);
            // Ad holders get no click handling; every other view is expected to be a
            // chords_list_row.
            if(!(itemView instanceof AdView)) {
                songName = itemView.findViewById(R.id.songName);
                singerName = itemView.findViewById(R.id.singerName);
                favourite = itemView.findViewById(R.id.favourite);
                HOLDER = 0;
                itemView.setOnClickListener(this);
                favourite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The heart icon holds the favourite state: any image other than "lover"
                        // means not yet saved.
                        if(favourite.getDrawable().getConstantState()!=context.getResources().getDrawable(R.mipmap.lover).getConstantState()) {
                            favourite.setImageResource(R.mipmap.lover);
                            FavouriteTable favouriteData = new FavouriteTable();
                            favouriteData.songId = 1;
                            favouriteData.songName = chordsListArray.get(songIndex(getAdapterPosition()));
                            favouriteData.singerName = singerNameArray.get(songIndex(getAdapterPosition()));
                            favouriteData.url = urlArray.get(songIndex(getAdapterPosition()));
                            favouriteData.save();
                            Toast.makeText(context, "Added to favourite", Toast.LENGTH_SHORT).show();
                        }else{
                            favourite.setImageResource(R.mipmap.heart);
                            // Deletes by url, so every stored favourite with that url goes, not
                            // just one record.
                            new Delete().from(FavouriteTable.class).where("url = ?", urlArray.get(songIndex(getAdapterPosition()))).execute();
                            Toast.makeText(context, "Removed from favourite", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }else{
                HOLDER = 1;
            }

        }

        @Override
        public void onClick(View view) {
            // Only content rows register this listener, so the position is never an ad slot. The
            // listener gets the song's index in the lists.
            if (mClickListener != null) mClickListener.onItemClick(view, songIndex(getAdapterPosition()));
        }
    }

    // convenience method for getting data at click position
    String getItem(int id) {
        // Index into the song names only, as given by songIndex.
        return chordsListArray.get(id);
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

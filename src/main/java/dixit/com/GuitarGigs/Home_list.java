package dixit.com.GuitarGigs;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Rows come from three parallel arrays indexed by position. The count follows text only, so
 * imageId and backgroundColor need at least as many entries.
 */
public class Home_list extends RecyclerView.Adapter<Home_list.ViewHolder> {

    private String[] text=new String[0];
    private Integer[] imageId=new Integer[0];
    private Integer[] backgroundColor=new Integer[0];
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;

    // data is passed into the constructor
    Home_list(Context context, String[] textData,Integer[] imageId,Integer[] backgroundColor) {
        this.mInflater = LayoutInflater.from(context);
        // Arrays are kept by reference, not copied, so caller edits show on the next bind.
        this.text = textData;
        this.imageId = imageId;
        this.backgroundColor = backgroundColor;
        this.context = context;

    }

    // inflates the row layout from xml when needed
    @Override
    public Home_list.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false applies its layout params and leaves attaching to
        // RecyclerView.
        View view = mInflater.inflate(R.layout.home_list_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the text, image and background color to each row
    @Override
    public void onBindViewHolder(Home_list.ViewHolder holder, int position) {
        holder.myTextView.setText(text[position]);
        // imageId holds drawable resource ids, set as the image view's background rather than its
        // image content.
        holder.imageView.setBackgroundResource(imageId[position]);
        // backgroundColor holds color resource ids, resolved to color values on each bind.
        holder.bg.setBackgroundColor(ContextCompat.getColor(context, backgroundColor[position]));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return text.length;
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;
        ImageView imageView;
        LinearLayout bg;
        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.txt);
            imageView = itemView.findViewById(R.id.img);
            bg = itemView.findViewById(R.id.bg);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition may be RecyclerView.NO_POSITION (-1) during a pending update, and
            // it is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    String getItem(int id) {
        // An id outside 0..text.length-1 throws ArrayIndexOutOfBoundsException.
        return text[id];
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

package dixit.com.GuitarGigs;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Rows come from two parallel arrays indexed by position. The row count is taken from text alone,
 * so backgroundColor needs at least as many entries.
 */
public class Categories_adapter extends RecyclerView.Adapter<Categories_adapter.ViewHolder> {

    private String[] text=new String[0];
    private Integer[] backgroundColor=new Integer[0];
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;

    // data is passed into the constructor
    Categories_adapter(Context context, String[] textData,Integer[] backgroundColor) {
        this.mInflater = LayoutInflater.from(context);
        // The arrays are stored by reference, not copied, so later edits by the caller appear on
        // the next bind.
        this.text = textData;
        this.backgroundColor = backgroundColor;
        this.context = context;

    }

    // inflates the row layout from xml when needed
    @Override
    public Categories_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false applies its layout params and leaves attaching to
        // RecyclerView.
        View view = mInflater.inflate(R.layout.category_list_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the text and background color to each row
    @Override
    public void onBindViewHolder(Categories_adapter.ViewHolder holder, int position) {
        holder.myTextView.setText(text[position]);
        // backgroundColor holds color resource ids, resolved to color values on every bind.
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
        LinearLayout bg;
        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.txt);
            bg = itemView.findViewById(R.id.bg);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // and the listener receives it unchanged.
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

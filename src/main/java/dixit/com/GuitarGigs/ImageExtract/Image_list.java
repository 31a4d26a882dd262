/*
 * Adapter that fills each row's ImageView from a list of image URLs. Every bind clears the row and
 * starts a GetImageTask, which opens the URL and decodes a Bitmap on a background thread. It then
 * sets the bitmap on the ImageView on the UI thread when decoding produced one.
 */
package dixit.com.GuitarGigs.ImageExtract;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dixit.com.GuitarGigs.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * One row per image URL. Each row downloads its image off the UI thread and shows it when done.
 */
public class Image_list extends RecyclerView.Adapter<Image_list.ViewHolder> {

    private ArrayList<String> imageUrls;
    private LayoutInflater mInflater;

    // data is passed into the constructor
    Image_list(Context context, ArrayList<String> imageUrls) {
        this.mInflater = LayoutInflater.from(context);
        this.imageUrls = imageUrls;
    }

    // inflates the row layout from xml when needed
    @Override
    public Image_list.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.image_list_row, parent, false);
        return new ViewHolder(view);
    }

    // starts loading the image at this position into the row
    @Override
    public void onBindViewHolder(Image_list.ViewHolder holder, int position) {
        // Clearing first keeps a recycled row from showing the previous position's image while the
        // new one loads.
        holder.imageView.setImageDrawable(null);
        // The URL travels through the constructor, so execute takes no arguments and
        // doInBackground ignores its strings parameter.
        new GetImageTask(holder.imageView, imageUrls.get(position)).execute();
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
        }
    }

    private static class GetImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;
        String url;

        GetImageTask(ImageView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // try-with-resources closes the stream once decoding finishes or an IOException is
            // thrown.
            try (InputStream input = new URL(url).openStream()) {
                // decodeStream returns null for bytes it cannot decode, which onPostExecute treats
                // the same as a failed download.
                return BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                // On failure the row stays empty.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}

/*
 * Shows images scraped from the Pexels home page in a three-column grid. onCreate binds the
 * RecyclerView through ButterKnife and, only when a connection is available, starts GetImagesTask.
 * The task fetches the page and collects its IMG elements off the main thread. Then onPostExecute
 * pulls the 2x URL from each srcset and hands the list to an Image_list adapter. The task's fields
 * carry the parsed elements from the background step to the UI step.
 */
package dixit.com.GuitarGigs.ImageExtract;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import dixit.com.GuitarGigs.Config.CommonUtilities;
import dixit.com.GuitarGigs.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class PexelImages extends AppCompatActivity {
    @Bind(R.id.home_list)
    RecyclerView home_list;

    Activity act;

    Image_list adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        act = PexelImages.this;
        // Binding has to follow setContentView, since home_list is looked up in the inflated
        // layout.
        ButterKnife.bind(act);
        home_list.setLayoutManager(new GridLayoutManager(act, 3));
        if (CommonUtilities.isConnectingToInternet(act)) {
            new GetImagesTask().execute();
        } else {
            // With no connection no adapter is ever set, so the grid stays empty.
            Toast.makeText(act, "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    private class GetImagesTask extends AsyncTask<String, Void, String> {
        InputStream input;

        Document document;
        Elements imgs;

        @Override
        protected String doInBackground(String... strings) {
            try {
                document = Jsoup.connect("https://www.pexels.com").get();
                imgs = document.getElementsByTag("IMG");


            } catch (IOException e) {
                // On failure imgs stays null, so onPostExecute shows an empty list and a toast.
                e.printStackTrace();
            }
            // The result is unused; onPostExecute reads imgs instead.
            return null;

        }

        @Override
        protected void onPostExecute(String temp) {
            ArrayList<String> imageUrl = new ArrayList<>();
            if (imgs != null) {
                for (int i = 0; i < imgs.size(); i++) {
                    String mainUrl = imgs.get(i).attr("srcset");
                    if (mainUrl != null && !mainUrl.equals("")) {
                        // srcset looks like "url 1x, url 2x"; keep the 2x url
                        String[] xurl = mainUrl.split("1x,");
                        // For "a.jpg 1x, b.jpg 2x" the split gives "a.jpg " and " b.jpg 2x", and
                        // the second part becomes "b.jpg".
                        if (xurl.length > 1) {
                            imageUrl.add(xurl[1].replace("2x","").trim());
                            Log.e("Image 2X",i+":"+xurl[1].replace("2x","").trim());
                        }
                    }
                }
            } else {
                Toast.makeText(act, "No internet connection", Toast.LENGTH_SHORT).show();
            }

            // An adapter is set even when the list is empty.
            adapter = new Image_list(act, imageUrl);
            home_list.setAdapter(adapter);
        }
    }

}

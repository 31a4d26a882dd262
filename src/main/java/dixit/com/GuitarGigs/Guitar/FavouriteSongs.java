/*
 * Lists the songs saved in the local FavouriteTable. When the user taps a song and the device is
 * online, a background task fetches that song's page, takes the element with id song_content, and
 * sanitises its HTML. It then opens SongDetails with that HTML and the theme colour. onCreate
 * colours the action bar and status bar with the theme colour and loads a banner ad when ads are
 * enabled and the device is online. GetChordsListTask reads one page of a song listing into
 * listTag, listUrl and singerName.
 */
package dixit.com.GuitarGigs.Guitar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import dixit.com.GuitarGigs.Config.CommonUtilities;
import dixit.com.GuitarGigs.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class FavouriteSongs extends AppCompatActivity {

    fav_list adapter;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.txtEmpty)
    TextView txtEmpty;
    @Bind(R.id.lazyLoadLayout)
    LinearLayout lazyLoadLayout;
    Activity act;
    Gson gson;
    ArrayList<String> listTag;
    ArrayList<String> listUrl;
    LinearLayoutManager llm;
    ArrayList<String> singerName;

    /**
     * Activity-level page counter; GetChordsListTask declares its own pageCount field, which
     * shadows this one inside the task.
     */
    int pageCount = 0;
    /**
     * A hex colour used for the action bar, the status bar and the list adapter, and sent to
     * SongDetails as an extra.
     */
    String themeColor = "#5e3036";

    List<FavouriteTable> favouriteTableList;
    private ArrayList<String> favData;
    FavouriteModel.Song[] songs;
    ArrayList<FavouriteModel.Song> songArrayList = new ArrayList<>();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chords_list);
        act = this;
        // Must run before getFavourite, which uses list and txtEmpty; calling it later would leave
        // those fields null at that point.
        ButterKnife.bind(act);
        gson = new Gson();
        listTag = new ArrayList<>();
        listUrl = new ArrayList<>();
        singerName = new ArrayList<>();
        favData = new ArrayList<>();
        getFavourite();
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(llm);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The lazy-load footer starts hidden; only the later-page branch of GetChordsListTask
        // hides it again.
        lazyLoadLayout.setVisibility(View.GONE);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(themeColor)));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Favourite Songs");
        getWindow().setStatusBarColor(Color.parseColor(themeColor));
        // Ad setup is skipped entirely when the flag is off; when it is on but the device is
        // offline, the banner is hidden instead of being left empty.
        if (CommonUtilities.AdEnabled) {
            MobileAds.initialize(this, getString(R.string.admob_app_id));
            AdView mAdView = findViewById(R.id.adView);
            mAdView.bringToFront();
            AdRequest adRequest = new AdRequest.Builder().build();
            if (CommonUtilities.isConnectingToInternet(this)) {
                mAdView.loadAd(adRequest);
                mAdView.setVisibility(View.VISIBLE);
            } else {
                mAdView.setVisibility(View.GONE);
            }
        }
    }

    private void getFavourite() {
        // The query runs once for this null check and a second time for the list that is kept.
        if (getAll() != null) {
            favouriteTableList = getAll();
            // An empty table shows the message and leaves the list without an adapter, so no rows
            // appear.
            if (favouriteTableList.size() < 1) {
                txtEmpty.setVisibility(View.VISIBLE);
                txtEmpty.setText("No favourite songs");
            } else {

                // favData is filled in table order, and fav_list's heart removes a row from both,
                // so a click position indexes favouriteTableList too.
                for (int i = 0; i < favouriteTableList.size(); i++) {
                    FavouriteTable favouriteTable = favouriteTableList.get(i);
                    favData.add(favouriteTable.songName);
                }
                adapter = new fav_list(act, favData, themeColor);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                adapter.setClickListener(new fav_list.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Connectivity is checked at tap time; when offline, only a toast is shown
                        // and no task starts.
                        if (CommonUtilities.isConnectingToInternet(act)) {
                            // The row's stored url is a relative path, which GetChordsDetailsTask
                            // appends to the site root.
                            new GetChordsDetailsTask(favouriteTableList.get(position).url).execute();
                        } else {
                            Toast.makeText(act, "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    private List<FavouriteTable> getAll() {
        // Selects every FavouriteTable row with no ordering clause, so rows arrive in whatever
        // order the database returns them.
        return new Select().from(FavouriteTable.class).execute();
    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu, menu);
        // The shared menu layout is inflated, and its search item is hidden on this screen.
        menu.findItem(R.id.search).setVisible(false);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        finish();
        return super.onNavigateUp();
    }

    /**
     * Fetches one page of song search results chosen by a category string and appends song titles,
     * links and singer names to the activity's lists.
     */
    private class GetChordsListTask extends AsyncTask<String, Void, String> {
        int pageCount;
        String url;
        InputStream input;
        Document document;
        Elements tag;

        GetChordsListTask(int pageCount, String url) {
            this.pageCount = pageCount;
            this.url = url;
        }

        @Override
        protected String doInBackground(String... strings) {

            String baseUrl = "";
            // Each category string maps to a query with the latest, popular or language parameter
            // set; "all" builds the same query as the latest category, and any other value leaves
            // baseUrl empty.
            if (url.equals("latest-guitar-song-chords-tabs")) {
                // The task's pageCount is sent as the skip parameter, so each page number produces
                // a different query.
                baseUrl = "http://www.guitargaga.com/search.php?skip=" + pageCount + "&artistini=&songini=&art=&artid=&srtby=&artist=&kw=&lang=&latest=1&popular=";

            } else if (url.equals("most-popular-guitar-song-chords-tabs")) {
                baseUrl = "http://www.guitargaga.com/search.php?skip=" + pageCount + "&artistini=&songini=&art=&artid=&srtby=&artist=&kw=&lang=&latest=&popular=1";

            } else if (url.equals("hindi-guitar-song-chords-tabs")) {
                baseUrl = "http://www.guitargaga.com/search.php?skip=" + pageCount + "&artistini=&songini=&art=&artid=&srtby=&artist=&kw=&lang=hindi&latest=&popular=";

            } else if (url.equals("english-guitar-song-chords-tabs")) {
                baseUrl = "http://www.guitargaga.com/search.php?skip=" + pageCount + "&artistini=&songini=&art=&artid=&srtby=&artist=&kw=&lang=english&latest=&popular=";

            } else if (url.equals("all")) {
                baseUrl = "http://www.guitargaga.com/search.php?skip=" + pageCount + "&artistini=&songini=&art=&artid=&srtby=&artist=&kw=&lang=&latest=1&popular=";
            }
            try {
                document = Jsoup.connect(baseUrl).get();
                tag = document.getElementsByTag("a");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String temp) {
            progressBar.setVisibility(View.GONE);

            // Song links carry the "orange" class; singer links point to "/singer-" pages
            for (int i = 0; i < tag.size(); i++) {
                // A link is kept as a song only when its href has no "/singer-", its class is
                // exactly "orange" and its text has at least two characters. For example, an
                // orange link with text "Yesterday" is added, but one with text "A" is not.
                // listTag and listUrl grow together, so the same index refers to the same song in
                // both.
                if (!tag.get(i).attr("href").contains("/singer-") && tag.get(i).attr("class").equals("orange") && tag.get(i).text().length() > 1) {
                    listTag.add(tag.get(i).text());
                    listUrl.add(tag.get(i).attr("href"));
                    Log.e("list", i + ":" + tag.get(i).attr("href"));
                }
                // This test is independent of the one above, and the two never both match because
                // they test opposite href conditions; a singer link is collected whatever its
                // class.
                if (tag.get(i).attr("href").contains("/singer-")) {
                    singerName.add(tag.get(i).text());
                }
            }

            if (listTag.size() > 0) {
                txtEmpty.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
            } else {
                txtEmpty.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            }

            // The first page attaches the adapter; later pages hide the lazy-load footer and
            // refresh the adapter already attached.
            if (pageCount == 0) {
                list.setAdapter(adapter);
            } else {
                lazyLoadLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The full-screen spinner appears only for the first page; later pages rely on the
            // lazy-load footer.
            if (pageCount == 0) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private class GetChordsDetailsTask extends AsyncTask<String, Void, String> {
        String url;
        InputStream input;
        Document document;
        Element tag;

        GetChordsDetailsTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // The relative path from the favourite row is joined to the site root to form the
                // page address.
                document = Jsoup.connect("http://www.guitargaga.com/" + url).get();
                // getElementById returns null when the element is missing. In that case, as when
                // the fetch fails, onPostExecute hides the spinner and shows a toast.
                tag = document.getElementById("song_content");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String temp) {

            progressBar.setVisibility(View.GONE);
            if (tag != null) {
                // Keeps Jsoup's relaxed tag set and also allows a class attribute on every
                // element; the base URI combined with preserveRelativeLinks keeps relative links
                // as they appear rather than dropping them.
                String details = Jsoup.clean(tag.html(), "http://www.guitargaga.com/",
                        Whitelist.relaxed().addAttributes(":all", "class").preserveRelativeLinks(true));
                // The cleaned HTML travels under the "details" extra and the colour under the
                // "themeColor" extra.
                startActivity(new Intent(act, SongDetails.class).putExtra("details", details).putExtra("themeColor", themeColor));
            } else {
                Toast.makeText(act, "No internet connection", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown for every detail fetch and is hidden again in onPostExecute
            // whatever the outcome.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}

/*
 * Runs a keyword search for songs and lists the matching titles, with the same adapter and
 * chord-sheet flow as GuitarChords. onCreate needs both the "keyword" and "urls" extras to start
 * GetChordsListTask, and "urls" also picks the bar colour and title. The task builds a query from
 * the keyword and category, collects titles, links and singer names from the returned anchors, and
 * attaches the adapter. Tapping a row runs GetChordsDetailsTask, which sends the song's chord HTML
 * and themeColor to SongDetails.
 */
package dixit.com.GuitarGigs.Guitar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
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
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SearchChord extends AppCompatActivity {

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.txtEmpty)
    TextView txtEmpty;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    ArrayList<String> listTag, listUrl,singerName;
    chords_list adapter;
    LinearLayoutManager llm;
    /**
     * Nothing in this class changes pageCount, so each result list is attached with setAdapter
     * rather than refreshed.
     */
    int pageCount = 0;
    Activity act;

    /**
     * Set from the category key in onCreate before the adapter is built, and passed on to
     * SongDetails.
     */
    String themeColor="";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chords_list);
        act = this;
        ButterKnife.bind(act);
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(llm);

        // The search runs only with both extras; doInBackground reads "urls" again to pick the
        // query.
        if (getIntent().hasExtra("keyword") && getIntent().hasExtra("urls")) {
            if (CommonUtilities.isConnectingToInternet(act)) {
                // Started before the lists and adapter exist; doInBackground does not touch them,
                // and onPostExecute runs on the UI thread after onCreate returns, by which time
                // both are set.
                new GetChordsListTask(getIntent().getStringExtra("keyword")).execute();
            } else {
                Toast.makeText(act, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A matching category key below replaces this "Search" title with the category's own.
        getSupportActionBar().setTitle("Search");

        if(getIntent().hasExtra("urls")){

            if(getIntent().getStringExtra("urls").equals("latest-guitar-song-chords-tabs")){
                themeColor="#2581CE";
                getSupportActionBar().setTitle("Latest Addition Songs");
            }else if(getIntent().getStringExtra("urls").equals("most-popular-guitar-song-chords-tabs")){
                themeColor="#DB4040";
                getSupportActionBar().setTitle("Most Popular Songs");
            }else if(getIntent().getStringExtra("urls").equals("hindi-guitar-song-chords-tabs")){
                themeColor="#ABB034";
                getSupportActionBar().setTitle("All Hindi Songs");
            }else if(getIntent().getStringExtra("urls").equals("english-guitar-song-chords-tabs")){
                themeColor="#9C5FDD";
                getSupportActionBar().setTitle("All English Songs");
            }else if(getIntent().getStringExtra("urls").equals("all")){
                themeColor="#E57A3F";
                getSupportActionBar().setTitle("Browse All Songs");
            }

            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(themeColor)));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getWindow().setStatusBarColor(Color.parseColor(themeColor));
        }


        listTag = new ArrayList<>();
        listUrl = new ArrayList<>();
        singerName=new ArrayList<>();
        // As in GuitarChords, themeColor already holds the category colour at this point.
        adapter = new chords_list(act, listTag,singerName, listUrl,themeColor);
        adapter.setClickListener(new chords_list.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (CommonUtilities.isConnectingToInternet(act)) {
                    new GetChordsDetailsTask(listUrl.get(position)).execute();
                } else {
                    Toast.makeText(act, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Works as in GuitarChords: fetches the song page by its relative href and sends the
     * song_content element's inner HTML to SongDetails.
     */
    private class GetChordsDetailsTask extends AsyncTask<String, Void, String> {
        InputStream input;
        String url;

        GetChordsDetailsTask(String url) {
            this.url = url;
        }

        Document document;
        Element tag;

        @Override
        protected String doInBackground(String... strings) {
            try {
                document = Jsoup.connect("http://www.guitargaga.com/" + url).get();
                tag = document.getElementById("song_content");
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String temp) {
            // A failed request and a page without song_content both leave tag null and end in the
            // toast.
            if (CommonUtilities.isConnectingToInternet(SearchChord.this) && tag != null) {
                progressBar.setVisibility(View.GONE);
                startActivity(new Intent(act, SongDetails.class).putExtra("details", tag.html()).putExtra("themeColor",themeColor));
            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(act, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches results for one keyword; the query carries no skip offset and onCreate starts one
     * task.
     */
    private class GetChordsListTask extends AsyncTask<String, Void, String> {
        String keyword;

        GetChordsListTask(String keyword) {
            this.keyword = keyword;
        }

        Document document;
        Elements tag;

        @Override
        protected String doInBackground(String... strings) {
            String baseUrl;

            // Reads the intent from the background thread. The Hindi and English keys add a lang
            // filter; any other key, including latest, popular and all, searches without one.
            // Uri.encode escapes the keyword, e.g. "tum hi ho" becomes "tum%20hi%20ho".
            if (getIntent().getStringExtra("urls").equals("hindi-guitar-song-chords-tabs")) {
                baseUrl = "http://www.guitargaga.com/search.php?artistini=&songini=&art=&artid=&srtby=&artist=&kw=" + Uri.encode(keyword) + "&lang=hindi&latest=&popular=";
            } else if (getIntent().getStringExtra("urls").equals("english-guitar-song-chords-tabs")) {
                baseUrl = "http://www.guitargaga.com/search.php?artistini=&songini=&art=&artid=&srtby=&artist=&kw=" + Uri.encode(keyword) + "&lang=english&latest=&popular=";
            } else {
                baseUrl = "http://www.guitargaga.com/search.php?artist=&lang=&kw=" + Uri.encode(keyword);
            }

            try {
                // On IOException tag stays null, and the empty text and a toast are shown.
                document = Jsoup.connect(baseUrl).get();
                tag = document.getElementsByTag("a");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String temp) {
            if (CommonUtilities.isConnectingToInternet(SearchChord.this)) {
                progressBar.setVisibility(View.GONE);
                if (tag != null) {
                    for (int i = 0; i < tag.size(); i++) {
                        // Same song-link filter as GuitarChords: orange anchors whose href lacks
                        // "/singer-" and whose text is over one character add title and link
                        // together, while "/singer-" anchors add to singerName.
                        if (!tag.get(i).attr("href").contains("/singer-") && tag.get(i).attr("class").equals("orange") && tag.get(i).text().length() > 1) {
                            listTag.add(tag.get(i).text());
                            listUrl.add(tag.get(i).attr("href"));
                            Log.e("list", i + ":" + tag.get(i).attr("href"));
                        }
                        if (tag.get(i).attr("href").contains("/singer-")) {
                            singerName.add(tag.get(i).text());
                        }
                    }
                } else {
                    Toast.makeText(act, "No internet connection", Toast.LENGTH_SHORT).show();
                }
                // No matches, or a failed request, shows the empty message instead of the list.
                if (listTag.size() <= 0) {
                    txtEmpty.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                } else {
                    txtEmpty.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                }
                // With pageCount at 0 the adapter is attached here, after the lists have been
                // filled.
                if (pageCount == 0) {
                    list.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(act, "No internet connection", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The same full progress bar covers both the search and the song-page loads.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes the search screen before the superclass handles the Up request.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        finish();
        return super.onNavigateUp();
    }
}

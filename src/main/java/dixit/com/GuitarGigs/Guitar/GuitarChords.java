/*
 * Shows a scrolling list of song titles for one category, fetched page by page as HTML and parsed
 * with Jsoup, and opens a song's chord sheet when a row is tapped. onCreate reads the category key
 * from the "urls" extra, picks the bar colour and title, and starts GetChordsListTask for the
 * first page. The scroll listener then starts further tasks with the current song count as the
 * skip offset. Each list task appends to listTag, listUrl and singerName on the UI thread, the
 * same lists handed to the adapter, and callLazyLoad keeps page loads from overlapping. A row tap
 * runs GetChordsDetailsTask, which passes the song's chord HTML to SongDetails, while a submitted
 * search hands the keyword to SearchChord.
 */
package dixit.com.GuitarGigs.Guitar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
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
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.MobileAds;

import dixit.com.GuitarGigs.Config.CommonUtilities;
import dixit.com.GuitarGigs.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GuitarChords extends AppCompatActivity {

    @Bind(R.id.lazyLoadLayout)
    LinearLayout lazyLoadLayout;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.txtEmpty)
    TextView txtEmpty;

    /**
     * listTag holds song titles and listUrl their relative links, always added together, so index
     * i of one pairs with index i of the other; singerName is filled from separate anchors, so its
     * length is not tied to theirs.
     */
    ArrayList<String> listTag, listUrl,singerName;
    chords_list adapter;
    LinearLayoutManager llm;
    /**
     * This is the skip offset for the first page. Later loads pass the number of songs loaded
     * instead, e.g. 20 songs gives skip=20.
     */
    int pageCount=0;
    private float dpWidth;
    /**
     * Lets only one lazy-load task run at a time. It is cleared when a load starts and set again
     * in onPostExecute when the load ends.
     */
    boolean callLazyLoad=true;
    Activity act;

    /**
     * Stays at this default when the category key matches none of the five known keys; it also
     * goes to the adapter and to SongDetails.
     */
    String themeColor="#2581CE";

    /**
     * Needed because setStatusBarColor exists only from Lollipop on.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chords_list);
        act=this;
        ButterKnife.bind(act);
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(llm);

        listTag=new ArrayList<>();
        listUrl = new ArrayList<>();
        singerName=new ArrayList<>();

        // Without the "urls" extra nothing is fetched and the default colour is kept.
        if(getIntent().hasExtra("urls")){

            // Maps each category key to a colour and title, e.g. "hindi-guitar-song-chords-tabs"
            // gives #ABB034 and "All Hindi Songs".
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

            if (CommonUtilities.isConnectingToInternet(act)) {
                new GetChordsListTask(pageCount, getIntent().getStringExtra("urls")).execute();
            } else {
                Toast.makeText(act, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        // Built after the first task has started, which works because onPostExecute runs on the UI
        // thread only after onCreate has returned, so adapter is set by then.
        adapter = new chords_list(act,listTag,singerName,listUrl,themeColor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) //check for scroll down
                {
                    // Detects that the last row is on screen: with 20 items, the first visible at
                    // position 14 and 6 rows shown, 6 + 14 = 20 reaches the total and a load is
                    // tried.
                    int visibleItemCount = llm.getChildCount();
                    int totalItemCount = llm.getItemCount();
                    int pastVisibleItems = llm.findFirstVisibleItemPosition();

                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // findFirstVisibleItemPosition gives -1 (RecyclerView.NO_POSITION) when no
                        // row is laid out, which this excludes.
                        if (pastVisibleItems >= 0) {
                            if (totalItemCount >= totalItemCount) {

                                // Shown on each qualifying scroll event; a list task's
                                // onPostExecute hides it again.
                                lazyLoadLayout.setVisibility(View.VISIBLE);
                                if(getIntent().hasExtra("urls")){

                                    if (CommonUtilities.isConnectingToInternet(act)) {
                                        if(callLazyLoad){
                                            // The songs already loaded are used as the skip offset
                                            // for the next page.
                                            new GetChordsListTask(listTag.size(), getIntent().getStringExtra("urls")).execute();
                                            // onPostExecute is posted to this same UI thread, so
                                            // it cannot run before this line, and the next scroll
                                            // event already sees false.
                                            callLazyLoad=false;
                                        }
                                    } else {
                                        Toast.makeText(act, "No internet connection", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        adapter.setClickListener(new chords_list.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (CommonUtilities.isConnectingToInternet(act)) {
                    // The tapped position indexes listUrl, which grows in step with listTag.
                    new GetChordsDetailsTask(listUrl.get(position)).execute();
                } else {
                    Toast.makeText(act, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Fetches one page of songs for a category; pageCount here is the skip offset given at
     * construction and shadows the activity field, and url holds the category key, not an address.
     */
    private class GetChordsListTask extends AsyncTask<String, Void, String> {
        InputStream input;
        int pageCount;
        String url;

        GetChordsListTask(int pageCount, String url){
            this.pageCount=pageCount;
            this.url=url;
        }

        Document document;
        Elements tag;
        @Override
        protected String doInBackground(String... strings) {
            String baseUrl="";
            Log.e("onScrolled: ",""+pageCount);
            // Puts the skip offset into the category's query, e.g. a skip of 40 with the English
            // key gives skip=40 together with lang=english.
            if(url.equals("latest-guitar-song-chords-tabs")){
                baseUrl = "http://www.guitargaga.com/search.php?skip=" + pageCount + "&artistini=&songini=&art=&artid=&srtby=&artist=&kw=&lang=&latest=1&popular=";
            }else if(url.equals("most-popular-guitar-song-chords-tabs")){
                baseUrl = "http://www.guitargaga.com/search.php?skip=" + pageCount + "&artistini=&songini=&art=&artid=&srtby=&artist=&kw=&lang=&latest=&popular=1";
            }else if(url.equals("hindi-guitar-song-chords-tabs")){
                baseUrl = "http://www.guitargaga.com/search.php?skip=" + pageCount + "&artistini=&songini=&art=&artid=&srtby=&artist=&kw=&lang=hindi&latest=&popular=";
            }else if(url.equals("english-guitar-song-chords-tabs")){
                baseUrl = "http://www.guitargaga.com/search.php?skip=" + pageCount + "&artistini=&songini=&art=&artid=&srtby=&artist=&kw=&lang=english&latest=&popular=";
            }else if(url.equals("all")){
                baseUrl = "http://www.guitargaga.com/search.php?skip=" + pageCount + "&artistini=&songini=&art=&artid=&srtby=&artist=&kw=&lang=&latest=1&popular=";
            }

            try {
                // On IOException document and tag stay null, and onPostExecute then adds nothing
                // and shows a toast.
                document = Jsoup.connect(baseUrl).get();
                tag = document.getElementsByTag("a");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String temp) {
            // Connectivity is checked again after the request; when offline nothing is added and
            // both spinners are hidden.
            if (CommonUtilities.isConnectingToInternet(GuitarChords.this)) {
                progressBar.setVisibility(View.GONE);

                lazyLoadLayout.setVisibility(View.GONE);
                // Re-enabled in both branches, so a failed or empty load does not block later
                // scroll loads.
                callLazyLoad=true;
                if (tag != null) {
                    for (int i=0;i<tag.size();i++){
                        // Keeps only song links: anchors with class "orange", an href without
                        // "/singer-" and text longer than one character add title and href
                        // together. Anchors whose href contains "/singer-" add their text to
                        // singerName instead.
                        if(!tag.get(i).attr("href").contains("/singer-") && tag.get(i).attr("class").equals("orange")&& tag.get(i).text().length()>1){
                            listTag.add(tag.get(i).text());
                            listUrl.add(tag.get(i).attr("href"));
                        }
                        if(tag.get(i).attr("href").contains("/singer-")){
                            singerName.add(tag.get(i).text());
                        }
                    }
                } else {
                    Toast.makeText(act, "No internet connection", Toast.LENGTH_SHORT).show();
                }

                // Counts songs gathered over all pages so far, so the empty message appears only
                // when none were ever found.
                if (listTag.size() <= 0) {
                    txtEmpty.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                } else {
                    txtEmpty.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                }

                // The first page attaches the adapter; later pages, whose skip offset is non-zero,
                // only tell the attached adapter that its data grew.
                if(pageCount==0){
                    list.setAdapter(adapter);
                }else{
                    lazyLoadLayout.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            } else {
                lazyLoadLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                callLazyLoad=true;
                Toast.makeText(act, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A first-page load shows the full progress bar, a later page the footer layout.
            if(pageCount==0){
                progressBar.setVisibility(View.VISIBLE);
            }else{
                lazyLoadLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads one song page from its href relative to the site root and takes the element with id
     * "song_content".
     */
    private class GetChordsDetailsTask extends AsyncTask<String, Void, String> {
        InputStream input;
        String url;

        GetChordsDetailsTask(String url){
            this.url=url;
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
            // tag is null both when the request threw and when the page has no song_content
            // element, and both end in the toast; on success the element's inner HTML and
            // themeColor go to SongDetails.
            if (CommonUtilities.isConnectingToInternet(GuitarChords.this) && tag != null) {
                progressBar.setVisibility(View.GONE);

                startActivity(new Intent(act,SongDetails.class).putExtra("details",tag.html()).putExtra("themeColor",themeColor));
            } else {
                lazyLoadLayout.setVisibility(View.GONE);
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
     * A submitted query opens SearchChord with the keyword and this screen's category key, the two
     * extras SearchChord needs before it searches.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = null;
            SearchView.OnQueryTextListener queryTextListener;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                MenuItem searchItem = menu.findItem(R.id.search);
                searchView = (SearchView) searchItem.getActionView();
            }

            searchView.setQueryHint("Song, Artist, Movie");
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));

            queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String s) {
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String s) {
                    startActivity(new Intent(act, SearchChord.class).putExtra("keyword", s).putExtra("urls", getIntent().getStringExtra("urls")));
                    // Returning false lets the SearchView also carry out its default submit
                    // handling.
                    return false;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes this screen before the superclass handles the Up request.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        finish();
        return super.onNavigateUp();
    }
}

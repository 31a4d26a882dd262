/*
 * Shows one song's chord text, taken from the "details" extra, and can scroll it on its own.
 * onCreate keeps the screen on, may load a banner ad, colours the action bar and status bar from
 * the "themeColor" extra, and wires two buttons. Play toggles a CountDownTimer that scrolls the
 * ScrollView every 20 ms by the seek bar's value. Share sends the shown text through a chooser.
 * The timer is kept in cdt, which both play branches and onDestroy use, and onDestroy also clears
 * the keep-screen-on flag.
 */
package dixit.com.GuitarGigs.Guitar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import dixit.com.GuitarGigs.Config.CommonUtilities;
import dixit.com.GuitarGigs.R;

public class SongDetails extends AppCompatActivity{


    Activity act;
    @Bind(R.id.chordsDetails)
    TextView chordsDetails;
    String data;
    String[] Chords;
    @Bind(R.id.speed)
    SeekBar speed;
    @Bind(R.id.shareChord)
    ImageView shareChord;
    @Bind(R.id.play)
    ImageView play;
    ScrollView sv;
    CountDownTimer cdt;

    /**
     * Needed because setStatusBarColor, used for the theme colour below, exists only from Lollipop
     * on.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the chords are read or auto-scrolled; onDestroy clears
        // this flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.chords_details);
        act = this;
        ButterKnife.bind(act);
        if(CommonUtilities.AdEnabled) {
            MobileAds.initialize(this, getString(R.string.admob_app_id));
            AdView mAdView = findViewById(R.id.adView);
            mAdView.bringToFront();
            final AdRequest adRequest = new AdRequest.Builder().build();
            // The ad is loaded only when there is a connection; otherwise its view is set to GONE
            // so it takes no space.
            if (CommonUtilities.isConnectingToInternet(this)) {
                mAdView.loadAd(adRequest);
                mAdView.setVisibility(View.VISIBLE);
            } else {
                mAdView.setVisibility(View.GONE);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Latest Addition Songs");
        // The extra must be a string that Color.parseColor accepts, such as a #RRGGBB hex colour;
        // the same value tints both the action bar and the status bar.
        if(getIntent().hasExtra("themeColor")) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(getIntent().getStringExtra("themeColor"))));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getWindow().setStatusBarColor(Color.parseColor(getIntent().getStringExtra("themeColor")));
        }

        // The seek bar value is the number of pixels scrolled per 20 ms tick, from 0 to 2 once max
        // is 2. The default of 1 gives 50 px a second, 2 gives 100, and 0 holds the text still
        // while the timer runs.
        speed.setProgress(1);
        speed.setMax(2);
        sv = findViewById(R.id.scrl);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon holds the toggle's state: any image other than pause means scrolling is
                // stopped, so this branch starts scrolling and shows the pause image.
                if(play.getDrawable().getConstantState()!=getResources().getDrawable(R.mipmap.pause).getConstantState()) {
                    play.setImageResource(0);
                    play.setImageResource(R.mipmap.pause);
                    // The timer is created in a Runnable posted to the ScrollView, so it starts
                    // only after the current click handling has finished.
                    sv.post(new Runnable() {
                        @Override
                        public void run() {
                            // A duration of Long.MAX_VALUE means the timer never finishes in
                            // practice. Only the cancel in the pause branch or onDestroy stops it,
                            // which is why onFinish is empty.
                            cdt = new CountDownTimer(Long.MAX_VALUE, 20) {
                                public void onTick(long millisUntilFinished) {
                                    // scroll by the speed chosen on the seek bar
                                    sv.scrollBy(0, speed.getProgress());
                                }

                                public void onFinish() {
                                }
                            }.start();
                        }
                    });
                }else{
                    cdt.cancel();
                    play.setImageResource(0);
                    play.setImageResource(R.mipmap.play);
                }
            }
        });
        shareChord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    i.putExtra(Intent.EXTRA_TEXT, chordsDetails.getText().toString());
                    startActivity(Intent.createChooser(i, "Share Chord"));
                }catch (Exception e){
                }
            }
        });

        if(getIntent().hasExtra("details")){
            data = getIntent().getStringExtra("details");
            // split cuts at every "Share", and element 1 is the text between the first and second
            // one. For example, "a Share b Share c" gives ["a ", " b ", " c"], and " b " is shown
            // as HTML.
            Chords =  data.split("Share");
            chordsDetails.setText(Html.fromHtml(Chords[1]));
        }

    }



    /**
     * Both up handlers finish this activity and then let the superclass handle the navigation.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the keep-screen-on flag added in onCreate, and stops auto-scroll if it is running.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (cdt != null) cdt.cancel();
    }

    @Override
    public boolean onNavigateUp() {
        finish();
        return super.onNavigateUp();
    }

}

/*
 * Helpers for Robolectric tests. open and home build fully set-up activities. row forces a measure
 * and layout pass so that RecyclerView rows exist to read or tap. tap, waitUntil and nextStarted
 * drain the main looper so that posted work runs. offline clears the active network. startSite
 * launches SiteStandIn as a separate Java process on the http.proxyPort port, unless something
 * already listens there, and then waits until it accepts connections.
 */
package dixit.com.GuitarGigs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the app from its home screen, waiting on its tasks, and the site stand-in. */
public final class Screens {

    public static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a home tile and returns the intent it started. */
    public static Intent tile(MainActivity home, int position) {
        tap(home.home_list, position);
        return shadowOf(home).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that a home tile starts. */
    public static <T extends Activity> T openTile(Class<T> type, int position) {
        return open(type, tile(home(), position));
    }

    public static View row(RecyclerView list, int position) {
        // Without a measure and layout pass, the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null. The box is 480 by 4000 px, and a position
        // that falls outside it gets no holder and fails the assertion below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    public static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        // Runs the tasks that the click posted to the main looper before returning.
        idle();
    }

    /** Waits, running the main looper, until the app's background work has given the result. */
    public static void waitUntil(BooleanSupplier done) {
        // Gives up after 20 s with an AssertionError. Between checks it idles the main looper and
        // sleeps 20 ms, so background threads get time to post their results.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The lambda keeps the intent it pulled, because getNextStartedActivity removes it from
        // Robolectric's queue and a second call would return the next intent or null.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network set, getActiveNetworkInfo returns null.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Starts the site stand-in (stubs/site) on the proxy port that the build gives, unless it runs. */
    public static synchronized void startSite() throws Exception {
        // Requires http.proxyPort to be set to a number. When it is missing, Integer.getInteger
        // gives null and unboxing it throws a NullPointerException.
        int port = Integer.getInteger("http.proxyPort");
        if (listening(port)) return;
        String dir = System.getProperty("standin.dir");
        // Runs the single-file source program with the same JDK, passing it the port and the
        // folder, and writes its combined output to target/site-standin.log.
        Process site = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", dir + "/SiteStandIn.java",
                String.valueOf(port), dir).redirectErrorStream(true).redirectOutput(new File("target/site-standin.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(site::destroy));
        long end = System.currentTimeMillis() + 60000;
        while (!listening(port)) {
            // Fails after 60 s, or at once if the process has already exited.
            if (System.currentTimeMillis() > end || !site.isAlive()) throw new IllegalStateException("site stand-in did not start");
            Thread.sleep(100);
        }
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

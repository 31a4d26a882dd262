/*
 * An Application subclass that initializes ActiveAndroid once when the process starts, before any
 * activity is created.
 */
package dixit.com.GuitarGigs;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}

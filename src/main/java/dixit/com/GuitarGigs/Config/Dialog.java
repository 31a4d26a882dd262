/*
 * A full-height loading dialog that inflates its layout when it is built and keeps the progressBar
 * view. It cannot be cancelled, so callers must dismiss it themselves.
 */
package dixit.com.GuitarGigs.Config;

import android.content.Context;
import android.view.View;

import dixit.com.GuitarGigs.R;

public class Dialog extends android.app.Dialog {

    GIFView view;

    public Dialog(Context context) {

        super(context, R.style.FullHeightDialog);
        this.setContentView(R.layout.loading_dialog);
        view = findViewById(R.id.progressBar);
        this.setCancelable(false);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}

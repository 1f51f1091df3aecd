/*
 * Builds a rectangle centred on a GraphicOverlay from its current size, and reads a boolean from
 * the default shared preferences that says whether the scan frame setting is on; both methods are
 * static and share no state.
 */
package app.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.preference.PreferenceManager;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.camerax.GraphicOverlay;

public abstract class ScanFrameHelper {

    // ─── Scan rect di tengah layar ────────────────────────────
    public static RectF createScanRect(GraphicOverlay overlay) {
        // An overlay that is not yet laid out reports zero size, which yields an empty rectangle.
        float viewWidth  = overlay.getWidth();
        float viewHeight = overlay.getHeight();

        float cx = viewWidth  / 2f;
        float cy = viewHeight / 2f;
        // Half-extents: a 1000-wide view gives w = 400, so the frame spans 100 to 900 (80% of the
        // width).
        float w  = 80f * viewWidth  / 100f / 2f;
        float h  = 35f * viewHeight / 100f / 2f;

        return new RectF(cx - w, cy - h, cx + w, cy + h);
    }

    // ─── Cek apakah setting aktif ─────────────────────────────
    public static boolean isPreferenceEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(R.string.pref_scan_frame);
        // Stays off until the setting has been stored as true.
        return prefs.getBoolean(key, false);
    }
}

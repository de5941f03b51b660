/*
 * Keeps the state that switches ads off, and the day codes that set it. init loads the stored end
 * time into the static koniec, off stores a new one, and wlaczone compares it with the current
 * time. show checks wlaczone and then either reports closing at once or shows a dialog whose
 * dismissal reports it. load must run before show, because the dialog is built on act; destroy
 * drops both references. The two getKod overloads turn a calendar day into a numeric code and
 * back.
 */
package pl.mb.ortografia.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Wylacznik reklam i kody bez reklam. Sama reklama to zastepstwo sieci reklamowej (stand-in):
 * zwykly AlertDialog "Reklama"; po jego zamknieciu wywolywane jest onAdsClose().
 * Kod dnia: 20000000 + dni od 2000-01-01 * 1000 + suma kontrolna (3 cyfry), wiec nie zaczyna sie od 111.
 */
public class Ads {

    static final long DZIEN = 24L * 60 * 60 * 1000;
    static final long DNI_2000 = 10957; // 2000-01-01 w dniach od 1970-01-01
    static final long KOD = 20000000;

    // 0 - reklamy wlaczone, -1 - wylaczone na zawsze, inaczej koniec w ms
    static long koniec = 0;
    static Activity act;
    static AdsListener listener;

    public static void init(Context cnt) {
        koniec = PreferenceManager.getDefaultSharedPreferences(cnt).getLong("ads", 0);
    }

    public static boolean wlaczone() {
        // Zero counts as enabled because any past time is at most now; a future end keeps ads off
        // until that moment passes.
        return koniec != -1 && koniec <= Calendar.getInstance().getTimeInMillis();
    }

    public static void off(Context cnt, Calendar cal) {
        koniec = (cal == null) ? -1 : cal.getTimeInMillis();
        PreferenceManager.getDefaultSharedPreferences(cnt).edit().putLong("ads", koniec).commit();
    }

    static long suma(long dni) {
        return (dni * 389 + 512) % 997;
    }

    public static String getKod(Calendar cal) {
        // The date is rebuilt at UTC midnight so the millisecond count divides evenly by DZIEN in
        // any local zone; for 2000-01-01, dni is 0, suma(0) is 512 and the code is 20000512.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        long dni = utc.getTimeInMillis() / DZIEN - DNI_2000;
        return "" + (KOD + dni * 1000 + suma(dni));
    }

    //dzien kodu albo null, gdy to nie kod
    public static Calendar getKod(long kod) {
        // Example: 20000512 gives dni 0 and remainder 512, which equals suma(0), so 2000-01-01 is
        // returned.
        long dni = (kod - KOD) / 1000;
        if( kod < KOD || dni > 36524 || (kod - KOD) % 1000 != suma(dni) )
            return null;
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis((dni + DNI_2000) * DZIEN);
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // Copying the UTC date fields into a cleared local calendar gives local midnight, the form
        // getKod(Calendar) reads.
        cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return cal;
    }

    public static void load(Activity act, AdsListener listener) {
        Ads.act = act;
        Ads.listener = listener;
    }

    public static void show() {
        // The local copy keeps the callback reachable in onDismiss even if destroy clears the
        // field while the dialog is open.
        final AdsListener l = listener;
        if( l == null )
            return;
        if( !wlaczone() ) {
            l.onAdsClose();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(act)
                .setTitle("Reklama")
                .setMessage("Tu będzie reklama.")
                .setPositiveButton("Zamknij", null)
                .create();
        // Dismissal fires for the button and for any other way the dialog closes, so onAdsClose is
        // still reported.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                l.onAdsClose();
            }
        });
        dialog.show();
    }

    public static void destroy() {
        act = null;
        listener = null;
    }
}

/*
 * Drives the ad switch-off code field in the About dialog and checks Ads' day codes directly.
 * wpisz clicks the code button once to show the field, types, and clicks again to submit. The
 * first test covers a generated code, an expired one, a mistyped one and the bare prefix 111. The
 * second checks that every day of 2000-2099 round-trips and that changing any single digit is
 * rejected.
 */
package pl.mb.ortografia.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;

import pl.mb.ortografia.MainActivity;
import pl.mb.ortografia.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    View kod;
    EditText et;

    void wpisz(String txt) {
        kod.performClick();
        assertEquals(View.VISIBLE, et.getVisibility());
        et.setText(txt);
        kod.performClick();
    }

    //kody bez reklam w oknie O programie
    @Test
    public void kodyWylaczajaReklamy() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Ads.wlaczone());
        act.findViewById(R.id.btnAbout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        kod = dialog.findViewById(R.id.btnKod);
        et = (EditText) dialog.findViewById(R.id.etKod);

        Calendar przyszly = Calendar.getInstance();
        przyszly.add(Calendar.YEAR, 1);
        // Typing 111 and a date as yymmdd replaces the field's text with that day's code, which
        // the next click submits.
        String rrmmdd = String.format("111%02d%02d%02d", przyszly.get(Calendar.YEAR) % 100,
                przyszly.get(Calendar.MONTH) + 1, przyszly.get(Calendar.DAY_OF_MONTH));
        wpisz(rrmmdd);
        assertEquals(Ads.getKod(przyszly), et.getText().toString());
        kod.performClick();
        assertEquals("Wyłączono reklamy", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, et.getVisibility());
        // Resetting koniec and calling init reloads the stored value, showing the switch-off was
        // saved.
        Ads.koniec = 0;
        Ads.init(act);
        assertFalse(Ads.wlaczone());

        wpisz(Ads.getKod(new GregorianCalendar(2020, 0, 1)));
        assertEquals("Kod wygasł", ShadowToast.getTextOfLatestToast());
        String zly = Ads.getKod(przyszly);
        // Raises the last digit by one, wrapping 9 to 0, so the checksum no longer matches.
        wpisz(zly.substring(0, 7) + (char) ('0' + (zly.charAt(7) - '0' + 1) % 10));
        assertEquals("Kod nieprawidłowy", ShadowToast.getTextOfLatestToast());

        // An end date already past turns ads back on.
        Ads.off(act, new GregorianCalendar(2020, 0, 1));
        assertTrue(Ads.wlaczone());
        // The bare prefix also hides the field and switches ads off, as the reload below confirms.
        wpisz("111");
        assertEquals(View.INVISIBLE, et.getVisibility());
        Ads.koniec = 0;
        Ads.init(act);
        assertFalse(Ads.wlaczone());
    }

    //kazdy dzien 2000-2099 ma swoj kod; kod z jedna zmieniona cyfra nie jest kodem
    @Test
    public void kodDniaWracaDoDaty() {
        Calendar cal = new GregorianCalendar(2000, 0, 1);
        while (cal.get(Calendar.YEAR) < 2100) {
            String kod = Ads.getKod(cal);
            assertFalse(kod.startsWith("111"));
            Calendar dzien = Ads.getKod(Long.parseLong(kod));
            assertEquals(cal.getTimeInMillis(), dzien.getTimeInMillis());
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Month 6 is July, since Calendar months start at 0.
        String kod = Ads.getKod(new GregorianCalendar(2031, 6, 15));
        // Each of the other nine digits at each position must fail to decode.
        for (int i = 0; i < kod.length(); i++)
            for (char c = '0'; c <= '9'; c++)
                if (c != kod.charAt(i))
                    assertNull(Ads.getKod(Long.parseLong(kod.substring(0, i) + c + kod.substring(i + 1))));
    }
}

/*
 * Plays the game screen as a user would, starting from the main screen's start button. Helpers
 * here start a game, pick the right or wrong answer button, play a round to its end and read texts
 * and tints; other tests reuse them. The tests cover one question's display and feedback, state
 * kept across recreation, and the end of a round with and without an ad before the result dialog.
 */
package pl.mb.ortografia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import pl.mb.ortografia.data.Zadanie;
import pl.mb.ortografia.media.Ads;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    //Start na ekranie glownym, jak uzytkownik
    public static ActivityController<GameActivity> start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnStart).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Confirms the start button really targets GameActivity before that intent is used to
        // build it.
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    static Button przycisk(GameActivity act, boolean dobry) {
        Button b1 = (Button) act.findViewById(R.id.btn1);
        // Returns btn1 when whether its text equals zad.ok agrees with dobry, otherwise btn2; with
        // dobry false and the right answer on btn1, btn2 is returned.
        return b1.getText().toString().equals(act.zad.ok) == dobry ? b1 : (Button) act.findViewById(R.id.btn2);
    }

    //odpowiada na wszystkie zadania (dobrze albo zle) az do konca rundy
    public static void rozegraj(GameActivity act, boolean dobrze) {
        // zad becomes null once the round has no task left, which ends the loop.
        while( act.zad != null ){
            przycisk(act, dobrze).performClick();
            act.findViewById(R.id.btnNext).performClick();
        }
        // Runs work posted to the main looper, such as the dialog shown at the end of the round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String tekst(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String tekst(Activity act, int id) {
        return tekst(act.getWindow().getDecorView(), id);
    }

    static int tint(View v) {
        // Reads the tint's default color, so the view must have a background tint set.
        return ViewCompat.getBackgroundTintList(v).getDefaultColor();
    }

    //runda - pytanie, odpowiedz dobra i zla, obrot, wyjscie
    @Test
    public void rundaPokazujeZadanieIOdpowiedz() {
        ActivityController<GameActivity> ctrl = start();
        GameActivity act = ctrl.get();
        Zadanie zad = act.zad;
        assertEquals(20, act.gra.max);
        assertEquals("1 z 20", tekst(act, R.id.tvIle));
        assertEquals(zad.wyraz, tekst(act, R.id.tvMain));
        assertTrue(zad.wyraz.contains("_"));
        assertEquals(zad.wybor[0], tekst(act, R.id.btn1));
        assertEquals(zad.wybor[1], tekst(act, R.id.btn2));
        // The full word is spoken as soon as the question appears.
        assertEquals(zad.getWyrazOK(), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertFalse(act.findViewById(R.id.btnNext).isEnabled());

        Button dobry = przycisk(act, true), zly = przycisk(act, false);
        dobry.performClick();
        assertEquals(ContextCompat.getColor(act, R.color.colorOK), tint(dobry));
        assertFalse(zly.isEnabled());
        assertEquals(ContextCompat.getColor(act, R.color.colorDisabled), tint(zly));
        Spanned main = (Spanned) ((TextView) act.findViewById(R.id.tvMain)).getText();
        assertEquals(zad.getWyrazOK(), main.toString());
        assertEquals(1, main.getSpans(0, main.length(), UnderlineSpan.class).length);
        assertEquals(zad.wymiana != null, act.findViewById(R.id.tvInfo).getVisibility() == View.VISIBLE);
        assertEquals(1.0f, act.findViewById(R.id.imageView).getAlpha(), 0);
        assertTrue(shadowOf(act.player.sp).wasResourcePlayed(R.raw.correct));
        assertTrue(act.findViewById(R.id.btnNext).isEnabled());
        // A second click on the answered button must not count again, so tvCorrect stays at 1.
        dobry.performClick();
        assertEquals("1", tekst(act, R.id.tvCorrect));

        act.findViewById(R.id.btnNext).performClick();
        assertEquals("2 z 20", tekst(act, R.id.tvIle));
        zly = przycisk(act, false);
        zly.performClick();
        assertEquals(ContextCompat.getColor(act, R.color.colorWrong), tint(zly));
        assertEquals(1.0f, act.findViewById(R.id.imageView2).getAlpha(), 0);
        assertTrue(shadowOf(act.player.sp).wasResourcePlayed(R.raw.wrong));
        assertEquals("1", tekst(act, R.id.tvWrong));

        String wyraz = act.zad.wyraz;
        // After recreation the same counter and word return, so the round state survives a
        // configuration change.
        act = ctrl.recreate().get();
        assertEquals("2 z 20", tekst(act, R.id.tvIle));
        assertEquals(wyraz, tekst(act, R.id.tvMain));

        assertTrue((act.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        act.findViewById(R.id.ibExit).performClick();
        assertTrue(act.isFinishing());
    }

    //koniec rundy - reklama, po jej zamknieciu wynik; OK zamyka runde
    @Test
    public void koniecRundyReklamaPotemWynik() {
        GameActivity act = start().get();
        rozegraj(act, true);
        AlertDialog reklama = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reklama", shadowOf(reklama).getTitle().toString());
        // The positive button dismisses the ad; once the looper runs, the dismissal callback leads
        // to the result dialog.
        reklama.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog wynik = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(wynik != reklama && wynik.isShowing());
        View v = wynik.findViewById(R.id.btnOK).getRootView();
        // With 20 of 20 correct the grade is 6 and the share is 100%.
        assertEquals("6", tekst(v, R.id.tvOcena));
        assertEquals("20", tekst(v, R.id.tvCorrect));
        assertEquals("0", tekst(v, R.id.tvIncorect));
        assertEquals("100%", tekst(v, R.id.tvProcent));
        assertTrue(tekst(v, R.id.tvPunkty).endsWith(" pkt."));
        v.findViewById(R.id.btnOK).performClick();
        assertTrue(act.isFinishing());
    }

    //bez reklam wynik od razu
    @Test
    public void koniecRundyBezReklamy() {
        GameActivity act = start().get();
        // Stores the permanent switch-off, so no ad appears and the result is the only dialog
        // shown.
        Ads.off(act, null);
        rozegraj(act, false);
        AlertDialog wynik = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // When every answer is wrong, the grade is 1.
        assertEquals("1", tekst(wynik.findViewById(R.id.btnOK).getRootView(), R.id.tvOcena));
    }
}

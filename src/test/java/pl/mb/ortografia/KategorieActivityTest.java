/*
 * Changes settings on the categories screen by clicks and a typed name, then leaves the screen so
 * they are saved. It resets the static Wybor values and starts a game, which must use the saved
 * values: ten tasks chosen, the name, category 0 off with none of its answers in the round, and no
 * speech or answer sound.
 */
package pl.mb.ortografia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import pl.mb.ortografia.data.Wybor;
import pl.mb.ortografia.data.Zadanie;

@RunWith(RobolectricTestRunner.class)
public class KategorieActivityTest {

    //ustawienia zmienione kliknieciami, zapisane przy wyjsciu, wczytane przy nastepnym starcie i uzyte w rundzie
    @Test
    public void ustawieniaZapisaneIUzyteWRundzie() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnKat).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<KategorieActivity> ctrl = Robolectric.buildActivity(KategorieActivity.class, intent).setup();
        KategorieActivity act = ctrl.get();
        int wl = ContextCompat.getColor(act, R.color.colorAccent), wyl = ContextCompat.getColor(act, R.color.colorDisabled);

        assertEquals("U Ó", GameActivityTest.tekst(act, R.id.btn1));
        assertEquals(wl, GameActivityTest.tint(act.findViewById(R.id.btn1)));
        assertEquals(wl, GameActivityTest.tint(act.findViewById(R.id.btnLZ2)));
        // Each click toggles a button; btnLZ1 and btnLZ2 work as a pair, so choosing btnLZ1 turns
        // btnLZ2 off.
        for (int id : new int[]{R.id.btn1, R.id.btnLZ1, R.id.btnD1, R.id.btnD2})
            act.findViewById(id).performClick();
        for (int id : new int[]{R.id.btn1, R.id.btnLZ2, R.id.btnD1, R.id.btnD2})
            assertEquals(wyl, GameActivityTest.tint(act.findViewById(id)));
        assertEquals(wl, GameActivityTest.tint(act.findViewById(R.id.btnLZ1)));
        ((EditText) act.findViewById(R.id.etName)).setText("Ala");
        act.onBackPressed();
        // Leaving and destroying the screen is what saves the choices.
        ctrl.pause().stop().destroy();

        //nastepny start: wszystko z zapisu
        Wybor.liczbaZadan = 20;
        // These values differ from the saved ones, so the asserts below pass only if starting the
        // game reloads them from storage.
        Wybor.player_mowa = Wybor.player_sound = true;
        Wybor.player_name = "";
        Wybor.kategorie.get(0).select = true;
        GameActivity gra = GameActivityTest.start().get();
        assertEquals(10, Wybor.liczbaZadan);
        assertEquals("Ala", Wybor.player_name);
        assertFalse(Wybor.kategorie.get(0).select);
        assertEquals(9, gra.gra.max);
        // The current task is held apart from the remaining list, so it is added to check the
        // whole round.
        gra.gra.zadania.add(gra.zad);
        for (Zadanie z : gra.gra.zadania)
            assertFalse(z.ok.equals("u") || z.ok.equals("ó"));
        // btnD1 and btnD2 were switched off above, and together they silence speech and answer
        // sounds.
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        gra.findViewById(R.id.btn1).performClick();
        assertFalse(shadowOf(gra.player.sp).wasResourcePlayed(R.raw.correct) || shadowOf(gra.player.sp).wasResourcePlayed(R.raw.wrong));
    }
}

/*
 * Checks the main screen's buttons and version, and the checks made before a round starts. With no
 * category chosen a toast appears and nothing starts. Without a player name a dialog asks for one:
 * cancel starts nothing, and OK stores the name in Wybor and in preferences and starts the game.
 */
package pl.mb.ortografia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pl.mb.ortografia.data.Kategoria;
import pl.mb.ortografia.data.Wybor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    //ekran glowny
    @Test
    public void startPokazujePrzyciskiIWersje() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(act.findViewById(R.id.btnStart));
        assertNotNull(act.findViewById(R.id.btnKat));
        assertNotNull(act.findViewById(R.id.btnAbout));
        assertEquals("1.0.15", GameActivityTest.tekst(act, R.id.tvWersja));
    }

    //bez kategorii toast; bez nazwy okno nazwy - Anuluj nic, OK zapisuje nazwe i startuje runde
    @Test
    public void startSprawdzaKategorieINazwe() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        View start = act.findViewById(R.id.btnStart);
        // Clearing select on every category gives the case the start button refuses.
        for (Kategoria k : Wybor.kategorie)
            k.select = false;
        start.performClick();
        assertEquals("Nie wybrano żadnej kategorii.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());

        Wybor.kategorie.get(1).select = true;
        Wybor.player_name = "";
        start.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are handled through a message on the main looper, so the looper is
        // run before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(act).getNextStartedActivity());

        start.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText("Ola");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ola", Wybor.player_name);
        // The name is saved under the preference key pn, so later starts can read it back.
        assertEquals("Ola", PreferenceManager.getDefaultSharedPreferences(act).getString("pn", null));
        assertEquals(GameActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}

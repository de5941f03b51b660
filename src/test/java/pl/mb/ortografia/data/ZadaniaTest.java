/*
 * Checks that task statistics written to the file proc after a round shape the next round.
 * nowyStart clears the static task lists and choices the way a new process starts, and runda
 * collects the current and remaining tasks of a round by their text.
 */
package pl.mb.ortografia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import pl.mb.ortografia.GameActivity;
import pl.mb.ortografia.GameActivityTest;

@RunWith(RobolectricTestRunner.class)
public class ZadaniaTest {

    //nowy proces aplikacji: zadania jeszcze nie wczytane
    static void nowyStart() {
        Zadania.zadania.clear();
        Zadania.mapa.clear();
        Wybor.clear();
    }

    static Set<String> runda() {
        Set<String> s = new HashSet<String>();
        s.add(Wybor.gra.zad.toString());
        for (Zadanie z : Wybor.gra.zadania)
            s.add(z.toString());
        return s;
    }

    //statystyki w pliku proc ustawiaja nastepna runde (opanowane zadania na koniec)
    @Test
    public void statystykiZPlikuUstawiajaNastepnaRunde() {
        nowyStart();
        ActivityController<GameActivity> ctrl = GameActivityTest.start();
        Set<String> r1 = runda();
        GameActivityTest.rozegraj(ctrl.get(), true);
        // Destroying the game is what writes the statistics file.
        ctrl.pause().stop().destroy();
        File proc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "proc");
        assertEquals(4 + 49 * 8, proc.length());

        nowyStart();
        GameActivityTest.start();
        Set<String> r2 = runda();
        assertEquals(20, r1.size());
        assertEquals(20, r2.size());
        r2.retainAll(r1);
        // A perfect first round marks its 20 tasks as mastered and moves them to the end, so the
        // next 20 share none with it.
        assertTrue(r2.isEmpty());
    }
}

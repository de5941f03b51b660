/*
 * Plain unit checks of the game rules, with no Android runner. They cover parsing a task line,
 * folding answers into procent, sorting weaker tasks first, drawing tasks evenly from a category's
 * groups, and grades, percent and points. zad and gra build objects with chosen field values.
 */
package pl.mb.ortografia.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RegulyTest {

    static Zadanie zad(String linia, float procent, int ile) {
        Zadanie z = new Zadanie(linia);
        z.procent = procent;
        z.ile = ile;
        return z;
    }

    static Gra gra(int ok, int wrong) {
        Gra g = new Gra();
        g.ok = ok;
        g.wrong = wrong;
        return g;
    }

    @Test
    public void zadanieZLinii() {
        // The answer sits in square brackets; the brackets become an underscore in wyraz and their
        // content becomes ok.
        Zadanie z = new Zadanie("g[ó]ra");
        assertEquals("g_ra", z.wyraz);
        assertEquals("ó", z.ok);
        assertSame(Wybor.wU, z.wybor);
        assertNull(z.wymiana);
        assertEquals("_aba", new Zadanie("[ż]aba").wyraz);
        // Text after @ is the explanation, with | turned into a line break; getWyrazOK puts the
        // answer back into the word.
        z = new Zadanie("du[ch]@ch wymienia się na sz|duch - dusza");
        assertEquals("du_", z.wyraz);
        assertEquals("duch", z.getWyrazOK());
        assertEquals("ch wymienia się na sz\nduch - dusza", z.wymiana);
        assertArrayEquals(new String[]{"sz", "rz"}, new Zadanie("p[sz]czoła").wybor);
    }

    @Test
    public void odpowiedzUsredniaProcent() {
        Zadanie z = new Zadanie("k[u]ra");
        float[] po = {100, 50, 75, 100};
        boolean[] odp = {true, false, true, true};
        // Each answer updates procent, and po holds the expected value after each step.
        for (int i = 0; i < odp.length; i++) {
            z.odpowiedz(odp[i]);
            assertEquals(po[i], z.procent, 0);
        }
        assertEquals(4, z.ile);
        z = new Zadanie("k[u]ra");
        z.odpowiedz(false);
        // A first wrong answer on a fresh task gives 0.
        assertEquals(0, z.procent, 0);
    }

    @Test
    public void slabszeZadaniaNajpierw() {
        Zadanie zle = zad("k[u]ra", 0, 1), pol = zad("kl[u]cz", 50, 2),
                nowe = zad("b[u]rza", -100, 0), umiane = zad("dr[u]t", 100, 1);
        List<Zadanie> l = new ArrayList<Zadanie>(Arrays.asList(umiane, nowe, pol, zle));
        Collections.sort(l);
        // New tasks (procent -100, ile 0) sort after weak ones but before mastered ones, so the
        // order is not plain procent.
        assertEquals(Arrays.asList(zle, pol, nowe, umiane), l);
    }

    @Test
    public void kategoriaDzieliPoRownoIZawija() {
        Kategoria k = new Kategoria("U Ó", Wybor.wU);
        Zadanie u1 = new Zadanie("k[u]ra"), u2 = new Zadanie("b[u]rza"), u3 = new Zadanie("kl[u]cz");
        Zadanie o1 = new Zadanie("st[ó]ł"), o2 = new Zadanie("kr[ó]l");
        for (Zadanie z : new Zadanie[]{u1, u2, u3, o1, o2})
            k.add(z);
        // Five tasks drawn from three u and two ó: the first four are two from each group.
        List<Zadanie> l = k.get(5);
        assertEquals(Arrays.asList(u1, u2, o1, o2), l.subList(0, 4));
        assertEquals(5, l.size());
        // Six split evenly means three per group; ó has only two, so it wraps and o1 repeats.
        assertEquals(Arrays.asList(u1, u2, u3, o1, o2, o1), k.get(6));

        Kategoria z = new Kategoria("Ż RZ", Wybor.wZ);
        z.add(new Zadanie("p[sz]enica"));
        // An sz answer is filed under the rz group of this category.
        assertEquals(1, z.mapa.get("rz").size());
    }

    @Test
    public void ocenaProcentIPunkty() {
        // 199 of 200 is 99.5% and grade 6; 19 of 20 at 95% gives 5; 18 of 20 at 90% gives 5-.
        assertEquals("6", gra(199, 1).ocena());
        assertEquals("5", gra(19, 1).ocena());
        assertEquals("5-", gra(18, 2).ocena());
        assertEquals("2", gra(11, 9).ocena());
        assertEquals("1", gra(54, 46).ocena());
        Gra g = gra(8, 2);
        g.timeFull = 40000;
        assertEquals(4800, g.punkty());
        assertEquals("80%", g.procent());
        assertEquals("4", g.ocena());
        // An empty game reports 0% instead of failing on zero answers.
        assertEquals("0%", new Gra().procent());
    }
}

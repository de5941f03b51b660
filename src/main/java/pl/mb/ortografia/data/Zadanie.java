/*
 * Parses one resource line into a gap-fill task and keeps its learning statistics. procent starts
 * at -100, meaning unanswered, and ile counts answers. odpowiedz updates both, and compareTo uses
 * them to order tasks weakest first.
 */
package pl.mb.ortografia.data;

import java.util.Calendar;
import java.util.Random;

public class Zadanie implements Comparable<Zadanie> {

    public static final Random rand = new Random(Calendar.getInstance()
            .getTimeInMillis());

    public String wyraz;
    public String[] wybor;
    public String ok;
    public String wymiana;
    public int regula;
    public float procent;
    public int ile;
    public int lp;

    public Zadanie(String zadanie) {
        ile = 0;
        procent = -100;
        // The word has its answer in brackets, optionally followed by "@" and a note whose "|"
        // become line breaks; "g[ó]ra" gives wyraz "g_ra" and ok "ó", while "dru[h]" has no third
        // part and gives "dru_".
        String[] s = zadanie.split("[@]");
        String w = s[0];
        String[] czesci = w.split("[\\[\\]]");
        wyraz = czesci[0] + "_";
        if (czesci.length == 3)
            wyraz += czesci[2];
        ok = czesci[1];
        wybor = Wybor.getWyb(ok);
        if (s.length > 1)
            wymiana = s[1].replace("|", "\n");
    }

    public String getWyrazOK() {
        return wyraz.replace("_", ok);
    }

    /**
     * Halves toward the new result. The first correct answer gives 100 and the first wrong one 0.
     * From 0, three correct answers give 50, 75 and then 87.5, which is clamped to 100; a wrong
     * answer from 100 gives 50.
     */
    public void odpowiedz(boolean b) {
        if (procent < 0) {
            if (b)
                procent = 100;
            else
                procent = 0;
        }
        if (b)
            procent += 100;
        procent /= 2.0f;
        if (procent > 80.0f)
            procent = 100.0f;

        ile++;
        System.out.println("PROCENT: " + procent);
    }

    @Override
    public String toString() {
        return getWyrazOK();
    }

    @Override
    public int compareTo(Zadanie another) {
        // Absolute values make an unanswered task (-100) sort together with mastered ones at 100;
        // on a tie, the task answered fewer times comes first.
        Float f1 = new Float(procent);
        if (f1 < 0)
            f1 = -f1;

        Float f2 = new Float(another.procent);
        if (f2 < 0)
            f2 = -f2;

        if (f1.equals(f2)) {
            return new Integer(ile).compareTo(new Integer(another.ile));
        }

        return f1.compareTo(f2);
    }

}

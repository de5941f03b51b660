/*
 * Runs one quiz round. Tasks are queued and shuffled with tasuj, then handed out one at a time by
 * next. Each answer goes to odpowiedz, which times it from the moment next served the task and
 * forwards the result to that task. The counts ok and wrong, and the total time timeFull, feed the
 * percentage, the points and the grade.
 */
package pl.mb.ortografia.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class Gra {

    public int nr;
    public int wrong;
    public int ok;
    public int max;
    public ArrayList<Zadanie> zadania;
    public long timeFull;
    public long time;
    public Zadanie zad;
    public int punkty;

    public Gra() {
        punkty = 0;
        zadania = new ArrayList<Zadanie>();
    }

    public void add(Zadanie z) {
        zadania.add(z);
    }

    /**
     * Removes the task from the head, so each task is served once; returns null once the queue is
     * empty.
     */
    public Zadanie next() {
        if (zadania.isEmpty())
            return null;
        else {
            nr++;
            zad = zadania.remove(0);
            time = Calendar.getInstance().getTimeInMillis();
            return zad;
        }
    }

    /**
     * Expects next to have been called first, because the elapsed time is measured from the
     * timestamp that next stored.
     */
    public void odpowiedz(boolean b) {
        long ts = Calendar.getInstance().getTimeInMillis();
        long diff = ts - time;
        timeFull += diff;

        System.out.println(diff);

        if (b)
            ok++;
        else
            wrong++;
        if (zad != null)
            zad.odpowiedz(b);
    }

    public void tasuj() {
        Collections.shuffle(zadania, Wybor.rand);
    }

    /**
     * With no answers yet both counts are 0, so the quotient is NaN and Math.round turns it into
     * 0, giving "0%".
     */
    public String procent() {
        return "" + (int) Math.round(((double) ok) / ((double) (ok + wrong))
                * 100) + "%";
    }

    /**
     * Example: ok 8, wrong 2 and timeFull 30000 ms give an average of 3000, so (10000 - 3000) *
     * 0.8 = 5600; an average above 10000 ms makes the result negative.
     */
    public int punkty() {
        double sredniCzas = Math.round((double) timeFull
                / (double) (ok + wrong));
        int p = (int) Math.round(((10000.0 - sredniCzas))
                * ((double) ok / (double) (ok + wrong)));
        return p;
    }

    public String ocena() {
        int procent = (int) Math.round(((double) ok) / ((double) (ok + wrong))
                * 100);
        System.out.println("Ocena: " + procent);
        String ocena = "";
        // Thresholds go in 5-point steps; for example 17 of 20 is 85 and yields "4+", and anything
        // below 55 yields "1".
        if (procent == 100)
            ocena = "6";
        else if (procent >= 95)
            ocena = "5";
        else if (procent >= 90)
            ocena = "5-";
        else if (procent >= 85)
            ocena = "4+";
        else if (procent >= 80)
            ocena = "4";
        else if (procent >= 75)
            ocena = "4-";
        else if (procent >= 70)
            ocena = "3+";
        else if (procent >= 65)
            ocena = "3";
        else if (procent >= 60)
            ocena = "3-";
        else if (procent >= 55)
            ocena = "2";
        else
            ocena = "1";
        return ocena;
    }

}

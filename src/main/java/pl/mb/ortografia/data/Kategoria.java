/*
 * Groups the tasks of one spelling pair by their correct answer and hands out balanced batches.
 * add files each task under its answer, and sort orders each bucket weakest first. get draws an
 * equal share from each bucket through next, which keeps a per-answer cursor in licznik. get
 * clears the shared lista and the cursors, so each batch starts again from the head of every
 * sorted bucket.
 */
package pl.mb.ortografia.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Kategoria {

    public HashMap<String, ArrayList<Zadanie>> mapa;
    public String[] wyb;
    public int[] licznik;
    public boolean select;
    public ArrayList<Zadanie> lista;
    public String nazwa;

    public Kategoria(String nazwa, String[] wyb) {
        this.nazwa = nazwa;
        this.wyb = wyb;
        licznik = new int[wyb.length];
        licznikClear();
        lista = new ArrayList<Zadanie>();

        mapa = new HashMap<String, ArrayList<Zadanie>>();
        for (String k : wyb)
            mapa.put(k, new ArrayList<Zadanie>());
    }

    public void licznikClear() {
        for (int i = 0; i < licznik.length; i++)
            licznik[i] = 0;
    }

    /**
     * "sz" tasks are filed under "rz", so they share the rz bucket; a task whose answer is not one
     * of wyb is dropped.
     */
    public void add(Zadanie z) {
        String klucz = z.ok;
        if ("sz".equals(klucz))
            klucz = "rz";
        ArrayList<Zadanie> lista = mapa.get(klucz);
        if (lista != null)
            lista.add(z);
    }

    /**
     * An unknown answer falls back to index 0.
     */
    public int lp(String wyb) {
        for (int i = 0; i < this.wyb.length; i++)
            if (this.wyb[i].equals(wyb))
                return i;
        return 0;
    }

    /**
     * Cycles through the bucket: when the cursor reaches the bucket size it wraps to 0, so with 3
     * tasks, 5 calls return indexes 0, 1, 2, 0, 1. The bucket must exist and be non-empty,
     * otherwise this throws.
     */
    public Zadanie next(String wyb) {
        ArrayList<Zadanie> lista = mapa.get(wyb);
        int lp = lp(wyb);
        int l = licznik[lp];
        if (l >= lista.size()) {
            l = 0;
            licznik[lp] = 0;
        }
        Zadanie z = lista.get(l);
        licznik[lp]++;
        return z;
    }

    /**
     * Returns the same list object on every call, emptied first, so the caller must copy it before
     * calling again.
     */
    public ArrayList<Zadanie> get(int n) {
        lista.clear();
        licznikClear();
        // Example: n 7 with two answers gives n1 3 and ostatki 1, so 3 tasks come from each bucket
        // plus one from a randomly chosen bucket.
        int n1 = (int) Math.floor(((double) n) / ((double) wyb.length));
        int ostatki = n - (wyb.length * n1);

        for (String wyb : this.wyb) {
            for (int i = 0; i < n1; i++) {
                Zadanie z = next(wyb);
                lista.add(z);
            }
        }
        if (ostatki > 0) {
            for (int i = 0; i < ostatki; i++) {
                int rand = Wybor.rand.nextInt(wyb.length);
                Zadanie z = next(wyb[rand]);
                lista.add(z);
            }
        }

        return lista;
    }

    public void sort() {
        for (ArrayList<Zadanie> lista : mapa.values())
            Collections.sort(lista);
    }

    public void clear() {
        for (ArrayList<Zadanie> lista : mapa.values())
            lista.clear();
    }

}

/*
 * Holds the app-wide quiz state in static fields: the answer pairs, one Kategoria per pair, the
 * current Gra and the player settings. The static block links each possible answer to its pair
 * array and each array to its category, so Zadania.load can file a parsed task through getKat.
 * nowaGra builds a round from the selected categories. load and save move the settings, the player
 * id and the score between these fields and the default SharedPreferences.
 */
package pl.mb.ortografia.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class Wybor {

    public static final String[] wU = {"u", "ó"};
    public static final String[] wZ = {"ż", "rz"};
    public static final String[] wSZ = {"sz", "rz"};
    public static final String[] wH = {"h", "ch"};
    public static final String[] wI = {"i", "j"};
    /**
     * Maps each single answer to the pair it is chosen from; "sz" has its own pair wSZ, which
     * kategorieMapa sends to the Ż RZ category.
     */
    public static final HashMap<String, String[]> mapa;
    /**
     * Keyed by array identity, since arrays do not override equals or hashCode, so lookups work
     * only with the same static arrays that getWyb returns.
     */
    public static final HashMap<String[], Kategoria> kategorieMapa;
    public static final ArrayList<Kategoria> kategorie;
    /**
     * Shared by Gra.tasuj and Kategoria.get, and reseeded from the clock at the end of the static
     * block.
     */
    public static final Random rand = new Random();
    public static int liczbaZadan = 20;
    public static boolean player_mowa = true;
    public static boolean player_sound = true;
    public static Gra gra;
    public static int score;
    public static String GUID;

    public static String player_name;

    static {
        mapa = new HashMap<String, String[]>();
        mapa.put("u", wU);
        mapa.put("ó", wU);
        mapa.put("ż", wZ);
        mapa.put("rz", wZ);
        mapa.put("sz", wSZ);
        mapa.put("h", wH);
        mapa.put("ch", wH);
        mapa.put("i", wI);
        mapa.put("j", wI);

        kategorieMapa = new HashMap<String[], Kategoria>();
        kategorie = new ArrayList<Kategoria>();

        Kategoria k = new Kategoria("U Ó", wU);
        kategorie.add(k);
        kategorieMapa.put(wU, k);

        k = new Kategoria("Ż RZ", wZ);
        kategorie.add(k);
        kategorieMapa.put(wZ, k);
        // Both pair arrays point at one category, whose add then files "sz" tasks under "rz".
        kategorieMapa.put(wSZ, k);

        k = new Kategoria("H CH", wH);
        kategorie.add(k);
        kategorieMapa.put(wH, k);

        k = new Kategoria("I J", wI);
        kategorie.add(k);
        kategorieMapa.put(wI, k);

        rand.setSeed(Calendar.getInstance().getTimeInMillis());
    }

    public Wybor() {

    }

    public static String[] getWyb(String ok) {
        return mapa.get(ok);
    }

    public static Kategoria getKat(String ok) {
        String[] wyb = getWyb(ok);
        return kategorieMapa.get(wyb);
    }

    /**
     * Each category orders its buckets by Zadanie.compareTo, weakest results first, so the next
     * batch starts with those tasks.
     */
    public static void sort() {
        for (Kategoria k : kategorie)
            k.sort();

        for (Kategoria k : kategorie)
            for (String key : k.mapa.keySet()) {
                ArrayList<Zadanie> lista = k.mapa.get(key);
            }
    }

    public static int ileKategorii() {
        int n = 0;
        for (Kategoria k : kategorie)
            if (k.select)
                n++;
        return n;
    }

    /**
     * With nowa false, an existing round is returned unchanged; otherwise a fresh round replaces
     * it.
     */
    public static Gra nowaGra(boolean nowa) {
        if (nowa || gra == null) {
            gra = new Gra();
        } else
            return gra;

        int n = ileKategorii();
        // Example: 20 tasks over 3 selected categories gives 6 per category and 18 in total, and
        // the remainder is dropped; with no category selected the loop adds nothing and the round
        // is empty.
        int liczbaNaKategorie = (int) Math
                .floor(((double) liczbaZadan / (double) n));
        System.out.println("Liczba zadań na kategorię: " + liczbaNaKategorie);

        for (Kategoria k : kategorie) {
            if (k.select) {
                ArrayList<Zadanie> lista = k.get(liczbaNaKategorie);
                gra.zadania.addAll(lista);
            }
        }

        // Batches arrive grouped by category, so shuffling mixes them; max records the size before
        // next starts removing tasks.
        gra.tasuj();
        gra.max = gra.zadania.size();

        return gra;
    }

    public static void load(Context cnt) {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(cnt);
        for (Kategoria k : kategorie)
            k.select = pref.getBoolean("kat_" + k.nazwa, true);
        liczbaZadan = pref.getInt("lz", 20);
        player_mowa = pref.getBoolean("pm", true);
        player_sound = pref.getBoolean("ps", true);
        player_name = pref.getString("pn", "Gracz");
        GUID = pref.getString("guid", null);
        // The id is created on the first load that finds none and is committed at once, so later
        // loads reuse it.
        if (GUID == null) {
            GUID = UUID.randomUUID().toString();
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("guid", GUID);
            edit.commit();
        }

        score = pref.getInt("score", 0);
        System.out.println(GUID);
    }

    /**
     * Writes every field that load reads, under the same keys, in one commit.
     */
    public static void save(Context cnt) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(cnt)
                .edit();
        for (Kategoria k : kategorie)
            edit.putBoolean("kat_" + k.nazwa, k.select);
        edit.putInt("lz", liczbaZadan);
        edit.putBoolean("pm", player_mowa);
        edit.putBoolean("ps", player_sound);
        edit.putString("pn", player_name);
        edit.putString("guid", GUID);
        edit.putInt("score", score);
        edit.commit();
    }

    /**
     * Empties the task buckets of all categories; the categories themselves stay.
     */
    public static void clear() {
        for (Kategoria k : kategorie)
            k.clear();
    }

}

/*
 * Loads the task list once from a UTF-8 raw resource and files each task into its category through
 * Wybor.getKat. Per-task results are kept in a small binary file in the app's files directory.
 * init stores the Context and loads; destroy saves the results and drops the Context, after which
 * load and the file methods do nothing. Results are matched to tasks by position only, so they
 * stay aligned only while the resource lines keep their order.
 */
package pl.mb.ortografia.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.TreeMap;

import pl.mb.ortografia.R;

public class Zadania {

    static ArrayList<Zadanie> zadania = new ArrayList<Zadanie>();
    /**
     * Keyed by the running number lp, so iterating its values follows the resource order that the
     * results file relies on.
     */
    static TreeMap<Integer, Zadanie> mapa = new TreeMap<Integer, Zadanie>();
    static Context cnt;

    public static void init(Context cnt) {
        Zadania.cnt = cnt;
        load();
    }

    public static void destroy() {
        saveProcent();
        cnt = null;
    }

    public static void load() {
        if (cnt == null)
            return;
        // Tasks are parsed only once per process; later calls just re-sort the buckets with the
        // latest results.
        if (!zadania.isEmpty()) {
            Wybor.sort();
            return;
        }
        int lp = 0;
        InputStream is = cnt.getResources().openRawResource(R.raw.zadania);
        // Any exception while reading ends loading silently and leaves the tasks read so far in
        // place; the stream is closed either way.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines starting with "//" are skipped and do not advance lp.
                if (line.startsWith("//"))
                    continue;
                Zadanie z = new Zadanie(line);
                z.lp = lp++;

                Kategoria k = Wybor.getKat(z.ok);
                if (k != null)
                    k.add(z);

                zadania.add(z);
                mapa.put(z.lp, z);
            }
            System.out.println("LICZBA: " + lp);
            // Results are restored before sorting, so the buckets are ordered by the stored
            // results.
            loadProcent();
            Wybor.sort();
        } catch (Exception e) {

        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static File getFileProcent() {
        if (cnt == null)
            return null;
        return new File(cnt.getFilesDir(), "proc");
    }

    /**
     * Reads an int count, then a float result and an int answer count per task in lp order, and
     * stops after count entries, so tasks beyond the stored count keep their defaults.
     */
    public static void loadProcent() {
        File f = getFileProcent();
        if (f == null || !f.exists())
            return;
        DataInputStream ois = null;
        try {
            ois = new DataInputStream(new FileInputStream(f));
            int n = ois.readInt();
            int lp = 0;
            for (Zadanie z : mapa.values()) {
                if (lp >= n)
                    break;
                if (z != null) {
                    z.procent = ois.readFloat();
                    // Applies the same clamp as Zadanie.odpowiedz.
                    if (z.procent > 80.0f)
                        z.procent = 100.0f;
                    z.ile = ois.readInt();
                }
                lp++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        System.out.println("Load procent");
    }

    /**
     * Writes the format loadProcent reads: the task count, then a float result and an int answer
     * count for each task in lp order.
     */
    public static void saveProcent() {
        File f = getFileProcent();
        if (f == null)
            return;
        DataOutputStream dos = null;
        try {
            dos = new DataOutputStream(new FileOutputStream(f));
            dos.writeInt(zadania.size());
            for (Zadanie z : mapa.values()) {
                if (z != null) {
                    dos.writeFloat(z.procent);
                    dos.writeInt(z.ile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        System.out.println("Save procent");
    }

}

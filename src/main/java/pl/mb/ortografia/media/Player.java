/*
 * Speaks Polish text through TextToSpeech and plays two answer sounds through SoundPool, each
 * gated by a Wybor flag. The constructor starts the speech engine and loads both sounds. onInit
 * sets the language once the engine reports success. destroy frees both engines, after which the
 * object must not be used.
 */
package pl.mb.ortografia.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

import pl.mb.ortografia.R;
import pl.mb.ortografia.data.Wybor;

/**
 * Mowa (TextToSpeech po polsku) i krotkie dzwieki odpowiedzi (SoundPool).
 */
public class Player implements TextToSpeech.OnInitListener {

    public TextToSpeech tts;
    public SoundPool sp;
    HashMap<Integer, Integer> dzwieki = new HashMap<Integer, Integer>();

    public Player(Context cnt) {
        tts = new TextToSpeech(cnt, this);
        sp = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        // Keys are resource ids and values are SoundPool sample ids, so play can find a sample by
        // resource.
        dzwieki.put(R.raw.correct, sp.load(cnt, R.raw.correct, 1));
        dzwieki.put(R.raw.wrong, sp.load(cnt, R.raw.wrong, 1));
    }

    @Override
    public void onInit(int status) {
        if( status == TextToSpeech.SUCCESS )
            tts.setLanguage(new Locale("pl", "PL"));
    }

    public void speak(String txt) {
        // QUEUE_FLUSH cuts off anything still being spoken.
        if( Wybor.player_mowa )
            tts.speak(txt, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void play(int resId) {
        // A resource not loaded here gives null and plays nothing.
        Integer id = dzwieki.get(resId);
        if( Wybor.player_sound && id != null )
            sp.play(id, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    public void destroy() {
        tts.shutdown();
        sp.release();
    }
}

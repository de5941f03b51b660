/*
 * Runs one round of the quiz. Each task shows a word with a gap and two choices; the player picks
 * one and gets colour and sound feedback, and the gap is filled with the right answer. Game state
 * lives in Gra, created by Wybor.nowaGra. next() takes a task, odp() records an answer, and
 * updateStatus() redraws the counters. When Gra has no more tasks, Ads.show is called, and the
 * onAdsClose callback then opens ScoreDialog. The wybor flag allows one answer per task.
 */
package pl.mb.ortografia;

import android.content.res.ColorStateList;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import pl.mb.ortografia.data.Gra;
import pl.mb.ortografia.data.Wybor;
import pl.mb.ortografia.data.Zadania;
import pl.mb.ortografia.data.Zadanie;
import pl.mb.ortografia.media.Ads;
import pl.mb.ortografia.media.AdsListener;
import pl.mb.ortografia.media.Player;

public class GameActivity extends AppCompatActivity implements View.OnClickListener, AdsListener {

    Gra gra;
    Zadanie zad;
    TextView tvMain, tvIle, tvOk, tvWrong, tvScore, tvInfo;
    Button b1, b2, bNext;
    ImageView ivCorrect, ivIncorrect;
    public static final String A_START = "pl.mb.start";
    /**
     * nowy true makes next() draw a new task; false makes it show gra.zad once more. wybor is true
     * while an answer may be accepted.
     */
    boolean nowy = true, wybor;
    Player player;
    ColorStateList cslOK, cslWrong, cslDef, cslDisabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gra);
        cslOK = ContextCompat.getColorStateList(this, R.color.colorOK);
        cslWrong = ContextCompat.getColorStateList(this, R.color.colorWrong);
        cslDef = ContextCompat.getColorStateList(this, R.color.colorAccent);
        cslDisabled = ContextCompat.getColorStateList(this, R.color.colorDisabled);

        tvMain = (TextView) findViewById(R.id.tvMain);
        b1 = (Button) findViewById(R.id.btn1);
        b1.setOnClickListener(this);
        b2 = (Button) findViewById(R.id.btn2);
        b2.setOnClickListener(this);
        bNext = (Button) findViewById(R.id.btnNext);
        bNext.setOnClickListener(this);
        tvIle = (TextView) findViewById(R.id.tvIle);
        tvOk = (TextView) findViewById(R.id.tvCorrect);
        tvWrong = (TextView) findViewById(R.id.tvWrong);
        tvScore = (TextView) findViewById(R.id.tvScore);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        ivCorrect = (ImageView) findViewById(R.id.imageView);
        ivIncorrect = (ImageView) findViewById(R.id.imageView2);

        // A fresh start passes true. A recreated activity gets false from onSaveInstanceState,
        // which goes both to Wybor.nowaGra and into nowy.
        boolean start = true;
        if( savedInstanceState != null ){
            start = savedInstanceState.getBoolean("start", true);
        }
        nowy = start;

        // Zadania is set up before the game is built; onDestroy releases it with Zadania.destroy.
        Zadania.init(this);
        gra = Wybor.nowaGra(start);

        // The player must exist before next(), which speaks the first word.
        player = new Player(this);

        next();

        // This activity is the ads listener, so onAdsClose arrives here after the ad closes.
        Ads.load(this,this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        ImageButton ib = (ImageButton) findViewById(R.id.ibExit);
        ib.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if( item.getItemId() == android.R.id.home ){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every saved state marks the next onCreate as a continuation rather than a new round.
        outState.putBoolean("start", false);
    }

    //wybierz nastepne zadanie
    public void next() {
        if( nowy ){
            zad = gra.next();
        } else {
            zad = gra.zad;
            nowy = true;
        }
        // A null task means the round is over. The ad is shown, and the score dialog follows from
        // onAdsClose.
        if( zad != null ) {
            tvMain.setText(zad.wyraz);
            tvInfo.setVisibility(View.INVISIBLE);
            b1.setText(zad.wybor[0]);
            b1.setTag(zad.wybor[0]);
            b1.setEnabled(true);
            ViewCompat.setBackgroundTintList(b1, cslDef);
            b2.setText(zad.wybor[1]);
            b2.setTag(zad.wybor[1]);
            b2.setEnabled(true);
            ViewCompat.setBackgroundTintList(b2, cslDef);
            ivCorrect.setAlpha(0.5f);
            ivIncorrect.setAlpha(0.5f);
            player.speak(zad.getWyrazOK());
        } else {
            Ads.show();
        }
        // Next stays off until odp() accepts an answer, and also stays off after the round ends.
        bNext.setEnabled(false);

        updateStatus();
        wybor = true;
    }

    //wybrano odpowiedz
    public void odp(int nr) {
        // Once an answer has been given, later presses are ignored until next() sets wybor again.
        if( !wybor ) return;
        if( zad == null || zad.wyraz == null ) return;
        wybor = false;
        //pokaz wyraz z podkreslona poprawna odpowiedzia
        setHtml(tvMain, zad.wyraz.replace("_", "<html><u>"+zad.ok+"</u></html>"));
        if( zad.wymiana != null ){
            tvInfo.setText(zad.wymiana);
            tvInfo.setVisibility(View.VISIBLE);
        }
        bNext.setEnabled(true);

        // Only the other button is greyed out; the chosen one is tinted by the result below.
        Button b = (nr == 0) ? b1 : b2;
        if (nr == 0) {
            b2.setEnabled(false);
            ViewCompat.setBackgroundTintList(b2, cslDisabled);
        } else {
            b1.setEnabled(false);
            ViewCompat.setBackgroundTintList(b1, cslDisabled);
        }

        // The answer is right when the chosen choice text equals zad.ok.
        boolean ok = zad.wybor[nr].equals(zad.ok);
        // The game records the answer before updateStatus, so the counters already include it.
        gra.odpowiedz(ok);
        updateStatus();
        if (ok) {
            ivCorrect.setAlpha(1.0f);
            ViewCompat.setBackgroundTintList(b, cslOK);
            player.play(R.raw.correct);
        } else {
            ivIncorrect.setAlpha(1.0f);
            ViewCompat.setBackgroundTintList(b, cslWrong);
            player.play(R.raw.wrong);
        }
    }

    //wyswietl wyraz w html
    private void setHtml(TextView tv, String txt) {
        // From API 24 the flag-taking fromHtml is used; older systems only have the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            tv.setText(Html.fromHtml(txt, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv.setText(Html.fromHtml(txt));
        }
    }

    //aktualizuj status gry
    public void updateStatus() {
        tvIle.setText(gra.nr + " z " + gra.max);
        tvOk.setText("" + gra.ok);
        tvWrong.setText("" + gra.wrong);
        if( zad != null ) {
            // The percentage is truncated to an int and clamped at 0, e.g. -12.7 becomes -12, then
            // 0. When zad is null, the last score stays on screen.
            int p = (int)zad.procent;
            if( p<0 ) p=0;
            tvScore.setText(p+"%");
        }
    }

    //obsluga klikniec
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn1) {
            odp(0);
        } else if (v.getId() == R.id.btn2) {
            odp(1);
        } else if (v.getId() == R.id.btnNext) {
            next();
        } else if (v.getId() == R.id.ibExit) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate set up: the task data, the player (which may be null if onCreate
        // failed early) and the ads.
        Zadania.destroy();
        if( player != null )
            player.destroy();
        Ads.destroy();
        super.onDestroy();
    }


    /*
        Interface AdsListener
     */
    @Override
    public void onAdsClose() {
        ScoreDialog.show(GameActivity.this, gra);
    }
}

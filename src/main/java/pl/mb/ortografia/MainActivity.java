/*
 * Entry screen with buttons to start a game, open the settings and show the about dialog. onCreate
 * loads the saved settings and sets up ads before any click is handled. Starting needs at least
 * one selected category and a player name. When the name is empty, UserDialog asks for it, saves
 * it and starts the game itself.
 */
package pl.mb.ortografia;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import pl.mb.ortografia.data.Wybor;
import pl.mb.ortografia.media.Ads;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    ColorStateList cslOK, cslDisabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        cslOK = ContextCompat.getColorStateList(this,R.color.colorOK);
        cslDisabled = ContextCompat.getColorStateList(this,R.color.colorDisabled);

        Button b = (Button) findViewById(R.id.btnStart);
        b.setOnClickListener(this);
        ViewCompat.setBackgroundTintList(b, cslOK);

        b = (Button) findViewById(R.id.btnKat);
        b.setOnClickListener(this);


        b = (Button) findViewById(R.id.btnAbout);
        b.setOnClickListener(this);
        ViewCompat.setBackgroundTintList(b, cslDisabled);

        // Settings must be loaded here, since the start check below reads Wybor.
        Wybor.load(this);
        Ads.init(this);

        TextView tv = (TextView) findViewById(R.id.tvWersja);
        // tvWersja may be absent from some layout variants, hence the null check.
        if( tv != null ) tv.setText(BuildConfig.VERSION_NAME);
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
    public void onClick(View v) {
        if( v.getId() == R.id.btnStart ){
            if( Wybor.ileKategorii() > 0 ) {
                // player_name must not be null here; an empty name sends the player to the name
                // dialog first.
                if( Wybor.player_name.equals("") )
                    UserDialog.show(this, null);
                else
                    startActivity(new Intent(this, GameActivity.class));
            } else
                Toast.makeText(this, "Nie wybrano żadnej kategorii.", Toast.LENGTH_LONG).show();
        } else if( v.getId() == R.id.btnKat ){
            startActivity(new Intent(this, KategorieActivity.class));
        } else if( v.getId() == R.id.btnAbout ){
            AboutDialog.show(this);
        }
    }


}

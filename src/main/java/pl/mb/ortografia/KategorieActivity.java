/*
 * Settings screen where the player switches categories on and off, picks the number of tasks,
 * toggles speech and sound, and edits the name. Every value lives in static Wybor fields and
 * changes at once on a click. The button tint shows its state: accent for on, the disabled colour
 * for off. All changes are written with Wybor.save in onDestroy.
 */
package pl.mb.ortografia;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import pl.mb.ortografia.data.Kategoria;
import pl.mb.ortografia.data.Wybor;

public class KategorieActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The size comes from Wybor.kategorie when the activity is constructed; the layout needs ids
     * btn1 to btnN, one for each category.
     */
    Button[] btn = new Button[Wybor.kategorie.size()];
    ColorStateList cslDef, cslDisabled;
    EditText edit;
    Button[] btnLZ = new Button[3];
    Button[] btnD = new Button[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kategoria);
        cslDef = ContextCompat.getColorStateList(this, R.color.colorAccent);
        cslDisabled = ContextCompat.getColorStateList(this, R.color.colorDisabled);

        for(int i=0; i<btn.length; i++ ){
            // getIdentifier returns 0 for a missing id, and findViewById then returns null, so a
            // missing button fails on the next line.
            int id = getResources().getIdentifier("btn"+(i+1), "id", getPackageName());
            btn[i] = (Button) findViewById(id);
            Kategoria kat = Wybor.kategorie.get(i);
            // The Kategoria tag is what click() uses to tell category buttons from the others.
            btn[i].setTag(kat);
            btn[i].setText(kat.nazwa);
            update( btn[i] );
            btn[i].setOnClickListener(this);
        }

        for(int i=0; i<btnLZ.length; i++ ){
            int id = getResources().getIdentifier("btnLZ"+(i+1), "id", getPackageName());
            btnLZ[i] = (Button) findViewById(id);
            btnLZ[i].setOnClickListener(this);
        }
        updateLZ();

        for(int i=0; i<btnD.length; i++ ){
            int id = getResources().getIdentifier("btnD"+(i+1), "id", getPackageName());
            btnD[i] = (Button) findViewById(id);
            btnD[i].setOnClickListener(this);
        }
        updateD();

        edit = (EditText) findViewById(R.id.etName);
        edit.setText(Wybor.player_name);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Ustawienia");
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
    protected void onDestroy() {
        // The name is read from the field before saving, so edits are kept even without a confirm
        // button.
        Wybor.player_name = edit.getText().toString();
        Wybor.save(this);
        super.onDestroy();
    }


    //pokaz status kategorii
    public void update(Button b){
        Kategoria kat = (Kategoria) b.getTag();
        if( kat.select )
            ViewCompat.setBackgroundTintList(b, cslDef);
        else
            ViewCompat.setBackgroundTintList(b, cslDisabled);
    }

    //pokaz status liczby zadan
    public void updateLZ(){
        // A count button is on when its label equals the current number; a count with no matching
        // label leaves all three dimmed.
        String txt = ""+Wybor.liczbaZadan;
        for(int i=0; i<btnLZ.length; i++){
            if( btnLZ[i].getText().equals(txt) ){
                ViewCompat.setBackgroundTintList(btnLZ[i], cslDef);
            } else {
                ViewCompat.setBackgroundTintList(btnLZ[i], cslDisabled);
            }
        }
    }

    //pokaz status mowy i dzwieku
    public void updateD(){
        boolean b;
        for( int i=0; i<btnD.length; i++ ) {
            // Button index 0 reflects speech (player_mowa), and index 1 reflects sound
            // (player_sound).
            b = (i == 0) ? Wybor.player_mowa : Wybor.player_sound;
            if( b )
                ViewCompat.setBackgroundTintList(btnD[i], cslDef);
            else
                ViewCompat.setBackgroundTintList(btnD[i], cslDisabled);
        }
    }

    //obsluga wybranego przycisku
    public void click( Button b ){
        // Order matters: tagged buttons are categories, then the two D buttons, and anything else
        // is a count button.
        if( b.getTag() != null ) {
            Kategoria kat = (Kategoria) b.getTag();
            kat.select = !kat.select;
            update(b);
        } else if( b.getId() == R.id.btnD1 ) {
            Wybor.player_mowa = !Wybor.player_mowa;
            updateD();
        } else if( b.getId() == R.id.btnD2 ) {
            Wybor.player_sound = !Wybor.player_sound;
            updateD();
        } else {
            // The count is parsed from the button label, so those labels must be plain integers,
            // or parseInt throws.
            Wybor.liczbaZadan = Integer.parseInt(""+b.getText());
            updateLZ();
        }
    }

    @Override
    public void onClick(View v) {
        click((Button)v);
    }
}

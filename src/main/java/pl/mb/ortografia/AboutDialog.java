/*
 * Builds and shows the about dialog: the version name, a privacy link that opens a web page, an OK
 * button that closes the dialog, a rating button that goes through ocen, and a code field. Buttons
 * reach their targets through view tags. The OK button's tag is the created AlertDialog, and
 * btnKod's tag is the etKod field. Pressing btnKod first reveals the hidden field, and the next
 * press parses the number. It then turns ads off, shows a generated code for a date, or checks the
 * code through Ads.
 */
package pl.mb.ortografia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import pl.mb.ortografia.media.Ads;

public class AboutDialog {
    public static void show(final Context cnt) {

        // The caller must pass an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity act = (Activity) cnt;
        LayoutInflater li = act.getLayoutInflater();
        View view = li.inflate(R.layout.dialog_about, null);

        TextView tvVer = (TextView) view.findViewById(R.id.tvVersion);
        tvVer.setText(BuildConfig.VERSION_NAME);

        TextView tvPrivacy = (TextView) view.findViewById(R.id.tvPrivacy);
        tvPrivacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any failure to open the page, such as a missing browser, is swallowed and
                // nothing is shown.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://apps.example/privacy"));
                    cnt.startActivity(intent);
                }catch (Exception ex){}

            }
        });
        /* Ustawienia okna */
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(cnt);
        alertDialogBuilder.setView(view);

        Button btn = (Button) view.findViewById(R.id.btnOK);
        //Zamkniecie okna
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // The dialog comes from the tag because it does not exist yet when this listener
                // is set; the tag is filled in after create().
                AlertDialog ad = (AlertDialog) ((Button) v).getTag();
                ad.dismiss();
            }
        });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // This must run before the dialog is shown, or the OK click would read a null tag.
        btn.setTag(alertDialog);

        btn = (Button) view.findViewById(R.id.btnRating);
        //Opinia
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                ocen(cnt);
            }
        });

        final Button btnKod = (Button) view.findViewById(R.id.btnKod);
        //obsluga przycisku KOD
        btnKod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v.getTag();
                // While the field is hidden, a press only shows and clears it; no code is read on
                // that press.
                if( tv.getVisibility() == View.INVISIBLE ){
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("");
                    return;
                }

                // -1 marks text that is empty or not a number; in that case, and for a typed -1,
                // the press does nothing.
                long kod = -1;
                try {
                    kod = Long.parseLong( tv.getText().toString() );
                } catch( Exception ex1 ){}
                if( kod != -1 ) {
                    // Exactly 111 passes a null calendar to Ads.off and hides the field again.
                    if( kod == 111 ){
                        Ads.off(cnt, null);
                        tv.setVisibility( View.INVISIBLE );
                    } else {
                        // Any other number whose digits begin with 111 is read as a date, and a
                        // code is generated for it.
                        if( (""+kod).startsWith("111") ){
                            //liczba postaci: 111rrmmdd
                            kod -= 111000000;
                            int dni = (int)kod % 100;
                            kod = (kod-dni)/100;
                            int mies = (int)kod % 100;
                            kod = (kod-mies)/100;
                            int rok = (int)kod % 100;
                            rok += 2000;
                            System.out.println( rok+"."+mies+"."+dni );
                            // Only the year, month and day are replaced, so the current time of
                            // day is kept; Calendar months are zero-based, hence mies-1.
                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.YEAR, rok);
                            cal.set(Calendar.MONTH, mies-1);
                            cal.set(Calendar.DAY_OF_MONTH, dni);
                            tv.setText( Ads.getKod(cal) );
                        } else {
                            // Any other number is treated as a code; Ads.getKod returns a Calendar
                            // for it, or null when it is not accepted.
                            tv.setVisibility(View.INVISIBLE);
                            Calendar cal = Ads.getKod(kod);
                            if( cal == null ){
                                Toast.makeText(cnt, "Kod nieprawidłowy", Toast.LENGTH_LONG).show();
                            } else {
                                Calendar tday = Calendar.getInstance();
                                // The calendar is passed to Ads.off only when it lies after the
                                // current moment; otherwise the code counts as expired.
                                if( cal.getTimeInMillis() > tday.getTimeInMillis() ) {
                                    Ads.off(cnt, cal);
                                    Toast.makeText(cnt, "Wyłączono reklamy", Toast.LENGTH_LONG).show();

                                } else
                                    Toast.makeText(cnt, "Kod wygasł", Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                }

            }
        });
        // This links the button to the field that its listener reads and toggles.
        btnKod.setTag(view.findViewById(R.id.etKod));

        alertDialog.show();
    }

    // Ocena aplikacji w sklepie
    public static void ocen(Context context) {
        // Opens the app's store page through the market scheme. The flags keep that screen out of
        // the history and open it as a separate document in its own task.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // With no store handler, the same page is opened over the web; this call is not
            // wrapped in a try.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}

/*
 * Shows the end-of-round results from Gra: the rating, correct and wrong counts, percentage and
 * points. Closing with OK or cancelling the dialog, by back or by touching outside, also finishes
 * the hosting activity, so the game screen closes with it.
 */
package pl.mb.ortografia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pl.mb.ortografia.data.Gra;

public class ScoreDialog {

    public static void show(final Context cnt, Gra gra) {
        System.out.println( "Wynik: "+gra.punkty() );
        // cnt must be an Activity, both for the inflater and for finish() in the listeners.
        Activity act = (Activity) cnt;
        LayoutInflater li = act.getLayoutInflater();
        View view = li.inflate(R.layout.dialog_score, null);

        TextView tv = (TextView) view.findViewById(R.id.tvOcena);
        tv.setText(gra.ocena());
        tv = (TextView) view.findViewById(R.id.tvCorrect);
        tv.setText(""+gra.ok);
        tv = (TextView) view.findViewById(R.id.tvIncorect);
        tv.setText(""+gra.wrong);
        tv = (TextView) view.findViewById(R.id.tvProcent);
        tv.setText(gra.procent());
        tv = (TextView) view.findViewById(R.id.tvPunkty);
        tv.setText(""+gra.punkty()+" pkt.");


        /* Ustawienia okna */
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(cnt);
        alertDialogBuilder.setView(view);

        Button btn = (Button) view.findViewById(R.id.btnOK);
        //Zamkniecie okna i gry
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // The dialog is read from the tag set after create(), since it does not exist when
                // this listener is made.
                AlertDialog ad = (AlertDialog) ((Button) v).getTag();
                ad.dismiss();
                ((Activity)cnt).finish();
            }
        });
        // dismiss() from the OK button does not fire this listener, so both paths call finish()
        // themselves.
        alertDialogBuilder.setOnCancelListener( new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    ((Activity)cnt).finish();
                }
        });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        btn.setTag(alertDialog);
        alertDialog.show();

        gra.punkty();
    }

}

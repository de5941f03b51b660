/*
 * Asks for the player name before a game starts. The field is prefilled with the current name, and
 * all of it is selected so typing replaces it. OK saves the name through Wybor.save and starts
 * GameActivity. Anuluj and cancelling only close the dialog.
 */
package pl.mb.ortografia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import pl.mb.ortografia.data.Gra;
import pl.mb.ortografia.data.Wybor;

public class UserDialog {

    public static void show(final Context cnt, Gra gra) {
        final Activity act = (Activity) cnt;
        LayoutInflater li = act.getLayoutInflater();
        View view = li.inflate(R.layout.dialog_user, null);
        final EditText et = (EditText) view.findViewById(R.id.etName);
        et.setText(Wybor.player_name);
        // Selecting the whole text needs player_name to be non-null.
        et.setSelection(0,Wybor.player_name.length());

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cnt);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setTitle("Nazwa gracza");
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The text is still read after dismiss because et is held by this listener. An
                // empty entry is saved as is, and the start button will ask again.
                Wybor.player_name = et.getText().toString();
                Wybor.save(cnt);
                Intent intent = new Intent(cnt, GameActivity.class);
                cnt.startActivity(intent);
            }
        });
        alertDialogBuilder.setNegativeButton("Anuluj", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setOnCancelListener( new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

    }

}

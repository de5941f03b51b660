/*
 * Opens the About dialog from the main screen and checks its version text, the privacy link, the
 * rating intents and that OK closes it. The rating button first targets the store app; when no
 * activity can take that intent, a web page opens instead.
 */
package pl.mb.ortografia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutDialogTest {

    //wersja, polityka prywatnosci, ocena w sklepie (albo w przegladarce), OK
    @Test
    public void oProgramieOtwieraAdresy() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        act.findViewById(R.id.btnAbout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Any view in the dialog leads to its root, and the other fields are found from there.
        View v = dialog.findViewById(R.id.btnOK).getRootView();
        assertEquals("1.0.15", GameActivityTest.tekst(v, R.id.tvVersion));

        v.findViewById(R.id.tvPrivacy).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own intent.
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://apps.example/privacy", i.getDataString());
        v.findViewById(R.id.btnRating).performClick();
        assertEquals("market://details?id=pl.mb.ortografia", shadowOf(act).getNextStartedActivity().getDataString());

        //brak sklepu: strona w przegladarce
        String www = "http://play.google.com/store/apps/details?id=pl.mb.ortografia";
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "przegladarka";
        ri.activityInfo.name = "Przegladarka";
        // Only the web intent gets a resolver; with activity checks on, the store intent has no
        // target and fails, which forces the fallback.
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(www)), ri);
        shadowOf(act.getApplication()).checkActivities(true);
        v.findViewById(R.id.btnRating).performClick();
        assertEquals(www, shadowOf(act).getNextStartedActivity().getDataString());

        v.findViewById(R.id.btnOK).performClick();
        assertFalse(dialog.isShowing());
    }
}

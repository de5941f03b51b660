package pl.mb.ortografia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    //J1: ekran glowny
    @Test
    public void startPokazujePrzyciskiIWersje() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(act.findViewById(R.id.btnStart));
        assertNotNull(act.findViewById(R.id.btnKat));
        assertNotNull(act.findViewById(R.id.btnAbout));
        assertEquals("1.0.15", ((TextView) act.findViewById(R.id.tvWersja)).getText().toString());
    }
}

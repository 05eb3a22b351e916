/*
 * Starts MainActivity under Robolectric, fills in the settings form when it appears, then runs a
 * fixed number of one-second steps. Each step performs at most one scripted action, pumps the main
 * looper for about a second so that updates posted from the app's threads reach the views, and
 * prints a one-line snapshot of the panel. Actions find views by their resource id name, so they
 * use the same names as the layout and menu.
 */
package fr.evrera.fcallbox_psu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app under Robolectric, its host here; kept out of the normal test run (see README):
 * mvn -q test -Dtest=StartApp -Dip=127.0.0.1 -Dport=1236 -Dseconds=30 [-Dactions=a,b,...]
 * One action a second: a view id to click (or a menu item id), id=text to type into a field, ENTER in the field typed into last.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartApp {

    private MainActivity activity;
    /**
     * The field that the last id=text action typed into; ENTER sends its key event here, so ENTER
     * needs an earlier typing action.
     */
    private View typedInto;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings form shows only while no address is saved, so later runs skip straight to
        // the scripted actions.
        if (activity.findViewById(R.id.IPtext).getVisibility() == View.VISIBLE) {
            print();
            act("IPtext=" + System.getProperty("ip", "127.0.0.1"));
            act("PORTtext=" + System.getProperty("port", "1236"));
            act("OKbutton");
        }
        // An empty property splits to one empty action, which the loop skips; "a,,b" leaves the
        // second step without an action.
        String[] actions = System.getProperty("actions", "").split(",");
        int seconds = Integer.getInteger("seconds", 20);
        for (int second = 0; second < seconds; second++) {
            // Action n runs in step n; steps past the last action only pump and print.
            if (second < actions.length && !actions[second].isEmpty()) {
                System.out.println("> " + actions[second]);
                act(actions[second]);
            }
            // 100 pauses of 10 ms make roughly one second per step.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            print();
        }
    }

    private void act(String action) {
        if (action.equals("ENTER")) {
            typedInto.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            return;
        }
        // The limit of 2 keeps any further '=' in the text, so "IPtext=a=b" types "a=b".
        String[] nameText = action.split("=", 2);
        int id = activity.getResources().getIdentifier(nameText[0], "id", activity.getPackageName());
        View view = activity.findViewById(id);
        // No view has this id, so it is treated as a menu item, such as action_settings.
        if (view == null) {
            shadowOf(activity).clickMenuItem(id);
        } else if (nameText.length == 2) {
            typedInto = view;
            // Focus goes first, as when a user types, so the app treats the field as being edited.
            view.requestFocus();
            ((TextView) view).setText(nameText[1]);
        } else {
            view.performClick();
        }
    }

    private void print() {
        if (activity.findViewById(R.id.IPtext).getVisibility() == View.VISIBLE) {
            System.out.println("SETTINGS  IP " + text(R.id.IPtext) + "  PORT " + text(R.id.PORTtext) + "  (panel hidden)");
            return;
        }
        System.out.println(text(R.id.Status_text)
                + "  U1 " + text(R.id.inputSearchEditTextU1READ) + "  I1 " + text(R.id.inputSearchEditTextI1READ)
                + "  U2 " + text(R.id.inputSearchEditTextU2READ) + "  I2 " + text(R.id.inputSearchEditTextI2READ)
                + "  | set U1 " + text(R.id.inputSearchEditTextU1SET) + "  I1 " + text(R.id.inputSearchEditTextI1SET)
                + "  U2 " + text(R.id.inputSearchEditTextU2SET) + "  I2 " + text(R.id.inputSearchEditTextI2SET)
                + "  | LED1 " + led(R.id.LED_ON_1) + "  LED2 " + led(R.id.LED_ON_2) + "  TRACKING " + led(R.id.LED_TRACKING)
                + "  | " + button(R.id.ONOFF1) + button(R.id.ONOFF2) + button(R.id.APPLY1) + button(R.id.APPLY2)
                + button(R.id.ZERO1) + button(R.id.ZERO2) + button(R.id.TRACKING));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String led(int id) {
        int image = shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
        // Any other drawable prints as "none".
        return image == R.drawable.led_green ? "green" : image == R.drawable.led_red ? "red" : "none";
    }

    private String button(int id) {
        Button button = activity.findViewById(id);
        // A shown, enabled button prints as "[text] "; hidden and greyed-out buttons get " hidden"
        // and " grey" inside the brackets.
        return "[" + button.getText() + (button.isShown() ? "" : " hidden") + (button.isEnabled() ? "" : " grey") + "] ";
    }
}

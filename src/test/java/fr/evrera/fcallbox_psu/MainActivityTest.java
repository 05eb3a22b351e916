package fr.evrera.fcallbox_psu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Answers like the supply: the reply set for a command, else OK; records each command. */
    static class Supply extends Thread {
        final DatagramSocket socket;
        final Map<String, String> replies = new HashMap<>();
        final List<String> received = Collections.synchronizedList(new ArrayList<>());

        Supply(String... commandAndReply) throws Exception {
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            for (int i = 0; i < commandAndReply.length; i += 2) {
                replies.put(commandAndReply[i], commandAndReply[i] + commandAndReply[i + 1]);
            }
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1000];
            try {
                while (true) {
                    DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                    socket.receive(request);
                    String command = new String(buffer, 0, request.getLength());
                    received.add(command);
                    byte[] answer = replies.getOrDefault(command, "OK").getBytes("ISO-8859-1");
                    socket.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
                }
            } catch (Exception closed) {
            }
        }
    }

    private static final String[] READINGS = {
            "READ_U1_VOLTAGE", "12.000", "READ_I1_CURRENT", "0.500", "READ_U2_VOLTAGE", "05.000",
            "READ_I2_CURRENT", "0.250", "READ_U1_STATE", "\u0001", "READ_U2_STATE", "\u0000",
            "READ_TRACKING_STATE", "\u0001", "READ_U1_SET", "12.000", "READ_I1_LIMIT", "01.000",
            "READ_U2_SET", "05.000", "READ_I2_LIMIT", "00.500"};

    private Supply supply;
    private MainActivity activity;

    @After
    public void tearDown() {
        if (supply != null) {
            supply.socket.close();
        }
        stopAppThreads();
    }

    /** The app's polling threads never end (on a device the process does); stop them between tests. */
    @SuppressWarnings("deprecation")
    private static void stopAppThreads() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(MainActivity.class.getName() + "$")) {
                thread.stop();
            }
        }
    }

    private static void save(String file, String contents) throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, Context.MODE_PRIVATE)) {
            out.write(contents.getBytes());
        }
    }

    /** Starts the app with the supply's address saved, as on any start after the first. */
    private MainActivity startWithSupply(String... commandAndReply) throws Exception {
        supply = new Supply(commandAndReply);
        save("PSU_IP_file", "127.0.0.1");
        save("PSU_PORT_file", String.valueOf(supply.socket.getLocalPort()));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    private void runUntil(BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            boolean done = condition.getAsBoolean();
            shadowOf(Looper.getMainLooper()).idle();
            if (done) {
                return;
            }
        }
        fail("timed out; the supply got " + (supply == null ? "nothing" : supply.received));
    }

    private void waitForAnswers(int count) throws Exception {
        int until = supply.received.size() + count;
        runUntil(() -> supply.received.size() >= until);
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    /** Types into a set field, as a user does, and lets a reading pass so that the app marks it as edited. */
    private void type(int id, String text) throws Exception {
        view(id).requestFocus();
        view(id).setText(text);
        waitForAnswers(2);
    }

    private void pressEnter(int id) {
        view(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private int led(int id) {
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void clickAndExpect(int id, String command) throws Exception {
        activity.findViewById(id).performClick();
        runUntil(() -> supply.received.contains(command));
    }

    // First start, settings, saved address

    @Test
    public void firstStartShowsSettingsAndOkSavesTheAddressForTheNextStart() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, view(R.id.IPtext).getVisibility());
        assertEquals(View.GONE, view(R.id.inputSearchEditTextU1READ).getVisibility());

        supply = new Supply();
        view(R.id.IPtext).setText("127.0.0.1");
        view(R.id.PORTtext).setText(String.valueOf(supply.socket.getLocalPort()));
        activity.findViewById(R.id.OKbutton).performClick();
        assertEquals(View.GONE, view(R.id.IPtext).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.inputSearchEditTextU1READ).getVisibility());
        stopAppThreads();

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, view(R.id.IPtext).getVisibility());
        runUntil(() -> !supply.received.isEmpty());
    }

    @Test
    public void aPortThatIsNotANumberKeepsTheOldPort() throws Exception {
        startWithSupply();
        int port = supply.socket.getLocalPort();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        view(R.id.PORTtext).setText("abc");
        activity.findViewById(R.id.OKbutton).performClick();

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(String.valueOf(port), text(R.id.PORTtext));
        stopAppThreads();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, view(R.id.IPtext).getVisibility());
    }

    @Test
    public void theMenuItemOpensTheSettingsWithTheCurrentAddress() throws Exception {
        startWithSupply();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(View.VISIBLE, view(R.id.OKbutton).getVisibility());
        assertEquals("127.0.0.1", text(R.id.IPtext));
        assertEquals(String.valueOf(supply.socket.getLocalPort()), text(R.id.PORTtext));
        assertEquals(View.GONE, view(R.id.Status_text).getVisibility());
    }

    // Immersive mode and stop

    @Test
    public void touchingThePanelHidesTheSystemBarsAgain() throws Exception {
        startWithSupply();
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(0);
        activity.findViewById(R.id.layout_main).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                decor.getSystemUiVisibility());
    }

    @Test
    public void stoppingFinishesTheAppAndEndsTheProcess() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop();
        assertTrue(controller.get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // Live readings

    @Test
    public void readingsSetValuesLedsAndStatusFollowTheSupply() throws Exception {
        startWithSupply(READINGS);
        runUntil(() -> text(R.id.inputSearchEditTextI2SET).equals("00.500"));
        assertEquals("12.000", text(R.id.inputSearchEditTextU1READ));
        assertEquals("0.500", text(R.id.inputSearchEditTextI1READ));
        assertEquals("05.000", text(R.id.inputSearchEditTextU2READ));
        assertEquals("0.250", text(R.id.inputSearchEditTextI2READ));
        assertEquals("12.000", text(R.id.inputSearchEditTextU1SET));
        assertEquals("01.000", text(R.id.inputSearchEditTextI1SET));
        assertEquals("05.000", text(R.id.inputSearchEditTextU2SET));
        assertEquals(R.drawable.led_green, led(R.id.LED_ON_1));
        assertEquals(R.drawable.led_red, led(R.id.LED_ON_2));
        assertEquals(R.drawable.led_green, led(R.id.LED_TRACKING));
        assertEquals("CONNECTED", text(R.id.Status_text));
        assertEquals(Color.BLACK, view(R.id.Status_text).getCurrentTextColor());
    }

    @Test
    public void notConnectedInRedWhenNothingAnswers() throws Exception {
        startWithSupply();
        supply.socket.close();
        runUntil(() -> text(R.id.Status_text).equals("NOT CONNECTED"));
        assertEquals(Color.RED, view(R.id.Status_text).getCurrentTextColor());
    }

    @Test
    public void anUnreadableCurrentShowsZeroInRedAndPaintsItsZeroButtonRed() throws Exception {
        startWithSupply("READ_I1_CURRENT", ":.:::", "READ_I2_CURRENT", "0.250");
        runUntil(() -> text(R.id.inputSearchEditTextI2READ).equals("0.250"));
        assertEquals("0.000", text(R.id.inputSearchEditTextI1READ));
        assertEquals(Color.RED, view(R.id.inputSearchEditTextI1READ).getCurrentTextColor());
        assertEquals(Color.RED, view(R.id.ZERO1).getCurrentTextColor());
        assertEquals(Color.BLACK, view(R.id.ZERO2).getCurrentTextColor());
    }

    @Test
    public void aSetFieldBeingEditedIsNotOverwrittenByTheReadings() throws Exception {
        startWithSupply(READINGS);
        runUntil(() -> text(R.id.inputSearchEditTextU1SET).equals("12.000"));
        type(R.id.inputSearchEditTextU1SET, "7");
        waitForAnswers(11);
        assertEquals("7", text(R.id.inputSearchEditTextU1SET));
    }

    // Output and tracking on/off send the opposite of the state read

    @Test
    public void onOffButtonsSendTheOppositeOfEachOutputState() throws Exception {
        startWithSupply(READINGS);
        runUntil(() -> led(R.id.LED_ON_1) == R.drawable.led_green);
        clickAndExpect(R.id.ONOFF1, "SET_U1_OFF");
        clickAndExpect(R.id.ONOFF2, "SET_U2_ON");
    }

    @Test
    public void trackingButtonSendsTheOppositeOfTheTrackingState() throws Exception {
        startWithSupply(READINGS);
        runUntil(() -> led(R.id.LED_TRACKING) == R.drawable.led_green);
        clickAndExpect(R.id.TRACKING, "SET_VOLTAGE_TRACKING_OFF");
    }

    // Set values

    @Test
    public void channelOneValuesAreSentByEnterOrApply() throws Exception {
        startWithSupply(READINGS);
        type(R.id.inputSearchEditTextU1SET, "12.5");
        pressEnter(R.id.inputSearchEditTextU1SET);
        runUntil(() -> supply.received.contains("SET_U1_VOLTAGE12.500"));
        type(R.id.inputSearchEditTextI1SET, "1.2");
        clickAndExpect(R.id.APPLY1, "SET_I1_LIMIT01.200");
    }

    @Test
    public void channelTwoValuesAreSentByApplyOrEnter() throws Exception {
        startWithSupply(READINGS);
        type(R.id.inputSearchEditTextU2SET, "5");
        clickAndExpect(R.id.APPLY2, "SET_U2_VOLTAGE05.000");
        type(R.id.inputSearchEditTextI2SET, "0.75");
        pressEnter(R.id.inputSearchEditTextI2SET);
        runUntil(() -> supply.received.contains("SET_I2_LIMIT00.750"));
    }

    @Test
    public void outOfRangeOrNonNumericValuesShowDashesAndSendNothing() throws Exception {
        startWithSupply(READINGS);
        type(R.id.inputSearchEditTextU1SET, "31");
        activity.findViewById(R.id.APPLY1).performClick();
        assertEquals("--.---", text(R.id.inputSearchEditTextU1SET));
        type(R.id.inputSearchEditTextI2SET, "abc");
        pressEnter(R.id.inputSearchEditTextI2SET);
        assertEquals("--.---", text(R.id.inputSearchEditTextI2SET));
        waitForAnswers(3);
        for (String command : supply.received) {
            assertTrue(command, command.startsWith("READ_"));
        }
    }

    // Zeroing a current meter

    @Test
    public void zeroButtonsGreyOutUntilTheSupplyAnswersOk() throws Exception {
        startWithSupply(READINGS);
        activity.findViewById(R.id.ZERO1).performClick();
        assertFalse(activity.findViewById(R.id.ZERO1).isEnabled());
        runUntil(() -> supply.received.contains("ZERO_1") && activity.findViewById(R.id.ZERO1).isEnabled());
        activity.findViewById(R.id.ZERO2).performClick();
        assertFalse(activity.findViewById(R.id.ZERO2).isEnabled());
        runUntil(() -> supply.received.contains("ZERO_2") && activity.findViewById(R.id.ZERO2).isEnabled());
    }
}

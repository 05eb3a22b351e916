package fr.evrera.fcallbox_psu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.text.DecimalFormat;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnTouchListener {

    public static final int FOCUS_NONE=0;// no focus
    public static final int FOCUS_U1SET=1;
    public static final int FOCUS_I1SET=2;
    public static final int FOCUS_U2SET=3;
    public static final int FOCUS_I2SET=4;

    private String text;
    private List<Integer> mTextBreakPoints;
    private Paint paint2;

    private BufferedReader in;
    private PrintStream out;
    private Socket socket;

    private Point points;
    private Paint mpaint;
    private boolean CONNECT_STATUS=false;
    private volatile boolean start_send=false;
    private int step=0;
    private String IP_FILENAME = "PSU_IP_file";
    private String PORT_FILENAME = "PSU_PORT_file";
    private int SERVERPORT = 1236;
    private String SERVER_IP = "0";
    private String CommandToSend = "READ_U1_VOLTAGE";
    private String Command = "";
    private int timeout = 100;
    private String  SongCurrent = "unknown";
    private String  TVstate = "TV_OFF";
    private String volume="";

    private Handler mHandler = new Handler();
    private Handler customHandler = new Handler();

    Bitmap bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);

    SurfaceHolder mSurfaceHolder;
    public String stringData;
    public String message;
    public Drawable originalDrawable;

    private String cmd_click = "";
    private String U1_read_txt = "";
    private String U2_read_txt = "";
    private String I1_read_txt = "";
    private String I2_read_txt = "";
    private String U1_set_txt = "";
    private String I1_set_txt = "";
    private String U2_set_txt = "";
    private String I2_set_txt = "";

    private boolean U1_state = false;
    private boolean U2_state = false;
    private boolean Tracking_state = false;

    private int lastfocus=FOCUS_NONE;
    public int buttonZ_margin_top = 0;
    public int buttonZ_margin_left = 0;
    public boolean answerOK = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        LinearLayout mLinearLayoutMain = (LinearLayout) findViewById(R.id.layout_main);
        mLinearLayoutMain.setOnTouchListener(this);

        // immersive sticky, fullscreen, hidden navigation bar
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);

        WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        int mWidthPixels = metrics.widthPixels;
        int mHeightPixels = metrics.heightPixels;
        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                mWidthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(d);
                mHeightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(d);
            } catch (Exception ignored) {
            }
        }
        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(d, realSize);
                mWidthPixels = realSize.x;
                mHeightPixels = realSize.y;
            } catch (Exception ignored) {
            }
        }


        System.out.println("***************************************************************************************************************************");

        System.out.println(mWidthPixels);
        System.out.println(mHeightPixels);

        int edit_size = 0;
        int edit_width = 0;
        int label_size = 0;
        int label_width = 0;

        int onoff1_margin_left = 0;
        int onoff2_margin_left = 0;
        int button1_margin_top = 0;
        int led1_margin_top = 0;
        int led3_margin_top = 0;
        int separator_top = 0;

        int UxREAD_top;
        int IxREAD_top;
        int UxSET_top;
        int IxSET_top;


        edit_width=(mWidthPixels-20)/8;
        if ( edit_width < 100  ) {
            edit_size = 15;
            edit_width = 95;


            UxREAD_top  = 5;
            IxREAD_top  = 5;
            UxSET_top  = 10;
            IxSET_top  = 10;


            label_size = 15;
            label_width = 115-20;
            onoff1_margin_left = 10;
            onoff2_margin_left = 55;
            button1_margin_top = -23;
            led1_margin_top = 5;
            buttonZ_margin_top = -23;
            buttonZ_margin_left = 10;
            led3_margin_top = 5;

            separator_top = 30;

         } else {

            edit_size = 25;
            label_width = edit_width - 20;
            edit_width = edit_width+20;

            label_size = 15;
            onoff1_margin_left = 20;
            onoff2_margin_left = 185;
            button1_margin_top = 0;
            led1_margin_top = 40;
            buttonZ_margin_top = -23;
            buttonZ_margin_left = 20;
            led3_margin_top = 15;

            separator_top = 40;


            UxREAD_top  = 30;
            IxREAD_top  = 30;
            UxSET_top  = 60;
            IxSET_top  = 60;
        }

        if (  mHeightPixels > 720  ) {
            onoff2_margin_left = 195;
            button1_margin_top = 40;
            led1_margin_top = 70;
            buttonZ_margin_top = 7;
            led3_margin_top = 35;

            separator_top = 70;


            UxREAD_top  = 60;
            IxREAD_top  = 60;
            UxSET_top  = 80;
            IxSET_top  = 80;

        }


        Button OK_rp;
        OK_rp = (Button) findViewById(R.id.OKbutton);
        OK_rp.setVisibility(View.GONE);

        TextView IPLabel_rp = (TextView) findViewById(R.id.IPLabel);
        IPLabel_rp.setVisibility(View.GONE);
        EditText IPtext_rp = (EditText) findViewById(R.id.IPtext);
        IPtext_rp.setVisibility(View.GONE);


        TextView PORTLabel_rp = (TextView) findViewById(R.id.PORTLabel);
        PORTLabel_rp.setVisibility(View.GONE);
        EditText PORTtext_rp = (EditText) findViewById(R.id.PORTtext);
        PORTtext_rp.setVisibility(View.GONE);


        TextView U1READlabel_rp = (TextView) findViewById(R.id.U1READlabel);
        U1READlabel_rp.getLayoutParams().width = label_width;
        LinearLayout.LayoutParams paramsU1READlabel = (LinearLayout.LayoutParams) U1READlabel_rp.getLayoutParams();
        paramsU1READlabel.topMargin = UxREAD_top;
        U1READlabel_rp.setLayoutParams(paramsU1READlabel);

        EditText U1READ_rp = (EditText) findViewById(R.id.inputSearchEditTextU1READ);
        U1READ_rp.getLayoutParams().width = edit_width;
        U1READ_rp.getLayoutParams().height = edit_size+50;
        U1READ_rp.setTextSize(edit_size);
        LinearLayout.LayoutParams paramsU1READ = (LinearLayout.LayoutParams) U1READ_rp.getLayoutParams();
        paramsU1READ.topMargin = UxREAD_top;
        U1READ_rp.setLayoutParams(paramsU1READ);


       TextView I1READlabel_rp = (TextView) findViewById(R.id.I1READlabel);
        I1READlabel_rp.getLayoutParams().width = label_width;
        I1READlabel_rp.setTextSize(label_size);
        LinearLayout.LayoutParams paramsI1READlabel = (LinearLayout.LayoutParams) I1READlabel_rp.getLayoutParams();
        paramsI1READlabel.topMargin = IxREAD_top;
        I1READlabel_rp.setLayoutParams(paramsI1READlabel);

        EditText I1READ_rp = (EditText) findViewById(R.id.inputSearchEditTextI1READ);
        I1READ_rp.getLayoutParams().width = edit_width;
        I1READ_rp.getLayoutParams().height = edit_size+50;
        I1READ_rp.setTextSize(edit_size);
        LinearLayout.LayoutParams paramsI1READ = (LinearLayout.LayoutParams) I1READ_rp.getLayoutParams();
        paramsI1READ.topMargin = IxREAD_top;
        I1READ_rp.setLayoutParams(paramsI1READ);

        originalDrawable = I1READ_rp.getBackground(); // get the original template drawable

        TextView U2READlabel_rp = (TextView) findViewById(R.id.U2READlabel);
        U2READlabel_rp.getLayoutParams().width = label_width;
        U2READlabel_rp.setTextSize(label_size);
        LinearLayout.LayoutParams paramsU2READlabel = (LinearLayout.LayoutParams) U2READlabel_rp.getLayoutParams();
        paramsU2READlabel.topMargin = UxREAD_top;
        U2READlabel_rp.setLayoutParams(paramsU2READlabel);

        EditText U2READ_rp = (EditText) findViewById(R.id.inputSearchEditTextU2READ);
        U2READ_rp.getLayoutParams().width = edit_width;
        U2READ_rp.getLayoutParams().height = edit_size+50;
        U2READ_rp.setTextSize(edit_size);
        LinearLayout.LayoutParams paramsU2READ = (LinearLayout.LayoutParams) U2READ_rp.getLayoutParams();
        paramsU2READ.topMargin = UxREAD_top;
        U2READ_rp.setLayoutParams(paramsU2READ);

        TextView I2READlabel_rp = (TextView) findViewById(R.id.I2READlabel);
        I2READlabel_rp.getLayoutParams().width = label_width;
        I2READlabel_rp.setTextSize(label_size);
        LinearLayout.LayoutParams paramsI2READlabel = (LinearLayout.LayoutParams) I2READlabel_rp.getLayoutParams();
        paramsI2READlabel.topMargin = IxREAD_top;
        I2READlabel_rp.setLayoutParams(paramsI2READlabel);

        EditText I2READ_rp = (EditText) findViewById(R.id.inputSearchEditTextI2READ);
        I2READ_rp.getLayoutParams().width = edit_width;
        I2READ_rp.getLayoutParams().height = edit_size+50;
        I2READ_rp.setTextSize(edit_size);
        LinearLayout.LayoutParams paramsI2READ = (LinearLayout.LayoutParams) I2READ_rp.getLayoutParams();
        paramsI2READ.topMargin = IxREAD_top;
        I2READ_rp.setLayoutParams(paramsI2READ);

        // ------------------------------------

        TextView U1SETlabel_rp = (TextView) findViewById(R.id.U1SETlabel);
        U1SETlabel_rp.getLayoutParams().width = label_width;
        U1SETlabel_rp.setTextSize(label_size);
        LinearLayout.LayoutParams paramsU1SETlabel = (LinearLayout.LayoutParams) U1SETlabel_rp.getLayoutParams();
        paramsU1SETlabel.topMargin = UxSET_top;
        U1SETlabel_rp.setLayoutParams(paramsU1SETlabel);

        EditText U1SET_rp = (EditText) findViewById(R.id.inputSearchEditTextU1SET);
        U1SET_rp.getLayoutParams().width = edit_width;
        U1SET_rp.getLayoutParams().height = edit_size+50;
        U1SET_rp.setTextSize(edit_size);
        LinearLayout.LayoutParams paramsU1SET = (LinearLayout.LayoutParams) U1SET_rp.getLayoutParams();
        paramsU1SET.topMargin = UxSET_top;
        U1SET_rp.setLayoutParams(paramsU1SET);
        U1SET_rp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)  && (event.getAction() == KeyEvent.ACTION_UP)) {
                    APPLY1_click_compute();
                }
                return false;
            }
        });


        TextView I1SETlabel_rp = (TextView) findViewById(R.id.I1SETlabel);
        I1SETlabel_rp.getLayoutParams().width = label_width;
        I1SETlabel_rp.setTextSize(label_size);
        LinearLayout.LayoutParams paramsI1SETlabel = (LinearLayout.LayoutParams) I1SETlabel_rp.getLayoutParams();
        paramsI1SETlabel.topMargin = IxSET_top;
        I1SETlabel_rp.setLayoutParams(paramsI1SETlabel);

        EditText I1SET_rp = (EditText) findViewById(R.id.inputSearchEditTextI1SET);
        I1SET_rp.getLayoutParams().width = edit_width;
        I1SET_rp.getLayoutParams().height = edit_size+50;
        I1SET_rp.setTextSize(edit_size);
        LinearLayout.LayoutParams paramsI1SET = (LinearLayout.LayoutParams) I1SET_rp.getLayoutParams();
        paramsI1SET.topMargin = IxSET_top;
        I1SET_rp.setLayoutParams(paramsI1SET);
        I1SET_rp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)  && (event.getAction() == KeyEvent.ACTION_UP)) {
                    APPLY1_click_compute();
                }
                return false;
            }
        });


        TextView U2SETlabel_rp = (TextView) findViewById(R.id.U2SETlabel);
        U2SETlabel_rp.getLayoutParams().width = label_width;
        U2SETlabel_rp.setTextSize(label_size);
        LinearLayout.LayoutParams paramsU2SETlabel = (LinearLayout.LayoutParams) U2SETlabel_rp.getLayoutParams();
        paramsU2SETlabel.topMargin = UxSET_top;
        U2SETlabel_rp.setLayoutParams(paramsU2SETlabel);

        EditText U2SET_rp = (EditText) findViewById(R.id.inputSearchEditTextU2SET);
        U2SET_rp.getLayoutParams().width = edit_width;
        U2SET_rp.getLayoutParams().height = edit_size+50;
        U2SET_rp.setTextSize(edit_size);
        LinearLayout.LayoutParams paramsU2SET = (LinearLayout.LayoutParams) U2SET_rp.getLayoutParams();
        paramsU2SET.topMargin = UxSET_top;
        U2SET_rp.setLayoutParams(paramsU2SET);

        U2SET_rp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)  && (event.getAction() == KeyEvent.ACTION_UP)) {
                    APPLY2_click_compute();
                }
                return false;
            }
        });


        TextView I2SETlabel_rp = (TextView) findViewById(R.id.I2SETlabel);
        I2SETlabel_rp.getLayoutParams().width = label_width;
        I2SETlabel_rp.setTextSize(label_size);
        LinearLayout.LayoutParams paramsI2SETlabel = (LinearLayout.LayoutParams) I2SETlabel_rp.getLayoutParams();
        paramsI2SETlabel.topMargin = UxSET_top;
        I2SETlabel_rp.setLayoutParams(paramsI2SETlabel);

        EditText I2SET_rp = (EditText) findViewById(R.id.inputSearchEditTextI2SET);
        I2SET_rp.getLayoutParams().width = edit_width;
        I2SET_rp.getLayoutParams().height = edit_size+50;
        I2SET_rp.setTextSize(edit_size);
        LinearLayout.LayoutParams paramsI2SET = (LinearLayout.LayoutParams) I2SET_rp.getLayoutParams();
        paramsI2SET.topMargin = UxSET_top;
        I2SET_rp.setLayoutParams(paramsI2SET);

        I2SET_rp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)  && (event.getAction() == KeyEvent.ACTION_UP)) {
                    APPLY2_click_compute();
                }
                return false;
            }
        });


        Button ONOFF_1_rp;
        ONOFF_1_rp  = (Button) findViewById(R.id.ONOFF1);
        LinearLayout.LayoutParams paramsONOFF_1 = (LinearLayout.LayoutParams) ONOFF_1_rp.getLayoutParams();
        paramsONOFF_1.leftMargin = onoff1_margin_left;
        paramsONOFF_1.topMargin  = button1_margin_top;
        ONOFF_1_rp.setLayoutParams(paramsONOFF_1);

        Button ONOFF_2_rp;
        ONOFF_2_rp  = (Button) findViewById(R.id.ONOFF2);
        LinearLayout.LayoutParams paramsONOFF_2 = (LinearLayout.LayoutParams) ONOFF_2_rp.getLayoutParams();
        paramsONOFF_2.leftMargin = onoff2_margin_left;
        paramsONOFF_2.topMargin  = button1_margin_top;
        ONOFF_2_rp.setLayoutParams(paramsONOFF_2);

        Button APPLY1_rp;
        APPLY1_rp  = (Button) findViewById(R.id.APPLY1);
        LinearLayout.LayoutParams paramsAPPLY1 = (LinearLayout.LayoutParams) APPLY1_rp.getLayoutParams();
        paramsAPPLY1.topMargin  = button1_margin_top;
        APPLY1_rp.setFocusableInTouchMode(true);
        APPLY1_rp.setLayoutParams(paramsAPPLY1);
        APPLY1_rp.requestFocus();
        APPLY1_rp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    APPLY1_click_compute();
                }
            }
        });


        Button APPLY2_rp;
        APPLY2_rp  = (Button) findViewById(R.id.APPLY2);
        LinearLayout.LayoutParams paramsAPPLY2 = (LinearLayout.LayoutParams) APPLY2_rp.getLayoutParams();
        paramsAPPLY2.topMargin  = button1_margin_top;
        APPLY2_rp.setLayoutParams(paramsAPPLY2);
        APPLY2_rp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    APPLY2_click_compute();
                }
            }
        });


        ImageButton LED_ON_1_rp;
        LED_ON_1_rp  = (ImageButton) findViewById(R.id.LED_ON_1);
        LinearLayout.LayoutParams paramsLED_ON_1 = (LinearLayout.LayoutParams) LED_ON_1_rp.getLayoutParams();
        paramsLED_ON_1.topMargin  = led1_margin_top;
        LED_ON_1_rp.setLayoutParams(paramsLED_ON_1);

        ImageButton LED_ON_2_rp;
        LED_ON_2_rp  = (ImageButton) findViewById(R.id.LED_ON_2);
        LinearLayout.LayoutParams paramsLED_ON_2 = (LinearLayout.LayoutParams) LED_ON_2_rp.getLayoutParams();
        paramsLED_ON_2.topMargin  = led1_margin_top;
        LED_ON_2_rp.setLayoutParams(paramsLED_ON_2);

        Button ZERO1_rp;
        ZERO1_rp  = (Button) findViewById(R.id.ZERO1);
        LinearLayout.LayoutParams paramsZERO1 = (LinearLayout.LayoutParams) ZERO1_rp.getLayoutParams();
        paramsZERO1.topMargin  = buttonZ_margin_top;
        paramsZERO1.leftMargin  = buttonZ_margin_left;
        ZERO1_rp.setLayoutParams(paramsZERO1);

        Button ZERO2_rp;
        ZERO2_rp  = (Button) findViewById(R.id.ZERO2);
        LinearLayout.LayoutParams paramsZERO2 = (LinearLayout.LayoutParams) ZERO2_rp.getLayoutParams();
        paramsZERO2.topMargin  = buttonZ_margin_top;
        ZERO2_rp.setLayoutParams(paramsZERO2);

        Button TRACKING_rp;
        TRACKING_rp  = (Button) findViewById(R.id.TRACKING);
        LinearLayout.LayoutParams paramsTRACKING = (LinearLayout.LayoutParams) TRACKING_rp.getLayoutParams();
        paramsTRACKING.topMargin  = buttonZ_margin_top;
        TRACKING_rp.setLayoutParams(paramsTRACKING);


        ImageButton LED_TRACKING_rp;
        LED_TRACKING_rp  = (ImageButton) findViewById(R.id.LED_TRACKING);
        LinearLayout.LayoutParams paramsLED_TRACKING = (LinearLayout.LayoutParams) LED_TRACKING_rp.getLayoutParams();
        paramsLED_TRACKING.topMargin  = led3_margin_top;
        LED_TRACKING_rp.setLayoutParams(paramsLED_TRACKING);


        EditText separatorbar_rp;
        separatorbar_rp = (EditText) findViewById(R.id.separatorbar);
        LinearLayout.LayoutParams paramsseparatorbar = (LinearLayout.LayoutParams) separatorbar_rp.getLayoutParams();
        paramsseparatorbar.topMargin  = separator_top;
        separatorbar_rp.setLayoutParams(paramsseparatorbar);


        // Load the saved server IP and port, show the settings if missing
        FileInputStream fin;
        String contents = "";
        int c;


        contents = "";
        try {
            fin = openFileInput(IP_FILENAME);

            while ((c = fin.read()) != -1) {
                contents = contents + Character.toString((char) c);
            }
            fin.close();
        } catch (IOException e) {
            setting();
        }
        if (contents.isEmpty()) {
            setting();
        }
        SERVER_IP = contents;

        contents = "";
        try {
            fin = openFileInput(PORT_FILENAME);

            while ((c = fin.read()) != -1) {
                contents = contents + Character.toString((char) c);
            }
            fin.close();
        } catch (IOException e) {
            setting();
        }
        if (contents.isEmpty() || contents.length() < 1) {
            setting();
        } else {
            SERVERPORT = Integer.parseInt(contents);
        }


        new Thread() {
            @Override
            public void run() {
                final TextView view = (TextView) findViewById(R.id.Status_text);

                while (true) {
                    try {
                        // Pick the next command on the UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!start_send) {

                                    if ( cmd_click != "") {
                                        CommandToSend = cmd_click;
                                        cmd_click = "";

                                    } else {

                                        if (step == 0) CommandToSend = "READ_U1_VOLTAGE";
                                        if (step == 1) CommandToSend = "READ_I1_CURRENT";
                                        if (step == 2) CommandToSend = "READ_U2_VOLTAGE";
                                        if (step == 3) CommandToSend = "READ_I2_CURRENT";
                                        if (step == 4) CommandToSend = "READ_U1_STATE";
                                        if (step == 5) CommandToSend = "READ_U2_STATE";
                                        if (step == 6) CommandToSend = "READ_TRACKING_STATE";
                                        if (step == 7) CommandToSend = "READ_U1_SET";
                                        if (step == 8) CommandToSend = "READ_I1_LIMIT";
                                        if (step == 9) CommandToSend = "READ_U2_SET";
                                        if (step == 10) {
                                            CommandToSend = "READ_I2_LIMIT";
                                            step = -1;
                                        }

                                        step++;
                                    }
                                    start_send = true;
                                }
                            } // Runnable
                        }); // runOnUiThread

                        // Sleep a bit before checking again
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }   // Run
        }.start(); // Thread


        Thread socket_serveur = new Thread() {
            @Override
            public void run() {
                System.out.println("FCALLBOX ----------------socket STARTED -----");

                while (true) {

                    if (start_send == true) {
                        DatagramSocket s = null;
                        System.out.println("FCALLBOX -NEW -----");

                        try {
                            s = new DatagramSocket();
                            s.setSoTimeout(5000);
                            InetAddress serverAddr = InetAddress.getByName(SERVER_IP);
                            DatagramPacket dp;
                            dp = new DatagramPacket(CommandToSend.getBytes(), CommandToSend.length(), serverAddr, SERVERPORT);

                            s.send(dp);
                            byte[] lMsg = new byte[1000];
                            dp = new DatagramPacket(lMsg, lMsg.length);
                            s.receive(dp);
                            String value = new String(lMsg, 0, dp.getLength());


                            if (value.contains("READ_U1_VOLTAGE"))
                            {
                                value = value.replace("READ_U1_VOLTAGE","");
                                U1_read_txt = value;
                            }
                            if (value.contains("READ_U2_VOLTAGE"))
                            {
                                value = value.replace("READ_U2_VOLTAGE","");
                                U2_read_txt = value;
                            }
                            if (value.contains("READ_I1_CURRENT"))
                            {
                                value = value.replace("READ_I1_CURRENT","");
                                I1_read_txt = value;
                            }
                            if (value.contains("READ_I2_CURRENT"))
                            {
                                value = value.replace("READ_I2_CURRENT","");
                                I2_read_txt = value;
                            }


                            if (value.contains("READ_U1_STATE"))
                            {
                                value = value.replace("READ_U1_STATE","");

                                if (value.contains("\u0001")) {
                                    U1_state = true;
                                } else
                                {
                                    U1_state = false;
                                }
                            }

                            if (value.contains("READ_U2_STATE"))
                            {
                                value = value.replace("READ_U2_STATE","");

                                if (value.contains("\u0001")) {
                                    U2_state = true;
                                } else
                                {
                                    U2_state = false;
                                }
                            }

                            if (value.contains("READ_TRACKING_STATE"))
                            {
                                value = value.replace("READ_TRACKING_STATE","");

                                if (value.contains("\u0001")) {
                                    Tracking_state = true;
                                } else
                                {
                                    Tracking_state = false;
                                }
                            }

                            if (value.contains("READ_U1_SET"))
                            {
                                value = value.replace("READ_U1_SET","");
                                U1_set_txt = value;
                            }

                            if (value.contains("READ_I1_LIMIT"))
                            {
                                value = value.replace("READ_I1_LIMIT","");
                                I1_set_txt = value;
                            }

                            if (value.contains("READ_U2_SET"))
                            {
                                value = value.replace("READ_U2_SET","");
                                U2_set_txt = value;
                            }

                            if (value.contains("READ_I2_LIMIT"))
                            {
                                value = value.replace("READ_I2_LIMIT","");
                                I2_set_txt = value;
                            }

                            if (value.contains("OK"))
                            {
                                answerOK = true;
                            }


                            CONNECT_STATUS=true;
                            sleep(50);
                        } catch (IOException e) {
                            e.printStackTrace();
                            CONNECT_STATUS=false;
                        } catch (InterruptedException e) {
                            CONNECT_STATUS=false;
                            e.printStackTrace();
                        } finally {
                            if (s != null) {
                                s.close();
                            }
                        }
                        start_send = false;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run()
                            {

                                EditText U1READ_rp = (EditText) findViewById(R.id.inputSearchEditTextU1READ);
                                U1READ_rp.setText(U1_read_txt);

                                EditText U2READ_rp = (EditText) findViewById(R.id.inputSearchEditTextU2READ);
                                U2READ_rp.setText(U2_read_txt);


                                EditText I1READ_rp = (EditText) findViewById(R.id.inputSearchEditTextI1READ);
                                if (I1_read_txt.contains(":.:::")) {
                                    I1READ_rp.setTextColor(Color.RED);
                                    I1READ_rp.setText("0.000");
                                    Button ZERO1_rp = (Button) findViewById(R.id.ZERO1);
                                    ZERO1_rp.setTextColor(Color.RED);
                                } else {
                                    I1READ_rp.setTextColor(Color.BLACK);
                                    I1READ_rp.setText(I1_read_txt);
                                    Button ZERO1_rp = (Button) findViewById(R.id.ZERO1);
                                    ZERO1_rp.setTextColor(Color.BLACK);
                                }

                                EditText I2READ_rp = (EditText) findViewById(R.id.inputSearchEditTextI2READ);
                                if (I2_read_txt.contains(":.:::")) {
                                    I2READ_rp.setTextColor(Color.RED);
                                    I2READ_rp.setText("0.000");
                                    Button ZERO2_rp = (Button) findViewById(R.id.ZERO2);
                                    ZERO2_rp.setTextColor(Color.RED);
                                } else {
                                    I2READ_rp.setTextColor(Color.BLACK);
                                    I2READ_rp.setText(I2_read_txt);
                                    Button ZERO2_rp = (Button) findViewById(R.id.ZERO2);
                                    ZERO2_rp.setTextColor(Color.BLACK);
                                }

                                EditText U1SET_rp = (EditText) findViewById(R.id.inputSearchEditTextU1SET);


                                // A set field being edited keeps its text until applied
                                if (U1SET_rp.hasFocus() || lastfocus == FOCUS_U1SET ) {
                                    lastfocus = FOCUS_U1SET;

                                } else {
                                    U1SET_rp.setText(U1_set_txt);
                                }

                                EditText U2SET_rp = (EditText) findViewById(R.id.inputSearchEditTextU2SET);
                                if (U2SET_rp.hasFocus() || lastfocus == FOCUS_U2SET) {
                                    lastfocus = FOCUS_U2SET;
                                } else {
                                    U2SET_rp.setText(U2_set_txt);
                                }

                                EditText I1SET_rp = (EditText) findViewById(R.id.inputSearchEditTextI1SET);


                                if (I1SET_rp.hasFocus() || lastfocus == FOCUS_I1SET) {
                                    lastfocus = FOCUS_I1SET;
                                } else {
                                    I1SET_rp.setText(I1_set_txt);
                                }

                                EditText I2SET_rp = (EditText) findViewById(R.id.inputSearchEditTextI2SET);
                                if (I2SET_rp.hasFocus() || lastfocus == FOCUS_I2SET ) {
                                    lastfocus = FOCUS_I2SET ;
                                } else {
                                    I2SET_rp.setText(I2_set_txt);
                                }


                                TextView STATUS=(TextView)findViewById(R.id.Status_text);


                                if (CONNECT_STATUS == true) {
                                    STATUS.setText("CONNECTED");
                                    STATUS.setTextColor(Color.BLACK);
                                } else {
                                    STATUS.setText("NOT CONNECTED");
                                    STATUS.setTextColor(Color.parseColor("#FF0000"));
                                }

                                ImageButton LED_ON_1_rp;
                                LED_ON_1_rp = (ImageButton) findViewById(R.id.LED_ON_1);
                                if (U1_state == true) {
                                    LED_ON_1_rp.setImageResource(R.drawable.led_green);
                                } else {
                                    LED_ON_1_rp.setImageResource(R.drawable.led_red);
                                }

                                ImageButton LED_ON_2_rp;
                                LED_ON_2_rp = (ImageButton) findViewById(R.id.LED_ON_2);
                                if (U2_state == true) {
                                    LED_ON_2_rp.setImageResource(R.drawable.led_green);
                                } else {
                                    LED_ON_2_rp.setImageResource(R.drawable.led_red);
                                }

                                ImageButton LED_TRACKING_rp;
                                LED_TRACKING_rp = (ImageButton) findViewById(R.id.LED_TRACKING);
                                if (Tracking_state == true) {
                                    LED_TRACKING_rp.setImageResource(R.drawable.led_green);
                                } else {
                                    LED_TRACKING_rp.setImageResource(R.drawable.led_red);
                                }

                                if ( answerOK == true ) {
                                    Button ZERO1_rp = (Button) findViewById(R.id.ZERO1);
                                    ZERO1_rp.setEnabled(true);
                                    Button ZERO2_rp = (Button) findViewById(R.id.ZERO2);
                                    ZERO2_rp.setEnabled(true);
                                    answerOK = false;
                                }


                                System.out.println("FCALLBOX ----------------FOCUS -----"+lastfocus);

                            }
                        });
                    }
                }
            }
        };

        socket_serveur.start();


    }

    public boolean U1_STATE_click(View view) {

        if (U1_state == true){
            cmd_click = "SET_U1_OFF";
        } else {
            cmd_click = "SET_U1_ON";
        }
        return true;
    }
    public boolean U2_STATE_click(View view) {

        if ( U2_state == true){
            cmd_click = "SET_U2_OFF";
        } else {
            cmd_click = "SET_U2_ON";
        }
     return true;
    }

    public boolean TRACKING_STATE_click(View view) {

        if ( Tracking_state == true){
            cmd_click = "SET_VOLTAGE_TRACKING_OFF";
        } else {
            cmd_click = "SET_VOLTAGE_TRACKING_ON";
        }
        return true;
    }


    public boolean APPLY1_click_compute() {

        if ( lastfocus == FOCUS_U1SET) {
            EditText U1SET_rp = (EditText) findViewById(R.id.inputSearchEditTextU1SET);
            String inputText = U1SET_rp.getText().toString();
            float val;

            try {
                val = Float.parseFloat(inputText);
            } catch (NumberFormatException e) {
                U1SET_rp.setText("--.---");
                return true;
            }
            if (val > 30 || val < 0) {
                U1SET_rp.setText("--.---");
                return true;
            }


            DecimalFormat df = new DecimalFormat("00.000");
            inputText = df.format(val);
            System.out.println(inputText);


            cmd_click = "SET_U1_VOLTAGE" + inputText;

        }
        if ( lastfocus == FOCUS_I1SET) {
            EditText I1SET_rp = (EditText) findViewById(R.id.inputSearchEditTextI1SET);
            String inputText = I1SET_rp.getText().toString();
            float val;

            try {
                val = Float.parseFloat(inputText);
            } catch (NumberFormatException e) {
                I1SET_rp.setText("--.---");
                return true;
            }
            if (val > 3 || val < 0) {
                I1SET_rp.setText("--.---");
                return true;
            }


            DecimalFormat df = new DecimalFormat("00.000");
            inputText = df.format(val);
            System.out.println(inputText);


            cmd_click = "SET_I1_LIMIT" + inputText;

        }
        lastfocus = FOCUS_NONE;

        return true;
    }


    public boolean APPLY1_click(View v) {
        InputMethodManager inputMethodManager;
        inputMethodManager = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        APPLY1_click_compute();
        return true;
    }


    public boolean APPLY2_click_compute() {
        if ( lastfocus == FOCUS_U2SET) {
            EditText U2SET_rp = (EditText) findViewById(R.id.inputSearchEditTextU2SET);
            String inputText = U2SET_rp.getText().toString();
            float val;

            try {
                val = Float.parseFloat(inputText);
            } catch (NumberFormatException e) {
                U2SET_rp.setText("--.---");
                return true;
            }
            if (val > 30 || val < 0) {
                U2SET_rp.setText("--.---");
                return true;
            }


            DecimalFormat df = new DecimalFormat("00.000");
            inputText = df.format(val);
            System.out.println(inputText);


            cmd_click = "SET_U2_VOLTAGE" + inputText;

        }
        if ( lastfocus == FOCUS_I2SET) {
            EditText I2SET_rp = (EditText) findViewById(R.id.inputSearchEditTextI2SET);
            String inputText = I2SET_rp.getText().toString();
            float val;

            try {
                val = Float.parseFloat(inputText);
            } catch (NumberFormatException e) {
                I2SET_rp.setText("--.---");
                return true;
            }
            if (val > 3 || val < 0) {
                I2SET_rp.setText("--.---");
                return true;
            }


            DecimalFormat df = new DecimalFormat("00.000");
            inputText = df.format(val);
            System.out.println(inputText);


            cmd_click = "SET_I2_LIMIT" + inputText;

        }
        lastfocus = FOCUS_NONE;

        return true;
    }

    public boolean APPLY2_click(View v) {
        InputMethodManager inputMethodManager;
        inputMethodManager = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        APPLY2_click_compute();
        return true;
    }


    public boolean ZERO1_click(View view) {

        cmd_click = "ZERO_1";
        Button ZERO1_rp = (Button) findViewById(R.id.ZERO1);
        ZERO1_rp.setEnabled(false);

        return true;
    }
    public boolean ZERO2_click(View view) {

        cmd_click = "ZERO_2";
        Button ZERO2_rp = (Button) findViewById(R.id.ZERO2);
        ZERO2_rp.setEnabled(false);

        return true;
    }


    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    return true;
                default:

                    break;
            }
        }

        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            setting();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);
        return false;
    }


    public boolean OK_BUTTON_onClick(View view) {
        Button OK_rp;
        OK_rp = (Button) findViewById(R.id.OKbutton);
        OK_rp.setVisibility(View.GONE);

        TextView IPLabel_rp = (TextView) findViewById(R.id.IPLabel);
        IPLabel_rp.setVisibility(View.GONE);
        EditText IPtext_rp = (EditText) findViewById(R.id.IPtext);
        IPtext_rp.setVisibility(View.GONE);


        TextView PORTLabel_rp = (TextView) findViewById(R.id.PORTLabel);
        PORTLabel_rp.setVisibility(View.GONE);
        EditText PORTtext_rp = (EditText) findViewById(R.id.PORTtext);
        PORTtext_rp.setVisibility(View.GONE);


        TextView U1READlabel_rp = (TextView) findViewById(R.id.U1READlabel);
        U1READlabel_rp.setVisibility(View.VISIBLE);

        EditText U1READ_rp = (EditText) findViewById(R.id.inputSearchEditTextU1READ);
        U1READ_rp.setVisibility(View.VISIBLE);

        TextView I1READlabel_rp = (TextView) findViewById(R.id.I1READlabel);
        I1READlabel_rp.setVisibility(View.VISIBLE);

        EditText I1READ_rp = (EditText) findViewById(R.id.inputSearchEditTextI1READ);
        I1READ_rp.setVisibility(View.VISIBLE);

        TextView U2READlabel_rp = (TextView) findViewById(R.id.U2READlabel);
        U2READlabel_rp.setVisibility(View.VISIBLE);

        EditText U2READ_rp = (EditText) findViewById(R.id.inputSearchEditTextU2READ);
        U2READ_rp.setVisibility(View.VISIBLE);

        TextView I2READlabel_rp = (TextView) findViewById(R.id.I2READlabel);
        I2READlabel_rp.setVisibility(View.VISIBLE);

        EditText I2READ_rp = (EditText) findViewById(R.id.inputSearchEditTextI2READ);
        I2READ_rp.setVisibility(View.VISIBLE);

        TextView U1SETlabel_rp = (TextView) findViewById(R.id.U1SETlabel);
        U1SETlabel_rp.setVisibility(View.VISIBLE);

        EditText U1SET_rp = (EditText) findViewById(R.id.inputSearchEditTextU1SET);
        U1SET_rp.setVisibility(View.VISIBLE);

        TextView I1SETlabel_rp = (TextView) findViewById(R.id.I1SETlabel);
        I1SETlabel_rp.setVisibility(View.VISIBLE);

        EditText I1SET_rp = (EditText) findViewById(R.id.inputSearchEditTextI1SET);
        I1SET_rp.setVisibility(View.VISIBLE);

        TextView U2SETlabel_rp = (TextView) findViewById(R.id.U2SETlabel);
        U2SETlabel_rp.setVisibility(View.VISIBLE);

        EditText U2SET_rp = (EditText) findViewById(R.id.inputSearchEditTextU2SET);
        U2SET_rp.setVisibility(View.VISIBLE);

        TextView I2SETlabel_rp = (TextView) findViewById(R.id.I2SETlabel);
        I2SETlabel_rp.setVisibility(View.VISIBLE);

        EditText I2SET_rp = (EditText) findViewById(R.id.inputSearchEditTextI2SET);
        I2SET_rp.setVisibility(View.VISIBLE);

        Button ONOFF_1_rp  = (Button) findViewById(R.id.ONOFF1);
        ONOFF_1_rp.setVisibility(View.VISIBLE);

        Button ONOFF_2_rp  = (Button) findViewById(R.id.ONOFF2);
        ONOFF_2_rp.setVisibility(View.VISIBLE);

        Button APPLY1_rp  = (Button) findViewById(R.id.APPLY1);
        APPLY1_rp.setVisibility(View.VISIBLE);

        Button APPLY2_rp  = (Button) findViewById(R.id.APPLY2);
        APPLY2_rp.setVisibility(View.VISIBLE);

        ImageButton LED_ON_1_rp = (ImageButton) findViewById(R.id.LED_ON_1);
        LED_ON_1_rp.setVisibility(View.VISIBLE);

        ImageButton LED_ON_2_rp = (ImageButton) findViewById(R.id.LED_ON_2);
        LED_ON_2_rp.setVisibility(View.VISIBLE);

        Button ZERO1_rp  = (Button) findViewById(R.id.ZERO1);
        ZERO1_rp.setVisibility(View.VISIBLE);

        Button ZERO2_rp  = (Button) findViewById(R.id.ZERO2);
        ZERO2_rp.setVisibility(View.VISIBLE);

        Button TRACKING_rp  = (Button) findViewById(R.id.TRACKING);
        TRACKING_rp.setVisibility(View.VISIBLE);


        ImageButton LED_TRACKING_rp = (ImageButton) findViewById(R.id.LED_TRACKING);
        LED_TRACKING_rp.setVisibility(View.VISIBLE);

        EditText separatorbar_rp = (EditText) findViewById(R.id.separatorbar);
        separatorbar_rp.setVisibility(View.VISIBLE);


        TextView STATUS=(TextView)findViewById(R.id.Status_text);
        STATUS.setVisibility(View.VISIBLE);

        // Save the server IP and port
        FileOutputStream fos;
        try {
            fos = openFileOutput(IP_FILENAME, Context.MODE_PRIVATE);
            String string = IPtext_rp.getText().toString();
            fos.write(string.getBytes());
            SERVER_IP = IPtext_rp.getText().toString();
            fos.close();
        } catch (Throwable t) {

        }

        try {
            SERVERPORT = Integer.parseInt(PORTtext_rp.getText().toString());
            fos = openFileOutput(PORT_FILENAME, Context.MODE_PRIVATE);
            String string = PORTtext_rp.getText().toString();
            fos.write(string.getBytes());

            fos.close();
        } catch (Throwable t) {

        }
        return true;
    }


    public void setting( ) {

        System.out.println("----------------SETTING ------------------------");
        Button OK_rp;
        OK_rp = (Button) findViewById(R.id.OKbutton);
        OK_rp.setVisibility(View.VISIBLE);

        TextView IPLabel_rp = (TextView) findViewById(R.id.IPLabel);
        IPLabel_rp.setVisibility(View.VISIBLE);
        EditText IPtext_rp = (EditText) findViewById(R.id.IPtext);
        IPtext_rp.setVisibility(View.VISIBLE);
        IPtext_rp.setText(SERVER_IP);

        TextView PORTLabel_rp = (TextView) findViewById(R.id.PORTLabel);
        PORTLabel_rp.setVisibility(View.VISIBLE);
        EditText PORTtext_rp = (EditText) findViewById(R.id.PORTtext);
        PORTtext_rp.setVisibility(View.VISIBLE);
        PORTtext_rp.setText(String.valueOf(SERVERPORT));

        TextView U1READlabel_rp = (TextView) findViewById(R.id.U1READlabel);
        U1READlabel_rp.setVisibility(View.GONE);

        EditText U1READ_rp = (EditText) findViewById(R.id.inputSearchEditTextU1READ);
        U1READ_rp.setVisibility(View.GONE);

        TextView I1READlabel_rp = (TextView) findViewById(R.id.I1READlabel);
        I1READlabel_rp.setVisibility(View.GONE);

        EditText I1READ_rp = (EditText) findViewById(R.id.inputSearchEditTextI1READ);
        I1READ_rp.setVisibility(View.GONE);

        TextView U2READlabel_rp = (TextView) findViewById(R.id.U2READlabel);
        U2READlabel_rp.setVisibility(View.GONE);

        EditText U2READ_rp = (EditText) findViewById(R.id.inputSearchEditTextU2READ);
        U2READ_rp.setVisibility(View.GONE);

        TextView I2READlabel_rp = (TextView) findViewById(R.id.I2READlabel);
        I2READlabel_rp.setVisibility(View.GONE);

        EditText I2READ_rp = (EditText) findViewById(R.id.inputSearchEditTextI2READ);
        I2READ_rp.setVisibility(View.GONE);

        TextView U1SETlabel_rp = (TextView) findViewById(R.id.U1SETlabel);
        U1SETlabel_rp.setVisibility(View.GONE);

        EditText U1SET_rp = (EditText) findViewById(R.id.inputSearchEditTextU1SET);
        U1SET_rp.setVisibility(View.GONE);

        TextView I1SETlabel_rp = (TextView) findViewById(R.id.I1SETlabel);
        I1SETlabel_rp.setVisibility(View.GONE);

        EditText I1SET_rp = (EditText) findViewById(R.id.inputSearchEditTextI1SET);
        I1SET_rp.setVisibility(View.GONE);

        TextView U2SETlabel_rp = (TextView) findViewById(R.id.U2SETlabel);
        U2SETlabel_rp.setVisibility(View.GONE);

        EditText U2SET_rp = (EditText) findViewById(R.id.inputSearchEditTextU2SET);
        U2SET_rp.setVisibility(View.GONE);

        TextView I2SETlabel_rp = (TextView) findViewById(R.id.I2SETlabel);
        I2SETlabel_rp.setVisibility(View.GONE);

        EditText I2SET_rp = (EditText) findViewById(R.id.inputSearchEditTextI2SET);
        I2SET_rp.setVisibility(View.GONE);

        Button ONOFF_1_rp  = (Button) findViewById(R.id.ONOFF1);
        ONOFF_1_rp.setVisibility(View.GONE);

        Button ONOFF_2_rp  = (Button) findViewById(R.id.ONOFF2);
        ONOFF_2_rp.setVisibility(View.GONE);

        Button APPLY1_rp  = (Button) findViewById(R.id.APPLY1);
        APPLY1_rp.setVisibility(View.GONE);

        Button APPLY2_rp  = (Button) findViewById(R.id.APPLY2);
        APPLY2_rp.setVisibility(View.GONE);

        ImageButton LED_ON_1_rp = (ImageButton) findViewById(R.id.LED_ON_1);
        LED_ON_1_rp.setVisibility(View.GONE);

        ImageButton LED_ON_2_rp = (ImageButton) findViewById(R.id.LED_ON_2);
        LED_ON_2_rp.setVisibility(View.GONE);

        Button ZERO1_rp  = (Button) findViewById(R.id.ZERO1);
        ZERO1_rp.setVisibility(View.GONE);

        Button ZERO2_rp  = (Button) findViewById(R.id.ZERO2);
        ZERO2_rp.setVisibility(View.GONE);

        Button TRACKING_rp  = (Button) findViewById(R.id.TRACKING);
        TRACKING_rp.setVisibility(View.GONE);


        ImageButton LED_TRACKING_rp = (ImageButton) findViewById(R.id.LED_TRACKING);
        LED_TRACKING_rp.setVisibility(View.GONE);

        EditText separatorbar_rp = (EditText) findViewById(R.id.separatorbar);
        separatorbar_rp.setVisibility(View.GONE);


        TextView STATUS=(TextView)findViewById(R.id.Status_text);
        STATUS.setVisibility(View.GONE);
    }


    @Override
    public void onStop() {
        super.onStop();
        Action.newAction("http://schema.org/ViewAction", "Main Page", Uri.parse("http://host/path"),
                Uri.parse("android-app://fr.evrera.fcallboxandroidremote/http/host/path"));

        super.onPause();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

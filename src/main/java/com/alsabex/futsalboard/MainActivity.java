package com.alsabex.futsalboard;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.facebook.FacebookSdk;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {


    /**
     * The board view, assigned from the layout further down in onCreate; listeners registered
     * before that line read it only when they fire, which is after the assignment.
     */
    public static Hriste hriste;
    /**
     * Drawing tools plus the panel and video toggles. The drawing tools are kept mutually
     * exclusive by their listeners: checking one calls resetTlacitka, which unchecks every tool,
     * and then the one just pressed is checked again.
     */
    ToggleButton tbtnCara, tbtnCtverecek, tbtnSipkaPrerusovana, tbtnSipkaPlna, tbtnTuzka, tbtnDelete, tbtnMicek, tbtnHrac1, tbtnHrac2,
                 tbtnVice, tbtnText, tbtnArea, tbtnVPlay, tbtnVFwd, tbtnVBck;
    /**
     * Animation playback toggle. The edit, reset, tactic and animation-load buttons uncheck it
     * before opening their dialogs, which stops playback through its listener.
     */
    public static ToggleButton tbtnAnimPlay;
    public RelativeLayout rlVice;
    private HorizontalScrollView btnyHScrollView;
    private ScrollView btnyScrollView;
    /**
     * Preview object, or the text item picked for dragging; each ACTION_UP replaces it with a
     * fresh Text at (-1,-1), so the next tap does not match the text dragged before.
     */
    public static Text textNahled;
    public static Button btnVideo, btnMainRefresh;
    public static VideoView videoViewPovrch;
    public static RelativeLayout rlVideoView, rlVideoBtn;
    public static ImageView imgViewPovrch;
    public static Button btnGallery;
    /**
     * Both are set at the start of onCreate, before any other code in this class queries the
     * database.
     */
    public static UpdateDB updateDB;
    public static SQLiteDatabase db;
    public static TextView colorTeam1, colorTeam2;
    public static String APPLICATION_NAME = "FutsalBoard";
    /**
     * Orientation reported by the configuration when onCreate ran; it decides the background
     * rotation, the frame button shape, the button-bar scroll direction and the orientation
     * request for a video.
     */
    public static Integer Orientation;
    /**
     * videoNovaOrientace is set in onActivityResult and read in onCreate and in the 500 ms
     * background runnable: when it is true, onCreate skips the stored orientation, and the
     * runnable hides the image and checks the video play toggle. video records whether a video
     * background is shown, which the refresh button consults.
     */
    public static boolean fullSize = false, videoNovaOrientace = false, video = false, maluje = false, malujeAnimaci = false;
    /**
     * Display density from DisplayMetrics; dp sizes such as the 2.5 stroke width and the 15 text
     * size are multiplied by it to get pixels.
     */
    public static float density;
    public static Handler handlerMalovani = new Handler();
    /**
     * animacePlay is 0 while playback is off and otherwise the 1-based position of the frame being
     * shown. idAnimace is 0 until ulozAnimaci returns a record id. idLastAnim starts at 0 and is
     * set after the first named save. tym1Id and tym2Id hold id_tym values, 0 meaning no team.
     */
    public static int animacePlay = 0, idAnimace = 0, idLastAnim = 0, tym1Id, tym2Id;
    /**
     * Minimum pen movement in pixels on either axis before a move event updates the current
     * stroke; for example, 3 px right and 4 px down is ignored, while 6 px right is taken.
     */
    private static final float TOUCH_TOLERANCE = 5;
    /**
     * x1/y1 hold the ACTION_DOWN point for the whole gesture and x2/y2 the latest move or up
     * point; line-type objects span from one pair to the other.
     */
    float x1;
    float x2;
    float y1;
    float y2;
    /**
     * Per-axis hit flags for the ACTION_DOWN auto-selection; an item counts as hit only when both
     * its X and Y flags are true. toggleButtonsUp clears all ten after each gesture.
     */
    boolean dotekCtverecekX = false;
    boolean dotekCtverecekY = false;
    boolean dotekHraciX = false;
    boolean dotekHraciY = false;
    boolean dotekHraci2X = false;
    boolean dotekHraci2Y = false;
    boolean dotekMicekX = false;
    boolean dotekMicekY = false;
    boolean dotekTextX = false;
    boolean dotekTextY = false;
    /**
     * Playback position in milliseconds, read by the seek runnables just before each 1 s jump.
     */
    private int pos = 0;
    Handler handlerVideo = new Handler();
    /**
     * Set when ACTION_DOWN auto-selected a tool by touching an existing item. On ACTION_UP that
     * item keeps its number, and toggleButtonsUp unchecks the tool again. When the tool was
     * checked by hand instead, a dragged player or box gets a newly chosen number.
     */
    boolean ctverecekDotek = false;
    boolean hrac2Dotek = false;
    boolean hrac1Dotek = false;
    boolean textDotek = false;
    /**
     * Roster rows for each team, in cursor order, filled by nactiJmenaTym1/2; refreshTym1/2 map
     * player numbers to them by position.
     */
    private ArrayList<HracTeam> tym1HraciTeam = new ArrayList<>();
    private ArrayList<HracTeam> tym2HraciTeam = new ArrayList<>();
    /**
     * Preview objects reused across gestures and created in the 1 s runnable. On a touch they are
     * either placed as new items or, when ACTION_DOWN hits an existing item, replaced by that very
     * list element, so dragging moves the item itself.
     */
    Hrac hrac1Nahled;
    Hrac2 hrac2Nahled;
    Ctverecek ctverecekNahled;
    Objekt sipkaPlnaNahled, sipkaPrerusovanaNahled, caraNahled, areaNahled;
    /**
     * Shared paints built in onCreate from NastaveniBarvy or from defaults; the touch listener
     * hands these same objects to new items. pCtverecek is also overwritten while a box is dragged
     * and reloaded from the database afterwards.
     */
    public static Paint pSipkaPlna, pSipkaPrerusovana, pCara, pTuzka, pCtverecek, pHrac1, pHrac2, pText, pArea;
    private ShareButton shareButton;
    private Bitmap image;
    /**
     * Format built by the touch listener: each stroke is x;y;colour! for the down point, then x;y!
     * for each accepted move, closed by / on ACTION_UP. For example, a tap at (10,20) then a move
     * to (30,20) gives 10.0;20.0;C!30.0;20.0!/, with C the paint colour int. Delete removes the
     * segment at the stroke's index.
     */
    public static String strT = ""; //zakodovane tahy tuzky
    Handler h;
    /**
     * Animation helper, built once the board view exists and handed to the tactic and animation
     * dialogs.
     */
    public Animace anim;
    /**
     * Scratch lists for finding the lowest free number on ACTION_UP; each is cleared and rebuilt
     * on every use.
     */
    private ArrayList<Integer> cislaCtverecku = new ArrayList<>();
    private ArrayList<Integer> cislaH1 = new ArrayList<>();
    private ArrayList<Integer> cislaH2 = new ArrayList<>();
    public static LinearLayout llAnimace;
    /**
     * One toggle per animation frame, in strip order; each button's id is the Taktika _id of its
     * frame, which playback and resetAnimTbtns use to tell the frames apart.
     */
    public static ArrayList<ToggleButton> arrayListAnimTbtns = new ArrayList<>();
    AdView mAdView;


    //posun videa dopredu
    private Runnable videoFwd = new Runnable() {
        @Override
        public void run() {
            // Each run jumps 1000 ms forward from the current position and reposts itself after
            // 100 ms, so a checked toggle advances about 10 s of video per second until the
            // unchecked listener removes the callback.
            pos = videoViewPovrch.getCurrentPosition();
            videoViewPovrch.seekTo(pos + 1000);

            handlerVideo.postDelayed(this,100);
        }
    };
    private Runnable videoBck = new Runnable() {
        @Override
        public void run() {
            // Mirror of videoFwd: jumps 1000 ms back every 100 ms until the callback is removed.
            pos = videoViewPovrch.getCurrentPosition();
            videoViewPovrch.seekTo(pos - 1000);

            handlerVideo.postDelayed(this,100);
        }
    };

    /**
     * Builds the screen in this order: database, window and density, video and picture buttons,
     * delayed background, ads, paints and sizes from the database, team and orientation settings,
     * delayed previews, tool listeners, the board and its Animace helper, tactic and animation
     * panels, and finally the board's touch listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before setContentView, which inflates the layout holding the share button.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_main);
        //vytvoreni db
        db = openOrCreateDatabase("db_footballboard", MODE_PRIVATE, null);

        // Hides the status bar; with FLAG_KEEP_SCREEN_ON added below, the screen also stays awake
        // while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;

        updateDB = new UpdateDB(MainActivity.this);

        // A static field, so it is set explicitly here instead of keeping whatever value it held
        // before.
        fullSize = false;
        Orientation = getResources().getConfiguration().orientation;

        rlVideoView = findViewById(R.id.rlVideoView);
        rlVideoBtn = findViewById(R.id.rlVideo);

        videoViewPovrch = findViewById(R.id.videoView);

        //tlac BackGround z galerie
        btnVideo = findViewById(R.id.btnVideo);
        // Opens the system picker for videos; the result arrives in onActivityResult with request
        // code 2, which turns on the video background.
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 2);
            }
        });

        //ukladani fotky
        Button btnPhoto = findViewById(R.id.btnPhoto);
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the screen, writes it as a numbered JPEG in an app folder on external
                // storage and registers it with MediaStore.
                image = createScreenShot();
                File myDir = new File(Environment.getExternalStorageDirectory(), APPLICATION_NAME + "/Images");
                myDir.mkdirs();
                // listFiles returns null when the folder does not exist or cannot be read, for
                // example when mkdirs failed for lack of storage permission; that case goes to the
                // permission branch below.
                File[] files = myDir.listFiles();
                int nextNumber = 0;
                if(files != null){
                    if (files.length > 0) {
                        // All non-digits are stripped, so "Image-7.jpg" gives 7. The new file is
                        // one above the highest number, whatever order listFiles gives.
                        for (File f : files) {
                            nextNumber = Math.max(nextNumber, Integer.parseInt(f.getName().replaceAll("\\D+", "")));
                        }
                    }
                    // With an empty folder the loop is skipped and the first file is Image-1.jpg;
                    // with Image-1 and Image-4 present, the new file is Image-5.jpg.
                    nextNumber++;
                    String fname = "Image-" + nextNumber + ".jpg";
                    File file = new File(myDir, fname);
                    if (file.exists()) file.delete();
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        // JPEG at quality 90; the stream is flushed and closed before MediaStore
                        // is told about the file.
                        MainActivity.this.image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                        out.close();
                        // The DATA column carries the absolute path, so the media store indexes
                        // the new file where it was written.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        values.put(MediaStore.MediaColumns.DATA, myDir+ "/" +fname);
                        MainActivity.this.getBaseContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Toast toast = Toast.makeText(MainActivity.this, "Image saved to /" + APPLICATION_NAME + "/Images", Toast.LENGTH_LONG);
                        toast.show();
                    } catch (Exception e) {
                        Toast toast = Toast.makeText(MainActivity.this, "Something gone wrong :(", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else { //slozku nelze vytvorit - pozadat o povoleni
                    // Requests the storage permission only if it is missing. Either way, this
                    // click cannot finish the save, and the toast asks the user to try again.
                    boolean result = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    if(!result) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
                    }
                    Toast toast = Toast.makeText(MainActivity.this, "Grant permission to create folders and try again please :)", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        //video tlacitka
        tbtnVFwd = findViewById(R.id.tbtnVFwd);
        tbtnVBck = findViewById(R.id.tbtnVBck);
        // Checking fast-forward stops the other video modes first. While a CompoundButton
        // broadcasts its own change, nested setChecked calls on it do not call its listener again.
        // So resetVideoBtns unchecks this button silently, the other two run their own listeners
        // (pause, remove the back-seek callback), and the next line checks it again. Unchecking
        // removes the repeating seek.
        tbtnVFwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    resetVideoBtns();
                    tbtnVFwd.setChecked(true);
                    videoViewPovrch.pause();
                    videoFwd.run();

                }else{
                    handlerVideo.removeCallbacks(videoFwd);
                }
            }
        });
        // Same pattern as fast-forward, with the backward seek runnable.
        tbtnVBck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    resetVideoBtns();
                    tbtnVBck.setChecked(true);
                    videoViewPovrch.pause();
                    videoBck.run();


                }else{
                    handlerVideo.removeCallbacks(videoBck);
                }
            }
        });
        Button btnVStop = findViewById(R.id.btnVStop);
        // Stop pauses and rewinds to 0 ms, then clears every video toggle; those unchecks run
        // their listeners, which pause again and remove any seek callbacks.
        btnVStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoViewPovrch.pause();
                videoViewPovrch.seekTo(0);
                resetVideoBtns();
                tbtnVPlay.setChecked(false);
                tbtnVFwd.setChecked(false);
                tbtnVBck.setChecked(false);
            }
        });
        tbtnVPlay = findViewById(R.id.tbtnVPlay);
        // Play starts the video before calling resetVideoBtns. That call also unchecks play
        // silently, because it is nested in play's own broadcast, so the pause in the else branch
        // does not run, and the next line checks play again.
        tbtnVPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    videoViewPovrch.start();
                    resetVideoBtns();
                    tbtnVPlay.setChecked(true);
                }else{
                    videoViewPovrch.pause();
                }
            }
        });

        //tlac BackGround z galerie
        btnGallery = findViewById(R.id.btnGalery);
        // Opens the image picker; onActivityResult handles request code 1 by scaling, rotating and
        // showing the picked picture.
        btnGallery.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 1);
            }
        });

        // The share button stays invisible; postPicture fills in its content and clicks it in
        // code.
        shareButton = findViewById(R.id.share_btn);
        shareButton.setEnabled(true);
        shareButton.setVisibility(View.INVISIBLE);

        //Button na posilani na facebook
        final Button btnFbShare = findViewById(R.id.btnFbShare);
        // Shares only when a network is reported; otherwise a toast explains why nothing happens.
        btnFbShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isOnline()){
                    postPicture();
                }else{
                    Toast.makeText(MainActivity.this, "You need to be online", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //nastaveni plochy se zpozdenim
        Handler hh = new Handler();
        // Runs 500 ms after onCreate. In landscape the pitch drawable is rotated 90 degrees before
        // display; in portrait it is shown as is. When videoNovaOrientace is set, the image is
        // hidden and the play toggle is checked, and its listener starts the video view. The
        // Facebook button is shown only if a network is reported at this moment.
        hh.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgViewPovrch = findViewById(R.id.imageView);
                imgViewPovrch.setScaleType(ImageView.ScaleType.FIT_CENTER);

                if(Orientation == Configuration.ORIENTATION_LANDSCAPE){
                    Bitmap bmHriste = BitmapFactory.decodeResource(getResources(), R.drawable.fotbal);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    bmHriste = Bitmap.createBitmap(bmHriste, 0, 0, bmHriste.getWidth(), bmHriste.getHeight(), matrix, true);
                    imgViewPovrch.setImageBitmap(bmHriste);
                }else{
                    imgViewPovrch.setImageResource(R.drawable.fotbal);
                }
                if(videoNovaOrientace){
                    imgViewPovrch.setVisibility(View.INVISIBLE);
                    tbtnVPlay.setChecked(true);
                }
                if(isOnline()){
                    btnFbShare.setVisibility(View.VISIBLE);
                }
            }
        }, 500);


        //Ads
        mAdView = findViewById(R.id.adView);
        // Loads one banner ad; createScreenShot hides this view while capturing.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //staying alive ...
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //ikona pro obnoveni jmen a cisel hracu z db
        btnMainRefresh = findViewById(R.id.btnMainRefresh);
        // Reloads both rosters from the database, reapplies names and shown numbers to every
        // player and redraws. Without a video background it also switches to the image background,
        // which stops playback.
        btnMainRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nactiJmenaTym1();
                refreshTym1();
                nactiJmenaTym2();
                refreshTym2();
                hriste.invalidate();
                if(!video){
                    setVisibility(false);
                }
            }
        });


        colorTeam1 = findViewById(R.id.colorteam1);
        colorTeam2 = findViewById(R.id.colorteam2);

        // All paints exist before the database reads below, because both the success path and each
        // fallback set their colours.
        pSipkaPlna = new Paint();
        pSipkaPrerusovana = new Paint();
        pCtverecek = new Paint();
        pCara = new Paint();
        pTuzka = new Paint();
        pHrac1 = new Paint();
        pHrac2 = new Paint();
        pText = new Paint();
        pArea = new Paint();

        // Reads the stored player size. If the table is missing, the query throws SQLiteException
        // and the catch creates it. playerSize is half the size, times density. The ball bitmap
        // edge is (int)density*5 plus the size, with density truncated first. Example: size 25 and
        // density 1.5 give playerSize = 12*1.5 = 18 and a ball edge of 1*5+25 = 30 px.
        try {
            //velikost hracu
            Cursor resultVelikost = db.rawQuery("SELECT * FROM VelikostHracu", null);
            resultVelikost.moveToFirst();
            int velikost = resultVelikost.getInt(resultVelikost.getColumnIndex("velikost"));
            Hriste.playerSize = (velikost/2)*density;
            Hriste.bmMicek = BitmapFactory.decodeResource(getResources(), R.drawable.micek);
            Hriste.bmMicek = Bitmap.createScaledBitmap(Hriste.bmMicek,
                    (int)density*5 + velikost, (int)density*5 + velikost, false);
        } catch(SQLiteException se) {
            // First-run fallback: the table gets one row of 24, and the same sizes are computed
            // from 24.
            db.execSQL("CREATE TABLE IF NOT EXISTS VelikostHracu (velikost INTEGER)");
            db.execSQL("INSERT INTO VelikostHracu VALUES ('24')");
            Hriste.playerSize = (24/2)*density;
            Hriste.bmMicek = BitmapFactory.decodeResource(getResources(), R.drawable.micek);
            Hriste.bmMicek = Bitmap.createScaledBitmap(Hriste.bmMicek,
                    (int)density*5 + 24, (int)density*5 + 24, false);
        }

        //barvy
        try {
            //test existence tabulky
            db.rawQuery("SELECT * FROM NastaveniBarvy", null);
            // Reached only when the probe query above found the table; updateDB.updateBarvy runs
            // before the colours are read.
            updateDB.updateBarvy();
            Cursor resultBarvy = db.rawQuery("SELECT * FROM NastaveniBarvy", null);
            // Only the first row is read. Colours are stored as strings that Color.parseColor
            // accepts, such as #00007e.
            if(resultBarvy.moveToFirst()){
                String db_pSipka = resultBarvy.getString(resultBarvy.getColumnIndex("pSipka"));
                String db_pSipkaPrerusovana = resultBarvy.getString(resultBarvy.getColumnIndex("pSipkaPrerusovana"));
                String db_pCara = resultBarvy.getString(resultBarvy.getColumnIndex("pCara"));
                String db_pTuzka = resultBarvy.getString(resultBarvy.getColumnIndex("pTuzka"));
                String db_pCtverecek = resultBarvy.getString(resultBarvy.getColumnIndex("pCtverecek"));
                String db_pHrac1 = resultBarvy.getString(resultBarvy.getColumnIndex("pHrac1"));
                String db_pHrac2 = resultBarvy.getString(resultBarvy.getColumnIndex("pHrac2"));
                // Defaults for columns that an existing table may lack: getColumnIndex gives -1
                // for a missing column, the read then throws, and the empty catch keeps the
                // default.
                String db_pText = "#000000";
                try{
                    db_pText = resultBarvy.getString(resultBarvy.getColumnIndex("pText"));
                }catch (RuntimeException re){
                }
                String db_pArea = "#ffff00";
                try{
                    db_pArea = resultBarvy.getString(resultBarvy.getColumnIndex("pArea"));
                }catch (RuntimeException re){
                }

                // Line tools get a 2.5 dp stroke width; boxes and players only get a colour, and
                // text gets a 15 dp size.
                pSipkaPlna.setColor(Color.parseColor(db_pSipka));
                pSipkaPlna.setStrokeWidth(2.5f * density);
                pSipkaPrerusovana.setColor(Color.parseColor(db_pSipkaPrerusovana));
                pSipkaPrerusovana.setStrokeWidth(2.5f * density);
                pCara.setColor(Color.parseColor(db_pCara));
                pCara.setStrokeWidth(2.5f * density);
                pTuzka.setColor(Color.parseColor(db_pTuzka));
                pTuzka.setStrokeWidth(2.5f * density);
                pCtverecek.setColor(Color.parseColor(db_pCtverecek));
                pHrac1.setColor(Color.parseColor(db_pHrac1));
                pHrac2.setColor(Color.parseColor(db_pHrac2));
                pText.setColor(Color.parseColor(db_pText));
                pText.setTextSize(15.0f * density);
                pArea.setColor(Color.parseColor(db_pArea));

                // The two team swatches show the player colours.
                colorTeam1.setBackgroundColor(Color.parseColor(db_pHrac1));
                colorTeam2.setBackgroundColor(Color.parseColor(db_pHrac2));

            }
        }catch (SQLiteException se){
            // First run: creates the colour table with one row whose values, in column order,
            // match the paints set below. The width columns hold 5, but only 2.5 dp is applied
            // here.
            db.execSQL("CREATE TABLE IF NOT EXISTS NastaveniBarvy(id INT, pSipka VARCHAR, pSipkaWidth INT, pSipkaPrerusovana VARCHAR, pSipkaPrerusovanaWidth INT, pCara VARCHAR, pCaraWidth INT, pTuzka VARCHAR, pTuzkaWidth INT, pCtverecek VARCHAR, pHrac1 VARCHAR, pHrac2 VARCHAR, pText VARCHAR, pArea VARCHAR)");
            db.execSQL("INSERT INTO NastaveniBarvy VALUES('0', '#000000', '5', '#ffff00', '5', '#444444', '5', '#00007e', '5', '#ffcc6f', '#00007e', '#b10000', '#000000', '#ffff00')");

            pSipkaPlna.setColor(Color.parseColor("#000000"));
            pSipkaPlna.setStrokeWidth(2.5f * density);
            pSipkaPrerusovana.setColor(Color.parseColor("#ffff00"));
            pSipkaPrerusovana.setStrokeWidth(2.5f * density);
            pCara.setColor(Color.parseColor("#444444"));
            pCara.setStrokeWidth(2.5f * density);
            pTuzka.setColor(Color.parseColor("#00007e"));
            pTuzka.setStrokeWidth(2.5f * density);
            pCtverecek.setColor(Color.parseColor("#ffcc6f"));
            pHrac1.setColor(Color.parseColor("#00007e"));
            pHrac2.setColor(Color.parseColor("#b10000"));
            pText.setColor(Color.parseColor("#000000"));
            pText.setTextSize(15.0f * density);
            pArea.setColor(Color.parseColor("#ffff00"));

            colorTeam1.setBackgroundColor(Color.parseColor("#00007e"));
            colorTeam2.setBackgroundColor(Color.parseColor("#b10000"));
        }

        // Loads which team each side uses, runs updateDB.updateHrac, then fills both rosters. If
        // any table is missing, the query throws, and the catch creates the team tables, the
        // player table and default rows with id 0. Id 0 means no team, so player names stay empty.
        try {
            //vrati nastaveni tymu
            Cursor resultTym1Nastaveni = db.rawQuery("SELECT * FROM Tym1Nastaveni", null);
            if(resultTym1Nastaveni.moveToFirst()){
                tym1Id = resultTym1Nastaveni.getInt(resultTym1Nastaveni.getColumnIndex("id_tym"));
            }
            Cursor resultTym2Nastaveni = db.rawQuery("SELECT * FROM Tym2Nastaveni", null);
            if(resultTym2Nastaveni.moveToFirst()){
                tym2Id = resultTym2Nastaveni.getInt(resultTym2Nastaveni.getColumnIndex("id_tym"));
            }
            //update tabulky Hrac
            updateDB.updateHrac();

            nactiJmenaTym1();
            nactiJmenaTym2();

        } catch(SQLiteException se) {
            //pridani databaze: pro moznost pridani jmen
            db.execSQL("CREATE TABLE IF NOT EXISTS Tym (_id INTEGER PRIMARY KEY AUTOINCREMENT, nazev VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS Tym1Nastaveni (id_tym INT, nazev VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS Tym2Nastaveni (id_tym INT, nazev VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS Hrac (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_tym INT, jmeno VARCHAR, cislo INT)");
            db.execSQL("INSERT INTO Tym1Nastaveni VALUES ('0', 'Team 1')");
            db.execSQL("INSERT INTO Tym2Nastaveni VALUES ('0', 'Team 2')");
            tym1Id = 0;
            tym2Id = 0;
        }
        // Applies the stored orientation: 1 requests portrait, any other value landscape. A first
        // run creates the table with 1. This is skipped when videoNovaOrientace is set, so the
        // orientation requested for the video stays in effect.
        if(!videoNovaOrientace){
            //pokud jsem switchnul rotaci videa, orientace se z db nenacita
            try {
                Cursor resultOrientationNastaveni = db.rawQuery("SELECT * FROM OrientationNastaveni", null);
                if (resultOrientationNastaveni.moveToFirst()) {
                    int orientace = resultOrientationNastaveni.getInt(resultOrientationNastaveni.getColumnIndex("orientace"));
                    if (orientace == 1) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            } catch (SQLiteException se) {
                db.execSQL("CREATE TABLE IF NOT EXISTS OrientationNastaveni (orientace INT)");
                db.execSQL("INSERT INTO OrientationNastaveni VALUES ('1')");
            }
        }

        h = new Handler();
        // After 1 s the preview objects are created at (-1,-1), and then the drawing tools are
        // enabled. Each Objekt preview sets the same one of its four flags as the final object its
        // tool adds on ACTION_UP.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                hrac1Nahled = new Hrac(-1,-1,pHrac1,1, 0,"");
                hrac2Nahled = new Hrac2(-1,-1,pHrac2,1, 0,"");
                sipkaPlnaNahled = new Objekt(-1,-1,-1,-1,pSipkaPlna,true,false, false,false);
                sipkaPrerusovanaNahled = new Objekt(-1,-1,-1,-1,pSipkaPrerusovana,false,true,false,false);
                caraNahled = new Objekt(-1,-1,-1,-1,pCara,false,false,true,false);
                areaNahled = new Objekt(-1,-1,-1,-1,pArea,false,false,false,true);
                ctverecekNahled = new Ctverecek(-1,-1,pCtverecek, 0);
                textNahled = new Text(-1, -1, pText, "");

                initTbtns();
            }
        },1000);


        //pridat tlacitkam listener a podle toho pri kliknuti vykreslet hriste porad dokola
        tbtnSipkaPlna = findViewById(R.id.tbtnSipkaPlna);
        tbtnSipkaPrerusovana = findViewById(R.id.tbtnSipkaPrerusovana);
        tbtnCara = findViewById(R.id.tbtnCara);
        tbtnTuzka = findViewById(R.id.tbtnTuzka);
        tbtnCtverecek = findViewById(R.id.tbtnCtverecek);
        tbtnText = findViewById(R.id.tbtnText);
        tbtnArea = findViewById(R.id.tbtnArea);
        tbtnMicek = findViewById(R.id.tbtnMicek);
        tbtnHrac1 = findViewById(R.id.tbtnHrac1);
        tbtnHrac2 = findViewById(R.id.tbtnHrac2);

        //editace nastaveni
        Button btnEdit = findViewById(R.id.btnEdit);
        // Stops animation playback and the video, then opens the edit dialog.
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbtnAnimPlay.setChecked(false);
                EditDialog editDialog = new EditDialog(MainActivity.this);
                editDialog.show();
                resetVideoBtns();
                videoViewPovrch.pause();
            }
        });

        //reset hriste
        Button btnReset = findViewById(R.id.btnReset);
        // Stops animation playback and the video, then opens the reset dialog with the board.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbtnAnimPlay.setChecked(false);
                ResetDialog resetDialog = new ResetDialog(MainActivity.this, hriste);
                resetDialog.show();
                resetVideoBtns();
                videoViewPovrch.pause();
            }
        });


        // resetTlacitka unchecks every tool, this one silently because its own change is still
        // being broadcast, and the next line checks it again. The same pattern repeats for each
        // drawing tool below; unchecking does nothing here.
        tbtnCara.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(tbtnCara.isChecked()){
                    resetTlacitka();
                    tbtnCara.setChecked(true);
                }
            }
        });

        //Picker barev
        tbtnCara.setOnLongClickListener(new View.OnLongClickListener() {
            // A long press opens the colour picker for the pCara column of NastaveniBarvy and
            // selects the tool if it is not already checked. Returning false leaves the event
            // unconsumed.
            @Override
            public boolean onLongClick(View v) {
                ColorpickerDialog colorpickerDialog = new ColorpickerDialog(MainActivity.this, "pCara", false);
                colorpickerDialog.show();

                if(!tbtnCara.isChecked()){
                    resetTlacitka();
                    tbtnCara.setChecked(true);
                }

                return false;
            }
        });

        tbtnSipkaPlna.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(tbtnSipkaPlna.isChecked()){
                    resetTlacitka();
                    tbtnSipkaPlna.setChecked(true);
                }
            }
        });
        // Colour picker for the pSipka column, which the solid arrow paint is read from; it also
        // selects the tool.
        tbtnSipkaPlna.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ColorpickerDialog colorpickerDialog = new ColorpickerDialog(MainActivity.this, "pSipka", false);
                colorpickerDialog.show();
                if(!tbtnSipkaPlna.isChecked()){
                    resetTlacitka();
                    tbtnSipkaPlna.setChecked(true);
                }
                return false;
            }
        });
        tbtnSipkaPrerusovana.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(tbtnSipkaPrerusovana.isChecked()){
                    resetTlacitka();
                    tbtnSipkaPrerusovana.setChecked(true);
                }
            }
        });
        // Colour picker for the pSipkaPrerusovana column; it also selects the tool.
        tbtnSipkaPrerusovana.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ColorpickerDialog colorpickerDialog = new ColorpickerDialog(MainActivity.this, "pSipkaPrerusovana", false);
                colorpickerDialog.show();
                if(!tbtnSipkaPrerusovana.isChecked()){
                    resetTlacitka();
                    tbtnSipkaPrerusovana.setChecked(true);
                }
                return false;
            }
        });
        // The pen is refused during animation playback: resetTlacitka unchecks it silently and it
        // is not checked again, so it stays off while a toast explains.
        tbtnTuzka.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    resetTlacitka();
                    if(!tbtnAnimPlay.isChecked()){
                        tbtnTuzka.setChecked(true);

                    }else{
                        Toast.makeText(MainActivity.this, "Pause animation to use pen", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Opens the pen colour picker without selecting the pen.
        tbtnTuzka.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ColorpickerDialog colorpickerDialog = new ColorpickerDialog(MainActivity.this, "pTuzka", false);
                colorpickerDialog.show();

                return false;
            }
        });

        tbtnCtverecek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(tbtnCtverecek.isChecked()){
                    resetTlacitka();
                    tbtnCtverecek.setChecked(true);
                }
            }
        });
        // Colour picker for the pCtverecek column, the same column toggleButtonsUp reloads the box
        // paint from.
        tbtnCtverecek.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ColorpickerDialog colorpickerDialog = new ColorpickerDialog(MainActivity.this, "pCtverecek", false);
                colorpickerDialog.show();
                if(!tbtnCtverecek.isChecked()){
                    resetTlacitka();
                    tbtnCtverecek.setChecked(true);
                }
                return false;
            }
        });
        tbtnText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(tbtnText.isChecked()){
                    resetTlacitka();
                    tbtnText.setChecked(true);

                }
            }
        });
        // Long press picks the pText colour and selects the text tool.
        tbtnText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ColorpickerDialog colorpickerDialog = new ColorpickerDialog(MainActivity.this, "pText", false);
                colorpickerDialog.show();

                if(!tbtnText.isChecked()){
                    resetTlacitka();
                    tbtnText.setChecked(true);
                }

                return false;
            }
        });
        tbtnArea.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(tbtnArea.isChecked()){
                    resetTlacitka();
                    tbtnArea.setChecked(true);
                }
            }
        });
        // Long press picks the pArea colour and selects the area tool.
        tbtnArea.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ColorpickerDialog colorpickerDialog = new ColorpickerDialog(MainActivity.this, "pArea", false);
                colorpickerDialog.show();

                if(!tbtnArea.isChecked()){
                    resetTlacitka();
                    tbtnArea.setChecked(true);
                }

                return false;
            }
        });
        // The ball tool has no colour picker. It is also auto-selected by touching the ball, and
        // toggleButtonsUp releases it after every gesture.
        tbtnMicek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(tbtnMicek.isChecked()){
                    resetTlacitka();
                    tbtnMicek.setChecked(true);
                }
            }
        });
        // Team tools; each is also auto-selected by touching a player of that team while no tool
        // is checked.
        tbtnHrac1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(tbtnHrac1.isChecked()){
                    resetTlacitka();
                    tbtnHrac1.setChecked(true);
                }
            }
        });
        tbtnHrac2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(tbtnHrac2.isChecked()){
                    resetTlacitka();
                    tbtnHrac2.setChecked(true);
                }
            }
        });
        tbtnDelete = findViewById(R.id.tbtnDelete);
        // Delete mode mirrors its state into the board's delete flag, true only while the toggle
        // is checked, and redraws the board.
        tbtnDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hriste.delete = false;
                if(tbtnDelete.isChecked()){
                    resetTlacitka();
                    tbtnDelete.setChecked(true);
                    hriste.delete = true;
                }else{
                    hriste.delete = false;
                }
                hriste.invalidate();
            }
        });

        // Assigned here, before Animace is constructed with it and before the touch listener is
        // attached below.
        hriste = findViewById(R.id.hriste);


        //vytvoreni tridy Animace
        anim = new Animace(hriste, MainActivity.this);

        //Taktiky
        //Dialog
        final Button btnTacDialog = findViewById(R.id.btnTacDialogue);
        // Stops playback and opens the tactic dialog with the board and the Animace helper.
        btnTacDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbtnAnimPlay.setChecked(false);
                TacticDialog tacticDialog = new TacticDialog(MainActivity.this, hriste, anim);
                tacticDialog.show();
            }
        });
        //quick save
        final EditText etTactic = findViewById(R.id.etTactic);
        // Panel shown by tbtnVice; resetTlacitka also unchecks tbtnVice, so choosing any tool
        // closes this panel.
        rlVice = findViewById(R.id.rlVice);
        final Button btnTac = findViewById(R.id.btnSaveTac);
        //toggleButton
        tbtnVice = findViewById(R.id.tbtnVice);
        // Closing the panel also hides the name field and shows the dialog button again; both
        // branches reset the save icon.
        tbtnVice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rlVice.setVisibility(View.VISIBLE);
                    btnTac.setBackgroundResource(R.drawable.btnsave);
                }else{
                    rlVice.setVisibility(View.GONE);
                    etTactic.setVisibility(View.GONE);
                    btnTacDialog.setVisibility(View.VISIBLE);
                    btnTac.setBackgroundResource(R.drawable.btnsave);
                }
            }
        });
        //save tactic
        btnTac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-tap save: the first tap shows the name field and the confirm icon; the
                // second saves the board as a tactic under the trimmed name, with 0 as the first
                // argument, then hides and clears the field. A blank name only shows a toast.
                if(etTactic.getVisibility() == View.VISIBLE){
                    String etText = etTactic.getText().toString().trim();
                    if(etText.length() > 0){
                        anim.ulozTaktiku(0, etText);
                        etTactic.setVisibility(View.GONE);
                        etTactic.setText("");
                        btnTac.setBackgroundResource(R.drawable.btnsave);
                    }else{
                        Toast.makeText(MainActivity.this, "Enter tactic name", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    etTactic.setVisibility(View.VISIBLE);
                    btnTac.setBackgroundResource(R.drawable.btnsaveok);
                }
            }
        });

        //Animace
        ToggleButton tbtnAnimace = findViewById(R.id.tbtnAnimace);
        final RelativeLayout rlAnimace = findViewById(R.id.rlAnimace);
        final RelativeLayout rlAnimVice = findViewById(R.id.rlAnimVice);
        llAnimace = findViewById(R.id.llAnimace);
        final ToggleButton tbtnAnimVice = findViewById(R.id.tbtnAnimVice);
        final Button btnAnimSave = findViewById(R.id.btnAnimSave);
        Button btnAnimLoad = findViewById(R.id.btnAnimLoad);
        final EditText etAnimace = findViewById(R.id.etAnimace);
        // Shows or hides the animation bar; closing it also closes the sub-panel and the name
        // field. The tools are reset either way.
        tbtnAnimace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rlAnimace.setVisibility(View.VISIBLE);
                    btnAnimSave.setBackgroundResource(R.drawable.btnsave);
                }else{
                    rlAnimace.setVisibility(View.GONE);
                    rlAnimVice.setVisibility(View.GONE);
                    etAnimace.setVisibility(View.GONE);
                    btnAnimSave.setBackgroundResource(R.drawable.btnsave);
                    tbtnAnimVice.setChecked(false);
                }
                resetTlacitka();
            }
        });

        // Sub-panel holding reset and load; opening or closing it hides the name field and resets
        // the save icon.
        tbtnAnimVice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rlAnimVice.setVisibility(View.VISIBLE);
                    etAnimace.setVisibility(View.GONE);
                    btnAnimSave.setBackgroundResource(R.drawable.btnsave);
                }else{
                    rlAnimVice.setVisibility(View.GONE);
                    etAnimace.setVisibility(View.GONE);
                    btnAnimSave.setBackgroundResource(R.drawable.btnsave);
                }
            }
        });
        Button btnAnimReset = findViewById(R.id.btnAnimReset);
        // The reset dialog receives idLastAnim, the id kept from the last named save.
        btnAnimReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimResetDialog animResetDialog = new AnimResetDialog(MainActivity.this, hriste, idLastAnim );
                animResetDialog.show();
            }
        });
        // Saving needs at least one frame. Like the tactic save, it takes two taps: one to show
        // the name field and one to save.
        btnAnimSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //bez snimku nelze animaci ulozit
                if(arrayListAnimTbtns.size() > 0){
                    if(etAnimace.getVisibility() == View.VISIBLE){
                        String etText = etAnimace.getText().toString().trim();
                        if(etText.length() > 0){
                            // Creates the animation record when idAnimace is still 0, so the
                            // second step always has an id.
                            if(idAnimace == 0 ) {
                                idAnimace = anim.ulozAnimaci(0, "", 1); //vytvori Animaci (vytvoreni idAnimace)
                            }
                            // The second step gets the name, the current record id and idLastAnim.
                            anim.ulozAnimaciStepTwo(etText, idAnimace, idLastAnim);
                            etAnimace.setVisibility(View.GONE);
                            etAnimace.setText("");
                            btnAnimSave.setBackgroundResource(R.drawable.btnsave);
                            // idLastAnim keeps the id just saved for the next ulozAnimaciStepTwo
                            // call; after a merge ulozAnimaciStepTwo has set it to the merged one.
                            if (idLastAnim == 0) idLastAnim = idAnimace;
                            // A fresh record id is prepared, so frames added after this save carry
                            // the new id.
                            idAnimace = anim.ulozAnimaci(0, "", 1);
                        }else{
                            Toast.makeText(MainActivity.this, "Enter animation name", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        etAnimace.setVisibility(View.VISIBLE);
                        btnAnimSave.setBackgroundResource(R.drawable.btnsaveok);
                    }
                }else{
                    Toast.makeText(MainActivity.this, "No frames in animation", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnAnimLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbtnAnimPlay.setChecked(false);

                AnimaceDialog animaceDialog = new AnimaceDialog(MainActivity.this, hriste, anim);
                animaceDialog.show();
            }
        });

        Button btnAnimPlus = findViewById(R.id.btnAnimPlus);
        // Adds the current board as a frame. It makes sure a record exists, saves the board as a
        // hidden tactic named hiddenAnimace_<id>, reads back the highest Taktika _id as that
        // tactic's id and appends a toggle for it to the frame strip.
        btnAnimPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(idAnimace == 0 ) {
                    idAnimace = anim.ulozAnimaci(0, "", 1); //vytvori Animaci (vytvoreni idAnimace)

                }
                anim.ulozTaktiku(idAnimace, "hiddenAnimace_"+Integer.toString(idAnimace));
                //vytvoreni idLastTac
                String sql = "SELECT _id FROM Taktika ORDER BY _id DESC"; //najde posledni _id
                // Relies on the tactic just saved having the highest _id in Taktika.
                Cursor resultTaktika = db.rawQuery(sql, null);
                resultTaktika.moveToFirst();
                final Integer idLastTac = resultTaktika.getInt(resultTaktika.getColumnIndex("_id")); //uz vime idTactic = idLastTac !
                resultTaktika.close();

                final ToggleButton tbtnAnimTac = new ToggleButton(getBaseContext());
                float scale = getBaseContext().getResources().getDisplayMetrics().density;
                int btnWidth, btnHeight;
                // Frame buttons are tall in portrait and wide in landscape. dp is converted to px
                // with +0.5 rounding; for example, with density 2, 20 dp gives 40.5 and so 40 px,
                // and 40 dp gives 80 px.
                if(Orientation == Configuration.ORIENTATION_PORTRAIT){
                    btnWidth = (int) (20 * scale + 0.5f);
                    btnHeight = (int) (40 * scale + 0.5f);
                }else{
                    btnWidth = (int) (40 * scale + 0.5f);
                    btnHeight = (int) (20 * scale + 0.5f);
                }
                LinearLayout.LayoutParams llTbtnTac = new LinearLayout.LayoutParams(btnWidth,btnHeight);
                tbtnAnimTac.setLayoutParams(llTbtnTac);
                // The button id is the tactic id, which the listener and resetAnimTbtns use. The
                // label is the 1-based position, for example 3 for the third frame.
                tbtnAnimTac.setId(idLastTac);
                tbtnAnimTac.setTextColor(Color.BLACK);
                tbtnAnimTac.setTextOff(Integer.toString(arrayListAnimTbtns.size()+1));
                tbtnAnimTac.setTextOn(Integer.toString(arrayListAnimTbtns.size()+1));
                tbtnAnimTac.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
                tbtnAnimTac.setBackgroundResource(R.drawable.animtactbtn);
                // Checked before the listener is attached, so no redraw happens for the frame just
                // saved.
                tbtnAnimTac.setChecked(true);

                tbtnAnimTac.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only checking reacts: Animace gets resetHriste, resetujHandler, maluj
                        // with this frame's id, then refresh, and the other frames are unchecked
                        // and enabled. Disabling this button keeps a tap from unchecking it.
                        if(isChecked){
                            anim.resetHriste(true);
                            anim.resetujHandler();
                            anim.maluj(idLastTac, true);
                            anim.refresh();
                            resetAnimTbtns(idLastTac);
                            tbtnAnimTac.setEnabled(false);

                        }
                    }
                });

                arrayListAnimTbtns.add(tbtnAnimTac);
                llAnimace.addView(tbtnAnimTac);

                // Leaves the new frame as the only checked one and re-enables the others.
                resetAnimTbtns(idLastTac);



            }
        });

        //play animation
        tbtnAnimPlay = findViewById(R.id.tbtnAnimPlay);
        tbtnAnimPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Starting playback resolves which frame to show first; stopping calls
                // resetujHandler and sets animacePlay back to 0.
                if(isChecked){
                    int i = 1;
                    boolean checked = false;
                    // Playback needs at least two frames. The loop finds the checked frame at
                    // 1-based position i. On the last frame it wraps by checking frame 0, whose
                    // own listener draws it, and frame 0 stays the checked one; otherwise the
                    // checked frame is drawn.
                    if(arrayListAnimTbtns.size() > 1){
                        for(ToggleButton tbtn : arrayListAnimTbtns){
                            if(tbtn.isChecked()){
                                checked = true;
                                anim.resetHriste(true);
                                anim.resetujHandler();
                                if(i == arrayListAnimTbtns.size()){
                                    i = 1;
                                    arrayListAnimTbtns.get(0).setChecked(true);
                                    tbtn = arrayListAnimTbtns.get(0);
                                }else{
                                    anim.maluj(tbtn.getId(), true);
                                }
                                animacePlay = i;
                                anim.refresh();
                                resetAnimTbtns(tbtn.getId());
                                tbtn.setEnabled(false);
                            }
                            i++;
                        }
                    }
                    // Frame-count checks after the loop. With 0 or 1 frames a toast explains and
                    // the toggle is unchecked; because that uncheck is nested in the toggle's own
                    // broadcast, the stop branch does not run.
                    if(arrayListAnimTbtns.size() == 0){
                        Toast.makeText(MainActivity.this, "No frames in animation", Toast.LENGTH_SHORT).show();
                        tbtnAnimPlay.setChecked(false);
                    }else if(arrayListAnimTbtns.size() == 1){
                        Toast.makeText(MainActivity.this, "Add more frames into animation", Toast.LENGTH_SHORT).show();
                        tbtnAnimPlay.setChecked(false);
                    }else{
                        // No frame was checked: the first frame is checked, its listener draws it,
                        // and position 1 is recorded.
                        if(!checked){
                            arrayListAnimTbtns.get(0).setChecked(true);
                            animacePlay = 1;
                        }
                    }
                    // All drawing tools are unchecked when playback starts.
                    resetTlacitka();
                }else{
                    anim.resetujHandler();
                    animacePlay = 0;
                }
            }
        });

        //dotek na plochu
        hriste.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Paint of a box picked up by this ACTION_DOWN; it is local to one event.
                Paint pCtverecetPresunovany = null;
                // ACTION_DOWN records the start point and auto-selects a tool when none is
                // checked. It then acts for the checked tool: pick or place a player, box or text;
                // delete one item; move the ball; or start a pen stroke.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {

                    x1 = event.getX();
                    y1 = event.getY();

                    //DotekX & DotekY: pri preklikani za mys
                    if (!tbtnDelete.isChecked()) {
                        // Auto-selection runs only when no tool at all is checked. An item is hit
                        // when both coordinates are within 30 px, or 40 px for the ball; for
                        // example, a player at (100,100) and a touch at (120,85) differ by 20 and
                        // 15, which is a hit. Checks run over text, boxes, team 1, team 2, then
                        // the ball, and each later hit checks another tool, whose listener
                        // unchecks the earlier one.
                        if (!tbtnSipkaPrerusovana.isChecked()) {
                            if (!tbtnSipkaPlna.isChecked()) {
                                if (!tbtnTuzka.isChecked()) {
                                    if (!tbtnCara.isChecked()) {
                                        if (!tbtnCtverecek.isChecked()) {
                                            if (!tbtnMicek.isChecked()) {
                                                if (!tbtnHrac1.isChecked()) {
                                                    if (!tbtnHrac2.isChecked()) {
                                                        if (!tbtnText.isChecked()) {
                                                            if(!tbtnArea.isChecked()){
                                                                for(int i=0; i<hriste.texty.size(); i++){
                                                                    if((hriste.texty.get(i).x < x1+30) && (hriste.texty.get(i).x > x1-30)){
                                                                        dotekTextX = true;
                                                                    }
                                                                    if((hriste.texty.get(i).y < y1+30) && (hriste.texty.get(i).y > y1-30)){
                                                                        dotekTextY = true;
                                                                    }
                                                                    if(dotekTextX && dotekTextY){
                                                                        tbtnText.setChecked(true);
                                                                        textDotek = true;
                                                                        break;
                                                                    }else{
                                                                        dotekTextX = dotekTextY = false;
                                                                    }
                                                                }
                                                                for (int i = 0; i < hriste.ctverecky.size(); i++) {
                                                                    if ((hriste.ctverecky.get(i).x < x1 + 30) && (hriste.ctverecky.get(i).x > x1 - 30)) {
                                                                        dotekCtverecekX = true;
                                                                    }
                                                                    if ((hriste.ctverecky.get(i).y < y1 + 30) && (hriste.ctverecky.get(i).y > y1 - 30)) {
                                                                        dotekCtverecekY = true;
                                                                    }
                                                                    if (dotekCtverecekX && dotekCtverecekY) {
                                                                        tbtnCtverecek.setChecked(true);
                                                                        ctverecekDotek = true;
                                                                    } else {
                                                                        dotekCtverecekX = dotekCtverecekY = false;
                                                                    }
                                                                }
                                                                for (int i = 0; i < hriste.hraci1.size(); i++) {
                                                                    if ((hriste.hraci1.get(i).x < x1 + 30) && (hriste.hraci1.get(i).x > x1 - 30)) {
                                                                        dotekHraciX = true;
                                                                    }
                                                                    if ((hriste.hraci1.get(i).y < y1 + 30) && (hriste.hraci1.get(i).y > y1 - 30)) {
                                                                        dotekHraciY = true;
                                                                    }
                                                                    if (dotekHraciX && dotekHraciY) {
                                                                        tbtnHrac1.setChecked(true);
                                                                        dotekHraci2X = dotekHraci2Y = false;
                                                                        hrac1Dotek = true;
                                                                        break;
                                                                    } else {
                                                                        dotekHraciX = dotekHraciY = false;
                                                                    }

                                                                }
                                                                for (int i = 0; i < hriste.hraci2.size(); i++) {
                                                                    if ((hriste.hraci2.get(i).x < x1 + 30) && (hriste.hraci2.get(i).x > x1 - 30)) {
                                                                        dotekHraci2X = true;
                                                                    }
                                                                    if ((hriste.hraci2.get(i).y < y1 + 30) && (hriste.hraci2.get(i).y > y1 - 30)) {
                                                                        dotekHraci2Y = true;
                                                                    }
                                                                    if (dotekHraci2X && dotekHraci2Y) {
                                                                        tbtnHrac2.setChecked(true);
                                                                        dotekHraciX = dotekHraciY = false;
                                                                        hrac2Dotek = true;
                                                                        break;
                                                                    } else {
                                                                        dotekHraci2X = dotekHraci2Y = false;
                                                                    }
                                                                }
                                                                if ((hriste.micekX < x1 + 40) && (hriste.micekX > x1 - 40)) {
                                                                    dotekMicekX = true;
                                                                }
                                                                if ((hriste.micekY < y1 + 40) && (hriste.micekY > y1 - 40)) {
                                                                    dotekMicekY = true;
                                                                }
                                                                if (dotekMicekX && dotekMicekY) {
                                                                    tbtnMicek.setChecked(true);

                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //VYKRESLENI PRI DOTEKU
                    if (tbtnHrac1.isChecked()) {
                        // Looks for a team 1 player within 40 px. On a hit, the preview becomes
                        // that list element, so the following set() and later moves move it. On a
                        // miss, the preview is placed at the touch and added, unless delete is on.
                        boolean x = false, y = false;
                        for (int i = 0; i < hriste.hraci1.size(); i++) {
                            if ((hriste.hraci1.get(i).x < x1 + 40) && (hriste.hraci1.get(i).x > x1 - 40)) {
                                x = true;
                            }
                            if ((hriste.hraci1.get(i).y < y1 + 40) && (hriste.hraci1.get(i).y > y1 - 40)) {
                                y = true;
                            }
                            if (x && y) {
                                hrac1Nahled = hriste.hraci1.get(i);
                                break;
                            } else {
                                x = y = false;
                            }
                        }
                        hrac1Nahled.x = x1;
                        hrac1Nahled.y = y1;
                        hrac1Nahled.p = pHrac1;
                        if (!hriste.hraci1.contains(hrac1Nahled)) { //kontrola netestabilniho u dotyku
                            if (!tbtnDelete.isChecked()) {
                                hriste.hraci1.add(hrac1Nahled);
                            }
                        } else {
                            hriste.hraci1.set(hriste.hraci1.indexOf(hrac1Nahled), hrac1Nahled);
                        }
                    }

                    // Same as team 1, for the team 2 list and preview.
                    if (tbtnHrac2.isChecked()) {
                        boolean x = false, y = false;
                        for (int i = 0; i < hriste.hraci2.size(); i++) {
                            if ((hriste.hraci2.get(i).x < x1 + 40) && (hriste.hraci2.get(i).x > x1 - 40)) {
                                x = true;
                            }
                            if ((hriste.hraci2.get(i).y < y1 + 40) && (hriste.hraci2.get(i).y > y1 - 40)) {
                                y = true;
                            }
                            if (x && y) {
                                hrac2Nahled = hriste.hraci2.get(i);
                                break;
                            } else {
                                x = y = false;
                            }
                        }
                        hrac2Nahled.x = x1;
                        hrac2Nahled.y = y1;
                        hrac2Nahled.p = pHrac2;
                        if (!hriste.hraci2.contains(hrac2Nahled)) { //kontrola netestabilniho u dotyku
                            if (!tbtnDelete.isChecked()) {
                                hriste.hraci2.add(hrac2Nahled);
                            }
                        } else {
                            hriste.hraci2.set(hriste.hraci2.indexOf(hrac2Nahled), hrac2Nahled);
                        }
                    }

                    // Boxes use a 30 px radius. A picked box's colour is copied into the shared
                    // box paint for the drag, and toggleButtonsUp reloads pCtverecek from the
                    // database afterwards; a new box gets the shared paint.
                    if (tbtnCtverecek.isChecked()) {
                        boolean x = false, y = false;

                        for (int i = 0; i < hriste.ctverecky.size(); i++) {
                            if ((hriste.ctverecky.get(i).x < x1 + 30) && (hriste.ctverecky.get(i).x > x1 - 30)) {
                                x = true;
                            }
                            if ((hriste.ctverecky.get(i).y < y1 + 30) && (hriste.ctverecky.get(i).y > y1 - 30)) {
                                y = true;
                            }
                            if (x && y) {
                                ctverecekNahled = hriste.ctverecky.get(i);
                                pCtverecetPresunovany = hriste.ctverecky.get(i).p;
                                break;
                            } else {
                                x = y = false;
                            }
                        }
                        ctverecekNahled.x = x1;
                        ctverecekNahled.y = y1;
                        if (pCtverecetPresunovany != null) {
                            pCtverecek.setColor(pCtverecetPresunovany.getColor());
                        } else {
                            ctverecekNahled.p = pCtverecek;
                        }
                        if (!hriste.ctverecky.contains(ctverecekNahled)) {
                            if (!tbtnDelete.isChecked()) {
                                hriste.ctverecky.add(ctverecekNahled);
                            }
                        } else {
                            hriste.ctverecky.set(hriste.ctverecky.indexOf(ctverecekNahled), ctverecekNahled);
                        }
                    }
                    // A hit on existing text selects it for dragging; a miss opens TextDialog at
                    // the touch point, unless delete is on.
                    if (tbtnText.isChecked()) {
                        boolean x = false, y = false;
                        for (int i = 0; i < hriste.texty.size(); i++) {
                            if ((hriste.texty.get(i).x < x1 + 40) && (hriste.texty.get(i).x > x1 - 40)) {
                                x = true;
                            }
                            if ((hriste.texty.get(i).y < y1 + 40) && (hriste.texty.get(i).y > y1 - 40)) {
                                y = true;
                            }
                            if (x && y) {
                                textNahled = hriste.texty.get(i);
                                break;
                            } else {
                                x = y = false;
                            }
                        }

                        if(!hriste.texty.contains(textNahled)){ //kontrola netestabilniho u dotyku
                            if(!tbtnDelete.isChecked()) {

                                TextDialog textDialog = new TextDialog(MainActivity.this, x1, y1);
                                textDialog.show();
                            }
                        }else{
                            hriste.texty.set(hriste.texty.indexOf(textNahled), textNahled);
                        }
                    }


                    // Removes at most one item per tap, since the delete flag turns false after
                    // the first removal. The search order is team 2, team 1, boxes, texts, pen
                    // strokes, then line-type objects. Strokes and objects are hit by their end
                    // point (x2,y2).
                    if (tbtnDelete.isChecked()) {
                        boolean x = false, y = false, delete = true;
                        for (int i = hriste.hraci2.size() - 1; i >= 0; i--) { //od konce kvuli odmazani
                            if ((hriste.hraci2.get(i).x < x1 + 30) && (hriste.hraci2.get(i).x > x1 - 30)) {
                                x = true;
                            }
                            if ((hriste.hraci2.get(i).y < y1 + 30) && (hriste.hraci2.get(i).y > y1 - 30)) {
                                y = true;
                            }
                            if (x && y && delete) {
                                hriste.hraci2.remove(i);
                                x = y = false;
                                delete = false;
                                break;
                            } else {
                                x = y = false;
                            }
                        }
                        for (int i = hriste.hraci1.size() - 1; i >= 0; i--) {
                            if ((hriste.hraci1.get(i).x < x1 + 30) && (hriste.hraci1.get(i).x > x1 - 30)) {
                                x = true;
                            }
                            if ((hriste.hraci1.get(i).y < y1 + 30) && (hriste.hraci1.get(i).y > y1 - 30)) {
                                y = true;
                            }
                            if (x && y && delete) {
                                hriste.hraci1.remove(i);
                                x = y = false;
                                delete = false;
                                break;
                            } else {
                                x = y = false;
                            }
                        }
                        for (int i = hriste.ctverecky.size() - 1; i >= 0; i--) {
                            if ((hriste.ctverecky.get(i).x < x1 + 30) && (hriste.ctverecky.get(i).x > x1 - 30)) {
                                x = true;
                            }
                            if ((hriste.ctverecky.get(i).y < y1 + 30) && (hriste.ctverecky.get(i).y > y1 - 30)) {
                                y = true;
                            }
                            if (x && y && delete) {
                                hriste.ctverecky.remove(i);
                                x = y = false;
                                delete = false;
                                break;
                            } else {
                                x = y = false;
                            }
                        }
                        for (int i = hriste.texty.size() - 1; i >= 0; i--) {
                            if ((hriste.texty.get(i).x < x1 + 30) && (hriste.texty.get(i).x > x1 - 30)) {
                                x = true;
                            }
                            if ((hriste.texty.get(i).y < y1 + 30) && (hriste.texty.get(i).y > y1 - 30)) {
                                y = true;
                            }
                            if (x && y && delete) {
                                hriste.texty.remove(i);
                                x = y = false;
                                delete = false;
                                break;
                            } else {
                                x = y = false;
                            }
                        }
                        for (int i = hriste.tuzky.size() - 1; i >= 0; i--) {
                            if ((hriste.tuzky.get(i).x2 < x1 + 30) && (hriste.tuzky.get(i).x2 > x1 - 30)) {
                                x = true;
                            }
                            if ((hriste.tuzky.get(i).y2 < y1 + 30) && (hriste.tuzky.get(i).y2 > y1 - 30)) {
                                y = true;
                            }
                            if (x && y && delete) {

                                // Stroke i matches the i-th '/' segment of strT. The segment is
                                // blanked and strT is rebuilt without empty entries; for example,
                                // A/B/C/ with i = 1 becomes A/C/.
                                String[] strTdecode = strT.split("/"); //rozdelej strT
                                strTdecode[i] = ""; //Vymaz to co chces vymazat
                                strT = "";
                                for (int j = 0; j < strTdecode.length; j++) {
                                    if (!strTdecode[j].equals("")) {
                                        strT += strTdecode[j] + "/";
                                    }
                                }

                                hriste.tuzky.remove(i);
                                x = y = false;
                                delete = false;
                                break;
                            } else {
                                x = y = false;
                            }
                        }
                        for (int i = hriste.objekty.size() - 1; i >= 0; i--) {
                            if ((hriste.objekty.get(i).x2 < x1 + 30) && (hriste.objekty.get(i).x2 > x1 - 30)) {
                                x = true;
                            }
                            if ((hriste.objekty.get(i).y2 < y1 + 30) && (hriste.objekty.get(i).y2 > y1 - 30)) {
                                y = true;
                            }
                            if (x && y && delete) {
                                hriste.objekty.remove(i);
                                break;
                            } else {
                                x = y = false;
                            }
                        }
                    }
                    // The ball jumps to the touch point.
                    if (tbtnMicek.isChecked()) {
                        hriste.micekX = x1;
                        hriste.micekY = y1;
                    }
                    // Starts a stroke with both ends at the touch point and appends its start
                    // record, colour included.
                    if (tbtnTuzka.isChecked()) {
                        Tuzka t = new Tuzka(x1, y1, x1, y1, pTuzka);
                        hriste.tuzky.add(t);
                        strT += x1 + ";" + y1 + ";" + pTuzka.getColor() + "!";
                    }
                }


                // ACTION_MOVE: line, arrow and area previews span from the down point to the
                // finger. The contains check adds each preview once and afterwards only replaces
                // it in place. Picked or new players, boxes, text and the ball follow the finger.
                if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    x2 = event.getX();
                    y2 = event.getY();

                    if (tbtnCara.isChecked()) {
                        caraNahled.x1 = x1;
                        caraNahled.y1 = y1;
                        caraNahled.x2 = x2;
                        caraNahled.y2 = y2;
                        caraNahled.p = pCara;
                        if (hriste.objekty.contains(caraNahled)) {
                            hriste.objekty.set(hriste.objekty.indexOf(caraNahled), caraNahled);
                        } else {
                            hriste.objekty.add(caraNahled);
                        }
                    }
                    if (tbtnSipkaPlna.isChecked()) {
                        sipkaPlnaNahled.x1 = x1;
                        sipkaPlnaNahled.y1 = y1;
                        sipkaPlnaNahled.x2 = x2;
                        sipkaPlnaNahled.y2 = y2;
                        sipkaPlnaNahled.p = pSipkaPlna;
                        if (hriste.objekty.contains(sipkaPlnaNahled)) {
                            hriste.objekty.set(hriste.objekty.indexOf(sipkaPlnaNahled), sipkaPlnaNahled);
                        } else {
                            hriste.objekty.add(sipkaPlnaNahled);
                        }
                    }
                    if (tbtnSipkaPrerusovana.isChecked()) {
                        sipkaPrerusovanaNahled.x1 = x1;
                        sipkaPrerusovanaNahled.y1 = y1;
                        sipkaPrerusovanaNahled.x2 = x2;
                        sipkaPrerusovanaNahled.y2 = y2;
                        sipkaPrerusovanaNahled.p = pSipkaPrerusovana;
                        if (hriste.objekty.contains(sipkaPrerusovanaNahled)) {
                            hriste.objekty.set(hriste.objekty.indexOf(sipkaPrerusovanaNahled), sipkaPrerusovanaNahled);
                        } else {
                            hriste.objekty.add(sipkaPrerusovanaNahled);
                        }
                    }
                    if (tbtnArea.isChecked()) {
                        areaNahled.x1 = x1;
                        areaNahled.y1 = y1;
                        areaNahled.x2 = x2;
                        areaNahled.y2 = y2;
                        areaNahled.p = pArea;
                        if (hriste.objekty.contains(areaNahled)) {
                            hriste.objekty.set(hriste.objekty.indexOf(areaNahled), areaNahled);
                        } else {
                            hriste.objekty.add(areaNahled);
                        }
                    }

                    if (tbtnTuzka.isChecked()) {

                        // Measured against the last stroke's mX/mY. Only moves of at least
                        // TOUCH_TOLERANCE on either axis update the stroke end and append x;y! to
                        // strT.
                        float dx = Math.abs(x2 - hriste.tuzky.get(hriste.tuzky.size() - 1).mX);
                        float dy = Math.abs(y2 - hriste.tuzky.get(hriste.tuzky.size() - 1).mY);
                        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                            hriste.tuzky.get(hriste.tuzky.size() - 1).x2 = x2;
                            hriste.tuzky.get(hriste.tuzky.size() - 1).y2 = y2;
                            strT += x2 + ";" + y2 + "!";
                        }
                    }
                    if (tbtnHrac1.isChecked()) {

                        hrac1Nahled.x = x2;
                        hrac1Nahled.y = y2;
                        if (hriste.hraci1.contains(hrac1Nahled)) { //kontrola netestabilniho u dotyku
                            hriste.hraci1.set(hriste.hraci1.indexOf(hrac1Nahled), hrac1Nahled);
                        } else {
                            hriste.hraci1.add(hrac1Nahled);
                        }
                    }
                    if (tbtnHrac2.isChecked()) {

                        hrac2Nahled.x = x2;
                        hrac2Nahled.y = y2;
                        if (hriste.hraci2.contains(hrac2Nahled)) { //kontrola netestabilniho u dotyku
                            hriste.hraci2.set(hriste.hraci2.indexOf(hrac2Nahled), hrac2Nahled);
                        } else {
                            hriste.hraci2.add(hrac2Nahled);
                        }
                    }
                    if (tbtnCtverecek.isChecked()) {

                        ctverecekNahled.x = x2;
                        ctverecekNahled.y = y2;
                        if (!hriste.ctverecky.contains(ctverecekNahled)) { //kontrola netestabilniho u dotyku
                            if (!tbtnDelete.isChecked()) {
                                hriste.ctverecky.add(ctverecekNahled);
                            }
                        } else {
                            hriste.ctverecky.set(hriste.ctverecky.indexOf(ctverecekNahled), ctverecekNahled);
                        }
                    }
                    // Text moves only if ACTION_DOWN picked existing text into textNahled.
                    if (tbtnText.isChecked() && hriste.texty.contains(textNahled)) { //kontrola netestabilniho u dotyku

                        textNahled.x = x2;
                        textNahled.y = y2;
                        hriste.texty.set(hriste.texty.indexOf(textNahled), textNahled);

                    }
                    if (tbtnMicek.isChecked()) {
                        hriste.micekX = x2;
                        hriste.micekY = y2;
                    }
                }


                // ACTION_UP removes the previews and, for the checked tool, adds a new object from
                // (x1,y1) to (x2,y2); a tap without movement still adds one with both ends equal.
                // The preview instances stay for the next gesture.
                if(event.getAction() == MotionEvent.ACTION_UP) {

                    x2 = event.getX();
                    y2 = event.getY();

                    //delete caru nahled
                    hriste.objekty.remove(caraNahled);

                    if (tbtnCara.isChecked()) {
                        hriste.objekty.add(new Objekt(x1, y1, x2, y2, pCara, false, false, true,false));
                    }
                    hriste.objekty.remove(sipkaPlnaNahled);
                    if (tbtnSipkaPlna.isChecked()) {
                        hriste.objekty.add(new Objekt(x1, y1, x2, y2, pSipkaPlna,true,false, false,false));
                    }
                    hriste.objekty.remove(sipkaPrerusovanaNahled);
                    if (tbtnSipkaPrerusovana.isChecked()) {
                        hriste.objekty.add(new Objekt(x1, y1, x2, y2, pSipkaPrerusovana,false,true, false,false));
                    }
                    hriste.objekty.remove(areaNahled);
                    if (tbtnArea.isChecked()) {
                        hriste.objekty.add(new Objekt(x1, y1, x2, y2, pArea,false,false, false,true));
                    }
                    // The box preview, or the dragged box itself, is removed and then re-added as
                    // a new Ctverecek at the release point.
                    hriste.ctverecky.remove(ctverecekNahled);
                    if (tbtnCtverecek.isChecked()) {
                        if(pCtverecetPresunovany!=null){
                            pCtverecek.setColor(pCtverecetPresunovany.getColor());
                        }
                        //checknuti unikatnosti cisla u ctverecku
                        int nejvyssiCislo = 0, cislo;
                        // A number above 0 means an existing box was dragged: the new box keeps
                        // that number, and zeroing it turns the old instance back into a blank
                        // preview.
                        if(ctverecekNahled.cislo > 0){
                            hriste.ctverecky.add(new Ctverecek(x2, y2, pCtverecek, ctverecekNahled.cislo));
                            ctverecekNahled.cislo = 0;

                        }else{
                            // New box: the lowest free number in 1..highest, else highest+1. For
                            // example, numbers 1 and 3 leave [2], so the box gets 2; numbers 1 and
                            // 2 leave nothing, so it gets 3; with no boxes it gets 1.
                            for(int i=0; i<hriste.ctverecky.size(); i++){
                                cislo = hriste.ctverecky.get(i).cislo;
                                if(cislo > nejvyssiCislo){
                                    nejvyssiCislo = cislo;
                                }
                            }

                            cislaCtverecku.clear();
                            for(int i=1; i<=nejvyssiCislo; i++){
                                cislaCtverecku.add(i);
                            }
                            for(Ctverecek c : hriste.ctverecky){
                                cislaCtverecku.remove(cislaCtverecku.indexOf(c.cislo));
                            }
                            if(cislaCtverecku.size() > 0){
                                hriste.ctverecky.add(new Ctverecek(x2, y2, pCtverecek, cislaCtverecku.get(0)));
                            }else{
                                nejvyssiCislo++;
                                hriste.ctverecky.add(new Ctverecek(x2, y2, pCtverecek, nejvyssiCislo));
                            }
                        }
                    }
                    textNahled = new Text(-1,-1,pText,"");

                    // Team 1: a drag started by auto-selection keeps the number, shown number and
                    // name. Otherwise the player gets a number by the same lowest-free rule as
                    // boxes and shown number 0, and refreshTym1 then sets names and shown numbers
                    // from the roster.
                    hriste.hraci1.remove(hrac1Nahled);
                    if (tbtnHrac1.isChecked()) {
                        if(hrac1Dotek){
                            hriste.hraci1.add(new Hrac(x2, y2, pHrac1, hrac1Nahled.cislo, hrac1Nahled.cisloZobrazeno, hrac1Nahled.jmeno));
                            hrac1Nahled.cislo = 0;
                        }else{
                            //checknuti unikatnosti cis
                            int nejvyssiCisloH1 = 0, cisloH1;
                            for(int i=0; i<hriste.hraci1.size(); i++){
                                cisloH1 = hriste.hraci1.get(i).cislo;
                                if(cisloH1 > nejvyssiCisloH1){
                                    nejvyssiCisloH1 = cisloH1;
                                }
                            }

                            cislaH1.clear();
                            for(int i=1; i<=nejvyssiCisloH1; i++){
                                cislaH1.add(i);
                            }
                            for(Hrac h : hriste.hraci1){
                                cislaH1.remove(cislaH1.indexOf(h.cislo));
                            }

                            if(cislaH1.size() > 0){
                                hriste.hraci1.add(new Hrac(x2, y2, pHrac1, cislaH1.get(0), 0, hrac1Nahled.jmeno));
                            }else{
                                nejvyssiCisloH1++;
                                hriste.hraci1.add(new Hrac(x2, y2, pHrac1, nejvyssiCisloH1, 0, hrac1Nahled.jmeno));
                            }
                            //database & nahled
                            refreshTym1();
                            hrac1Nahled.cislo = 0;
                        }
                    }
                    // Team 2 follows the same rules, with Hrac2 and refreshTym2.
                    hriste.hraci2.remove(hrac2Nahled);
                    if (tbtnHrac2.isChecked()) {
                        if(hrac2Dotek){
                            hriste.hraci2.add(new Hrac2(x2, y2, pHrac2, hrac2Nahled.cislo, hrac2Nahled.cisloZobrazeno, hrac2Nahled.jmeno));
                            hrac2Nahled.cislo = 0;
                        }else{
                            //checknuti unikatnosti cis
                            int nejvyssiCisloH2 = 0, cisloH2;
                            for(int i=0; i<hriste.hraci2.size(); i++){
                                cisloH2 = hriste.hraci2.get(i).cislo;
                                if(cisloH2 > nejvyssiCisloH2){
                                    nejvyssiCisloH2 = cisloH2;
                                }
                            }

                            cislaH2.clear();
                            for(int i=1; i<=nejvyssiCisloH2; i++){
                                cislaH2.add(i);
                            }
                            for(Hrac2 h : hriste.hraci2){
                                cislaH2.remove(cislaH2.indexOf(h.cislo));
                            }

                            if(cislaH2.size() > 0){
                                hriste.hraci2.add(new Hrac2(x2, y2, pHrac2, cislaH2.get(0), 0, hrac2Nahled.jmeno));
                            }else{
                                nejvyssiCisloH2++;
                                hriste.hraci2.add(new Hrac2(x2, y2, pHrac2, nejvyssiCisloH2, 0,hrac2Nahled.jmeno));

                            }
                            //database & nahled
                            refreshTym2();
                            hrac2Nahled.cislo = 0;

                        }
                    }
                    // Closes this stroke's segment in strT.
                    if(tbtnTuzka.isChecked()){
                        strT += "/";
                    }
                    // Releases the ball tool and any tool chosen by touch, and restores the box
                    // paint.
                    toggleButtonsUp();
                }
                // Redraws after every event; returning true keeps the following MOVE and UP events
                // coming to this listener.
                hriste.invalidate();
                return true;
            }
        });

        initScrollView();


    }//konecOnCreate

    /**
     * Back shows the exit dialog instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.show();
    }

    /**
     * Unchecks every drawing tool, delete and the panel toggle tbtnVice, leaving the video and
     * animation toggles alone; each uncheck runs that button's listener.
     */
    private void resetTlacitka(){
        tbtnCara.setChecked(false);
        tbtnSipkaPrerusovana.setChecked(false);
        tbtnSipkaPlna.setChecked(false);
        tbtnTuzka.setChecked(false);
        tbtnCtverecek.setChecked(false);
        tbtnMicek.setChecked(false);
        tbtnHrac1.setChecked(false);
        tbtnHrac2.setChecked(false);
        tbtnDelete.setChecked(false);
        tbtnVice.setChecked(false);
        tbtnText.setChecked(false);
        tbtnArea.setChecked(false);
    }
    /**
     * Runs on each ACTION_UP. The ball tool is always released, while the team, box and text tools
     * are released only when ACTION_DOWN chose them by touch. The box paint is reset from the
     * pCtverecek column, which undoes the colour copied during a box drag, and all hit flags are
     * cleared.
     */
    private void toggleButtonsUp(){
        tbtnMicek.setChecked(false);
        if(hrac1Dotek){
            tbtnHrac1.setChecked(false);
            hrac1Dotek = false;
        }
        if(hrac2Dotek){
            tbtnHrac2.setChecked(false);
            hrac2Dotek = false;
        }
        if(ctverecekDotek){
            tbtnCtverecek.setChecked(false);
            ctverecekDotek = false;
        }
        if(textDotek){
            tbtnText.setChecked(false);
            textDotek = false;
        }
        Cursor resultBarvy = db.rawQuery("SELECT * FROM NastaveniBarvy", null);
        resultBarvy.moveToFirst();
        String db_pCtverecek = resultBarvy.getString(resultBarvy.getColumnIndex("pCtverecek"));
        resultBarvy.close();
        pCtverecek.setColor(Color.parseColor(db_pCtverecek));

        dotekTextY = dotekTextX = dotekMicekY = dotekMicekX = dotekHraci2Y = dotekHraci2X =
                dotekHraciY = dotekHraciX = dotekCtverecekY = dotekCtverecekX = false;
    }

    /**
     * Enables the drawing tools once the 1 s runnable has created the preview objects they use.
     */
    private void initTbtns(){
        tbtnCara.setEnabled(true);
        tbtnCtverecek.setEnabled(true);
        tbtnSipkaPrerusovana.setEnabled(true);
        tbtnSipkaPlna.setEnabled(true);
        tbtnTuzka.setEnabled(true);
        tbtnDelete.setEnabled(true);
        tbtnMicek.setEnabled(true);
        tbtnHrac1.setEnabled(true);
        tbtnHrac2.setEnabled(true);
        tbtnText.setEnabled(true);
        tbtnArea.setEnabled(true);
    }

    /**
     * True while a network is connected or connecting; false when none is active.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Needs the package named here to be installed, else a toast. It captures the screen, wraps it
     * as one photo and clicks the hidden share button.
     */
    public void postPicture(){
        try{
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            image = createScreenShot();
            SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();
            SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
            shareButton.setShareContent(content);
            shareButton.performClick();
        }catch (PackageManager.NameNotFoundException e){
            Toast.makeText(this, "You need facebook app installed on your device", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Hides the ad and the panel for the capture, copies the root view's drawing cache into a
     * bitmap, then shows both again; the panel ends VISIBLE whatever its state was before.
     */
    public Bitmap createScreenShot(){
        mAdView.setVisibility(View.INVISIBLE);
        rlVice.setVisibility(View.GONE);
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        image = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.destroyDrawingCache();
        mAdView.setVisibility(View.VISIBLE);
        rlVice.setVisibility(View.VISIBLE);

        return image;
    }
    /**
     * Rebuilds the team 1 roster from Hrac rows with that id_tym, in cursor order; with tym1Id 0
     * it stays empty. A cislo that cannot be read stays 0.
     */
    public void nactiJmenaTym1(){
        tym1HraciTeam.clear();
        //DB jmena team1
        if(tym1Id>0) {
            String sql = "SELECT * FROM Hrac WHERE id_tym ='" + tym1Id + "'";
            Cursor resultHrac = db.rawQuery(sql, null);
            if(resultHrac.moveToFirst()){
                while(!resultHrac.isAfterLast()){
                    String jmeno = resultHrac.getString(resultHrac.getColumnIndex("jmeno"));
                    int cislo = 0;

                    try{
                        cislo = resultHrac.getInt(resultHrac.getColumnIndex("cislo"));
                    }catch (RuntimeException re){
                    }

                    tym1HraciTeam.add(new HracTeam(cislo, jmeno));
                    resultHrac.moveToNext();
                }
            }
            resultHrac.close();
        }
    }
    /**
     * Number n maps to row n-1 of tym1HraciTeam, e.g. number 3 takes the third row's name and its
     * cislo as the displayed number. A number beyond the list, or no team, gets an empty name and
     * shows its own number.
     */
    public void refreshTym1(){
        if(hriste.hraci1.size() > 0){
            for(Hrac h: hriste.hraci1){
                h.cisloZobrazeno = 0;
                if(tym1Id > 0){
                    if(tym1HraciTeam.size() >= h.cislo){
                        h.jmeno = tym1HraciTeam.get(h.cislo-1).jmeno.trim();
                        h.cisloZobrazeno = tym1HraciTeam.get(h.cislo-1).cislo;
                    }else{
                        h.jmeno = "";
                    }
                }else{
                    h.jmeno = "";
                }
            }

        }
    }
    /**
     * Team 2 counterpart of nactiJmenaTym1, reading rows for tym2Id.
     */
    public void nactiJmenaTym2(){
        tym2HraciTeam.clear();
        //DB jmena team2
        if(tym2Id>0){
            String sql = "SELECT * FROM Hrac WHERE id_tym ='"+tym2Id+"'";
            Cursor resultHrac = db.rawQuery(sql, null);
            if(resultHrac.moveToFirst()){
                while(!resultHrac.isAfterLast()){
                    String jmeno = resultHrac.getString(resultHrac.getColumnIndex("jmeno"));
                    int cislo = 0;

                    try{
                        cislo = resultHrac.getInt(resultHrac.getColumnIndex("cislo"));
                    }catch (RuntimeException re){
                    }

                    tym2HraciTeam.add(new HracTeam(cislo, jmeno));
                    resultHrac.moveToNext();
                }
            }
            resultHrac.close();
        }
    }
    /**
     * Team 2 counterpart of refreshTym1: number n takes row n-1 of tym2HraciTeam; otherwise the
     * name is empty and the shown number stays 0.
     */
    public void refreshTym2(){
        if(hriste.hraci2.size() > 0){
            for(Hrac2 h2: hriste.hraci2){
                h2.cisloZobrazeno = 0;
                if(tym2Id > 0){
                    if(tym2HraciTeam.size() >= h2.cislo){
                        h2.jmeno = tym2HraciTeam.get(h2.cislo-1).jmeno.trim();
                        h2.cisloZobrazeno = tym2HraciTeam.get(h2.cislo-1).cislo;
                    }else{
                        h2.jmeno = "";
                    }
                }else{
                    h2.jmeno = "";
                }
            }
        }
    }

    /**
     * Request 1 sets a picked image as the background, and request 2 a picked video; cancelled
     * results or a null intent are ignored. Both look up the file path through the media DATA
     * column.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1 && resultCode==RESULT_OK && null != data){
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            // Decoded with a sample size aimed at 800x800 rather than at full size.
            Bitmap imgbck = getScaledBitmap(picturePath,800,800);

            // Rotates 90 degrees when the image's long side does not match the screen, for example
            // a 4000x3000 photo in portrait; otherwise the identity matrix leaves it unchanged.
            Matrix matrix = new Matrix();
            // Rotate or flip image for better viewing
            if(Orientation == Configuration.ORIENTATION_PORTRAIT && imgbck.getWidth() > imgbck.getHeight()) {
                matrix.postRotate(90);
            } else if(Orientation == Configuration.ORIENTATION_LANDSCAPE && imgbck.getHeight() > imgbck.getWidth()) {
                matrix.postRotate(90);
            }

            Bitmap rotatedBitmap = Bitmap.createBitmap(imgbck, 0, 0, imgbck.getWidth(), imgbck.getHeight(), matrix, true);
            imgViewPovrch.setImageBitmap(rotatedBitmap);

            //schovat video
            video = false;
            // Switching to the image hides the video layers and stops playback.
            setVisibility(false);
        }if(requestCode == 2 && resultCode == RESULT_OK && data != null){

            final Uri selectedVideo = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String videoPath  = cursor.getString(columnIndex);
            cursor.close();

            // The first frame's size decides the orientation: a 1920x1080 frame in portrait
            // requests landscape, and a 1080x1920 frame in landscape requests portrait.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);

            Bitmap bmp = retriever.getFrameAtTime();
            try { retriever.release(); } catch (Exception e) { }
            int videoHeight = bmp.getHeight();
            int videoWidth = bmp.getWidth();

            //rotace videa - podle toho co je ve videu
            if(videoWidth > videoHeight && Orientation == Configuration.ORIENTATION_PORTRAIT){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            if(videoWidth < videoHeight && Orientation == Configuration.ORIENTATION_LANDSCAPE){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // True when the configuration still reports the orientation captured at creation;
            // onCreate and its 500 ms runnable read this flag.
            if(Orientation == getResources().getConfiguration().orientation){
                videoNovaOrientace = true;
            }else{
                videoNovaOrientace = false;
            }

            video = true;
            // After 500 ms the video layers are shown, the URI is set, playback starts and the
            // play toggle is checked.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(true);
                    videoViewPovrch.setVideoURI(selectedVideo);
                    videoViewPovrch.start();
                    tbtnVPlay.setChecked(true);
                }
            },500);
        }
    }
    /**
     * The parameter shadows the static field video and picks which background is visible; hiding
     * the video also stops its playback.
     */
    private void setVisibility(Boolean video){
        if(video){
            rlVideoView.setVisibility(View.VISIBLE);
            rlVideoBtn.setVisibility(View.VISIBLE);
            imgViewPovrch.setVisibility(View.INVISIBLE);
        }else{
            rlVideoView.setVisibility(View.INVISIBLE);
            rlVideoBtn.setVisibility(View.INVISIBLE);
            imgViewPovrch.setVisibility(View.VISIBLE);
            videoViewPovrch.stopPlayback();
        }
    }

    /**
     * Two passes: the first decodes only the bounds, and the second decodes the pixels with the
     * sample size computed from them.
     */
    private Bitmap getScaledBitmap(String picturePath, int width, int height) {
        BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
        sizeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, sizeOptions);

        int inSampleSize = calculateInSampleSize(sizeOptions, width, height);

        sizeOptions.inJustDecodeBounds = false;
        sizeOptions.inSampleSize = inSampleSize;

        return BitmapFactory.decodeFile(picturePath, sizeOptions);
    }
    /**
     * Returns 1 when the image fits within the request. Otherwise each side ratio is rounded and
     * the smaller is taken; for example, 3200x2400 against 800x800 gives 4 and 3, so 3.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float)height / (float)reqHeight);
            final int widthRatio = Math.round((float)width / (float)reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Each uncheck runs that toggle's listener: play pauses the video, while forward and back
     * remove their seek callbacks.
     */
    private void resetVideoBtns(){
        tbtnVPlay.setChecked(false);
        tbtnVFwd.setChecked(false);
        tbtnVBck.setChecked(false);
    }

    /**
     * Unchecks and re-enables every frame button except the one with the given id; the frame
     * listeners ignore unchecking, so nothing is redrawn.
     */
    public static void resetAnimTbtns(int id){
        for(ToggleButton tbtn : arrayListAnimTbtns){
            if(tbtn.getId() != id){
                tbtn.setChecked(false);
                tbtn.setEnabled(true);
            }
        }
    }
    /**
     * Empties the frame strip and list and sets idAnimace to 0, so the next frame or save creates
     * a new animation record; idLastAnim is kept.
     */
    public static void resetAnimace(){
        llAnimace.removeAllViews();
        arrayListAnimTbtns.clear();
        idAnimace = 0;
    }

    /**
     * Fields rather than locals, because the anonymous runnable changes them between runs.
     */
    int scrollViewMoves = 0;
    boolean scrollViewStart = true;
    /**
     * 1.5 s after start the button bar scrolls to its end and back. The runnable runs while
     * scrollViewMoves goes 0..3, giving four moves, so it ends where it began.
     */
    private void initScrollView() {
        // Landscape uses the vertical button bar and portrait the horizontal one; only the
        // matching view is looked up.
        if(Orientation == Configuration.ORIENTATION_LANDSCAPE) {
            btnyScrollView = findViewById(R.id.btnyScrollView);
            btnyScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(scrollViewStart){
                        btnyScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        scrollViewStart = false;
                    }else{
                        btnyScrollView.fullScroll(ScrollView.FOCUS_UP);
                        scrollViewStart = true;
                    }
                    if(scrollViewMoves<3){
                        scrollViewMoves++;
                        btnyScrollView.postDelayed(this, 300);
                    }
                }
            },1500);
        } else {
            btnyHScrollView = findViewById(R.id.btnyHScrollView);
            btnyHScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollViewStart) {
                        btnyHScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                        scrollViewStart = false;
                    } else {
                        btnyHScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                        scrollViewStart = true;
                    }
                    if(scrollViewMoves<3){
                        scrollViewMoves++;
                        btnyHScrollView.postDelayed(this, 300);
                    }
                }
            },1500);
        }
    }

}

/*
 * Runs an erase screen: it puts the shared cropped image from Image_set_frame into a WScratchView,
 * lets the user rub parts of it away, and sends the result back to Image_set_frame. onCreate wires
 * each button to switch between the panels main_layout_eraser, layout_eraser, seekbar_states and
 * Zoom_layout, and to pass undo, redo, reset, zoom and brush size on to the scratch view. Saving
 * stores the output in a static bitmap, starts Image_set_frame and then offers an interstitial ad.
 * A short countdown, started by startGame and resumeGame and cancelled in onPause, runs alongside
 * the ad requests, and onResume restarts it with the time left while mGameIsInProgress is still
 * set.
 */
package com.galvetro.armysuitphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.winsontan520.WScratchView;

import io.fabric.sdk.android.Fabric;

public class Eraser_Activty extends AppCompatActivity {
    LinearLayout Eraser_image,undo_eraser,redo_eraser,size_set,image_Reset,layout_eraser,main_layout_eraser,seekbar_states,close_eraser,Zoom_layout;
    /**
     * Static, so the erased bitmap stays reachable through the class after the save button starts
     * Image_set_frame; it holds only the latest save and stays null until output() returns a
     * non-null bitmap.
     */
    static Bitmap eraser_output;
    ImageView Zoom_Touch,Eraser_size_ok,Eraser_size_close,Redo_close,Redo_done,Zoom_in,Zoom_out;
    RelativeLayout Eraser_image_yes,Save_image;
    WScratchView scratchView;
    Bitmap bitmap;
    /**
     * Copied from the "id" extra only when the launching intent has extras, otherwise null; the
     * save button passes it on under the key "index".
     */
    String id;
    private Context context = this;
    private AdView mAdView;
    private CountDownTimer mCountDownTimer;
    InterstitialAd mInterstitialAd;
    /**
     * Set by resumeGame and cleared only by the timer's onFinish; onResume reads it to decide
     * whether a countdown still needs to run.
     */
    private boolean mGameIsInProgress;
    /**
     * Time left in the countdown, refreshed on every 50 ms tick, so a pause and resume continues
     * from that point rather than from the full length.
     */
    private long mTimerMilliseconds;
    /**
     * Full countdown length used by startGame: 500 ms, which at the 50 ms tick interval gives
     * about ten onTick calls.
     */
    private static final long ADMOB_LENGTH_MILLISECONDS = 500;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select__photo_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is registered as the action bar only so it can be hidden at once, leaving
        // the screen without a bar.
        getSupportActionBar().hide();
        /*<---------------------Full Screen Mode--------------------*/
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // OR-ing adds the full-screen flag and keeps the window's other flags as they were.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
         /* Crashlytics */
        Fabric.with(new Fabric.Builder(this).kits(new Crashlytics()).debuggable(true).build());
        // Ad setup runs before any view is looked up, and it also starts the first countdown, so
        // mCountDownTimer already exists by the time onPause cancels it.
        SetAdd();



         /*<------------------All Views --------------------*/
        Eraser_image = (LinearLayout)findViewById(R.id.Eraser_image);

        undo_eraser = (LinearLayout)findViewById(R.id.undo_eraser);
        redo_eraser = (LinearLayout)findViewById(R.id.redo_eraser);
        size_set = (LinearLayout)findViewById(R.id.size_set);
        Zoom_Touch = (ImageView)findViewById(R.id.Zoom_Touch);
        image_Reset = (LinearLayout)findViewById(R.id.image_Reset);
        Eraser_size_ok = (ImageView)findViewById(R.id.Eraser_size_ok);
        Eraser_size_close   = (ImageView)findViewById(R.id.Eraser_size_close);
        seekbar_states = (LinearLayout)findViewById(R.id.seekbar_states);
        main_layout_eraser = (LinearLayout)findViewById(R.id.main_layout_eraser);
        layout_eraser = (LinearLayout)findViewById(R.id.layout_eraser);
        Zoom_layout= (LinearLayout)findViewById(R.id.Zoom_layout);
        close_eraser= (LinearLayout)findViewById(R.id.close_button_eraser);

        /*<------------------Save Image --------------------*/
        Eraser_image_yes   = (RelativeLayout) findViewById(R.id.Eraser_image_yes);
        Save_image   = (RelativeLayout) findViewById(R.id.Save_image);
        /*<------------------Redo Undo Apply Reject--------------------*/
        Redo_close = (ImageView)findViewById(R.id.Redo_close);
        Redo_done = (ImageView)findViewById(R.id.Redo_done);

        /*<------------------Zoom In Zoom Out--------------------*/
        Zoom_in = (ImageView)findViewById(R.id.Zoom_in);
        Zoom_out = (ImageView)findViewById(R.id.Zoom_out);

        /*<------------------Custom Font --------------------*/
        Typeface t = Typeface.createFromAsset(getAssets(), "bordersdividebutheartsshallconquer.ttf");
        // The asset font loaded above is applied to each of the seven labels below.
        TextView eraser_TV = (TextView)findViewById(R.id.eraser_TV);
        TextView Erase_TV = (TextView)findViewById(R.id.Erase_TV);
        TextView Sticker_TV = (TextView)findViewById(R.id.Sticker_TV);
        TextView Zoom_Touch_TV = (TextView)findViewById(R.id.Zoom_Touch_TV);
        TextView Reset_TV = (TextView)findViewById(R.id.Reset_TV);
        TextView undo_textview = (TextView)findViewById(R.id.undo_textview);
        TextView redo_textview = (TextView)findViewById(R.id.redo_textview);
        eraser_TV.setTypeface(t);
        Erase_TV .setTypeface(t);
        Sticker_TV .setTypeface(t);
        Zoom_Touch_TV .setTypeface(t);
        Reset_TV.setTypeface(t);
        redo_textview.setTypeface(t);
        undo_textview.setTypeface(t);



        scratchView = (WScratchView) findViewById(R.id.scratch_view);

        // Without extras, id stays null and is sent as null under "index" when saving.
        if(getIntent().getExtras()!=null)
        {
            id = getIntent().getStringExtra("id");
        }

        /*<-- Set Eraser Mode-->*/
        try
        {
            // Loads the shared cropped bitmap into the scratch view and turns scratching on, so
            // the screen opens ready to erase.
            scratchView.setScratchBitmap(Image_set_frame.croppedImage);
            scratchView.setEnabled(true);
            Bitmap bitmap = Image_set_frame.croppedImage;
            Log.e("bitmap Image Activity", String.valueOf(bitmap));
            {
                Resources resources = this.getResources();

                // Wrapping the bitmap in a BitmapDrawable with this activity's resources gives an
                // intrinsic size scaled for the screen density, and Save_image is then resized to
                // exactly that width and height so the frame fits the image.
                BitmapDrawable bDrawable = new BitmapDrawable(resources, bitmap);

               int bitmapWidth = bDrawable.getIntrinsicWidth();
                int bitmapHeight = bDrawable.getIntrinsicHeight();
                Log.e("bitmapWidth Get ", String.valueOf(bitmapWidth));
                Log.e("bitmapHeight Get ", String.valueOf(bitmapHeight));

                Log.e("widthdp Layout ", String.valueOf(bitmapWidth));
                Log.e("heightdp Layout ", String.valueOf(bitmapHeight));
                ViewGroup.LayoutParams layoutParams = Save_image.getLayoutParams();
                layoutParams.width = bitmapWidth;
                layoutParams.height = bitmapHeight;
                Save_image.setLayoutParams(layoutParams);
            }

        }
        catch(Exception e)
        {
            // Any exception in this block is only logged, and the panel setup below still runs.
            e.printStackTrace();
        }
        // Starting state: the main panel is hidden and layout_eraser is shown.
        main_layout_eraser.setVisibility(View.GONE);
        layout_eraser.setVisibility(View.VISIBLE);


        /*<--  Size Eraser Close -->*/
        Eraser_size_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and OK do the same thing: they close the size bar and return to the main
                // panel, because the seek bar listener has already applied the size as it moved.
                main_layout_eraser.setVisibility(View.VISIBLE);
                seekbar_states.setVisibility(View.GONE);
                layout_eraser.setVisibility(View.GONE);
            }
        });



        /*<--  Size Eraser Set -->*/
        Eraser_size_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same panel change as the close button; no value is read here.
                main_layout_eraser.setVisibility(View.VISIBLE);
                seekbar_states.setVisibility(View.GONE);
                layout_eraser.setVisibility(View.GONE);
            }
        });

         /*<--  Eraser redo Image -->*/
        redo_eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redo is left to the library, and setScratchAll(false) follows, as it also does
                // after undo and reset.
                scratchView.Redo();
                scratchView.setScratchAll(false);
            }
        });




         /*<--  Eraser undo Image -->*/
        undo_eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo follows the same pattern as redo: the library call first, then
                // setScratchAll(false).
                scratchView.undo();
                scratchView.setScratchAll(false);
            }
        });


        /*<-- Layout done Erase set -->*/
        Redo_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the main panel and hides both the size bar and layout_eraser.
                main_layout_eraser.setVisibility(View.VISIBLE);
                seekbar_states.setVisibility(View.GONE);
                layout_eraser.setVisibility(View.GONE);
            }
        });



        /*<-- Layout done Erase set -->*/
        Redo_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_layout_eraser.setVisibility(View.VISIBLE);
                seekbar_states.setVisibility(View.GONE);
                layout_eraser.setVisibility(View.GONE);
            }
        });


        /*<-- Zoom In button -->*/
        Zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds 1 to both axes, so the scale goes from 1 to 2 to 3.
                float x = scratchView.getScaleX();
                float y = scratchView.getScaleY();
                scratchView.setScaleX(x+1);
                scratchView.setScaleY(y+1);
            }
        });


        /*<-- Zoom Out button -->*/
        Zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float x = scratchView.getScaleX();
                float y = scratchView.getScaleY();
                // Math.max keeps the scale at 1 or more: from 3 a tap gives 2, then 1, and further
                // taps stay at 1.
                scratchView.setScaleX(Math.max(1, x - 1));
                scratchView.setScaleY(Math.max(1, y - 1));

            }
        });

        /*<-- size_set -->*/
        try
        {
            size_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Toggle: while the size bar is hidden, a tap shows it and hides both other
                     // panels; otherwise it hides the bar and brings back the main panel.
                     // layout_eraser ends up hidden in both cases.
                     if(seekbar_states.getVisibility() == View.GONE) {
                        seekbar_states.setVisibility(View.VISIBLE);
                        main_layout_eraser.setVisibility(View.GONE);
                        layout_eraser.setVisibility(View.GONE);
                    }
                    else {
                        seekbar_states.setVisibility(View.GONE);
                        main_layout_eraser.setVisibility(View.VISIBLE);
                        layout_eraser.setVisibility(View.GONE);

                    }


                }
            });

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }


             /* Eraser Set Image Button  Incase Eraser Mode */
        try
        {
            Eraser_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scratching is switched off here, and in this code only Zoom_Touch switches
                    // it back on after startup.
                    scratchView.setEnabled(false);
                     seekbar_states.setVisibility(View.GONE);
                    // Switches between main_layout_eraser and layout_eraser; the size bar has
                    // already been hidden above on every tap.
                    if(main_layout_eraser.getVisibility() == View.VISIBLE) {
                        main_layout_eraser.setVisibility(View.GONE);
                        layout_eraser.setVisibility(View.VISIBLE);
                    }
                    else {
                        main_layout_eraser.setVisibility(View.VISIBLE);
                        layout_eraser.setVisibility(View.GONE);

                    }
                    // Both callback methods are empty, so scratch percentage and finger lift are
                    // ignored; a new callback is set on each tap.
                    scratchView.setOnScratchCallback(new WScratchView.OnScratchCallback() {
                        public void onScratch(float percentage) {
                        }
                        public void onDetach(boolean fingerDetach) {


                        }
                    });
                }
            });

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }



             /* Incase Set Any Mode Tap On to Erase */
        try
        {
            Zoom_Touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Image_set_frame.CleanUpMemory() runs on every tap, before the panel check.
                    Image_set_frame.CleanUpMemory();
                    // This button only ever shows Zoom_layout and never hides it, and it
                    // re-enables scratching whether or not the panels changed.
                    if(Zoom_layout.getVisibility() == View.GONE) {
                        seekbar_states.setVisibility(View.GONE);
                        main_layout_eraser.setVisibility(View.GONE);
                        Zoom_layout.setVisibility(View.VISIBLE);
                     }
                    scratchView.setEnabled(true);
                }
            });

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }





            /*Image Reset to  Erase */
        try
        {
            image_Reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Reset shows the main panel and undoes the erasing through the library's
                        // resetView; layout_eraser and Zoom_layout keep their current visibility.
                        seekbar_states.setVisibility(View.GONE);
                        main_layout_eraser.setVisibility(View.VISIBLE);
                        scratchView.resetView();
                        scratchView.setScratchAll(false);

                }
            });

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }





        // Declared final so the anonymous listener below can read it.
        final SeekBar seekbar_image_erase = (SeekBar) findViewById(R.id.eraser_size);
        try
        {
            seekbar_image_erase.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {


                    // The bar's current progress is used directly as the reveal size, so progress
                    // 40 gives a reveal size of 40, and scratching is turned off while the size
                    // changes.
                    int textSize = seekbar_image_erase.getProgress();
                    scratchView.isScratchable();
                    if (scratchView != null) {
                        scratchView.setEnabled(false);
                        scratchView.setRevealSize(textSize);
                    }
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }


            /* Save Erase Image */
        Eraser_image_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try
                {
                    // Only a non-null output moves on to Image_set_frame; a null result keeps the
                    // user on this screen with nothing started.
                    eraser_output = scratchView.output();

                    if(eraser_output != null)
                    {
                        Intent i1 = new Intent(Eraser_Activty.this,Image_set_frame.class);
                        // The id taken from the launching intent goes back under the key "index".
                        i1.putExtra("index",id);
                        startActivity(i1);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        // Runs after the next activity has been started: a loaded ad is shown,
                        // otherwise the countdown restarts and an ad is requested if none is on
                        // the way.
                        showInterstitial();
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });




        /*<- Close Activity -->*/
        close_eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing starts Image_set_frame without the "index" extra and finishes this
                // activity, while saving leaves it on the back stack.
                Intent i1 = new Intent(Eraser_Activty.this,Image_set_frame.class);
                startActivity(i1);
                finish();
            }
        });














    }

    /**
     * Initializes Mobile Ads, creates the interstitial and asks for its first ad, then starts the
     * first countdown. The close listener calls startGame after each shown ad, so closing an ad
     * requests a new one and restarts the timer.
     */
    private void SetAdd()
    {
        // Create the InterstitialAd and set it up.
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Set the AdListener.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                startGame();
            }
        });
        // The ad is still loading at this point, so startGame makes no new request and only starts
        // the 500 ms countdown.
        startGame();


    }
    /**
     * Create the countdown timer, which counts down to zero.
     */
    private void createTimer(long milliseconds) {
        // The old timer is cancelled first, so two countdowns never run at once and overwrite
        // mTimerMilliseconds together.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Ticks every 50 ms and saves the time left; onFinish clears the in-progress flag.
        mCountDownTimer = new CountDownTimer(milliseconds, 50) {
            @Override
            public void onTick(long millisUnitFinished) {
                mTimerMilliseconds = millisUnitFinished;
            }
            @Override
            public void onFinish() {
                mGameIsInProgress = false;
            }
        };
    }

    /**
     * Resumes the timer.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only a countdown paused before it finished is restarted, from the saved time left:
        // paused with 200 ms left, it resumes for 200 ms.
        if (mGameIsInProgress) {
            resumeGame(mTimerMilliseconds);
        }
    }

    /**
     * Cancels the timer to release the resources.
     */
    @Override
    public void onPause() {
        // Cancelling leaves mGameIsInProgress and mTimerMilliseconds untouched, which is what lets
        // onResume pick the countdown up again.
        mCountDownTimer.cancel();
        super.onPause();
    }

    /**
     * Shows the interstitial ad if it is loaded. Otherwise restarts the timer.
     */
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise restart the timer.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // Without a ready ad, startGame asks for one if needed and restarts the countdown.
            startGame();
        }
    }

    /**
     * Requests a new interstitial if none is loading or loaded, then restarts the timer.
     */
    private void startGame() {
        // A request goes out only when no ad is loading or loaded, so repeated calls don't pile up
        // requests.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
        resumeGame(ADMOB_LENGTH_MILLISECONDS);
    }



    /**
     * Resumes the countdown timer.
     */
    private void resumeGame(long milliseconds) {
        // The flag is set before the timer starts so that a pause during this countdown gets
        // resumed.
        mGameIsInProgress = true;
        mTimerMilliseconds = milliseconds;
        // Create a new timer for the correct length and start it.
        createTimer(milliseconds);
        mCountDownTimer.start();
    }










}

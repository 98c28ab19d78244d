/*
 * Shows the user's photo over a frame, with horizontal lists of frames and stickers below, and
 * opens Eraser_Activty on that photo. onCreate fills both lists, then takes the photo from the
 * first source that applies: Eraser_Activty.eraser_output when an "index" extra arrived, then the
 * static croppedImage, and otherwise a content picker whose answer onActivityResult decodes into
 * croppedImage. Both bitmaps sit in static fields, so they outlast any one instance of this screen
 * and are shared with the eraser. The frame index goes out to the eraser as the string extra "id"
 * and comes back as "index".
 */
package com.galvetro.armysuitphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Launcher screen: the user's photo over a frame, with the frame and sticker lists; opens the
 * eraser on the photo.
 */
public class Image_set_frame extends AppCompatActivity {
    /**
     * The user's photo, which the eraser works on.
     */
    static Bitmap croppedImage;
    /**
     * Request code that onActivityResult checks, so only the picker's answer is decoded.
     */
    private static final int PICK_IMAGE = 1;
    ImageView frame_image,photo_image;
    RecyclerView frame_list,sticker_list;
    Button Eraser_button;
    ArrayList<Data_Model> frames = new ArrayList<Data_Model>();
    ArrayList<Data_Model> stickers = new ArrayList<Data_Model>();
    /**
     * Position in frames of the frame shown. It stays 0 unless an "index" extra sets it, and it
     * must be 0 or 1, the two frames added in onCreate, or frames.get throws.
     */
    int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_set_frame);
        frame_image = (ImageView)findViewById(R.id.frame_image);
        photo_image = (ImageView)findViewById(R.id.photo_image);
        frame_list = (RecyclerView)findViewById(R.id.frame_list);
        sticker_list = (RecyclerView)findViewById(R.id.sticker_list);
        Eraser_button = (Button)findViewById(R.id.Eraser_button);

        /*<------------------Frame and Sticker Lists --------------------*/
        frames.add(new Data_Model(R.drawable.frame_1));
        frames.add(new Data_Model(R.drawable.frame_2));
        stickers.add(new Data_Model(R.drawable.sticker_1));
        stickers.add(new Data_Model(R.drawable.sticker_2));
        frame_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frame_list.setAdapter(new RecyclerView_Adapter_Frame(this, frames));
        sticker_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sticker_list.setAdapter(new RecyclerView_Adapter_Stickers(this, stickers));

        /*<------------------Photo: erased output, user's photo, or ask for one --------------------*/
        if(getIntent().hasExtra("index"))
        {
            String value = getIntent().getStringExtra("index");
            // A missing string value gives frame 0. The string "1" gives index 1, which shows
            // frame_2. A non-numeric string makes parseInt throw.
            index = value == null ? 0 : Integer.parseInt(value);
            // The eraser's output replaces the photo on screen, while croppedImage itself is left
            // as it was.
            photo_image.setImageBitmap(Eraser_Activty.eraser_output);
        }
        else if(croppedImage != null)
        {
            photo_image.setImageBitmap(croppedImage);
        }
        else
        {
            // No photo yet, so another app is asked for any image. Until onActivityResult answers,
            // the screen shows only the frame.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
        // Runs after all three branches, so the frame is set even while a pick is pending.
        frame_image.setImageResource(frames.get(index).getImage());

        /*<------------------Open Eraser --------------------*/
        Eraser_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(Image_set_frame.this,Eraser_Activty.class);
                // Sent as a string, so the default frame goes out as "0".
                i1.putExtra("id",String.valueOf(index));
                startActivity(i1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a file that decodes to nothing, leaves the screen without a photo.
        if(requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null)
        {
            try
            {
                // A failure to open, read or close the stream is printed and leaves croppedImage
                // and the photo view as they were, even when decoding had already succeeded.
                InputStream in = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if(bitmap != null)
                {
                    // Kept in the static field, so a later instance of this screen reaches the
                    // else-if branch and shows this photo instead of asking again.
                    croppedImage = bitmap;
                    photo_image.setImageBitmap(croppedImage);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the runtime to reclaim memory; croppedImage and eraser_output stay, since both are
     * still shown.
     */
    static void CleanUpMemory()
    {
        // Only a request to the runtime, which may reclaim nothing.
        System.gc();
    }
}

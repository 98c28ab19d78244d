/*
 * Launches the screen, answers its photo request with a file URI, and waits for both lists to show
 * their images. It then walks the window's view tree depth first from the decor view. Each visible
 * TextView prints its text and each ImageView holding a BitmapDrawable prints its bitmap size,
 * both under the view's resource entry name.
 */
package com.galvetro.armysuitphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command (README): runs the app under Robolectric as a launcher does, answers its photo
 * request with the image file named by -Dphoto, and prints what the screen then shows. Its name
 * keeps it out of a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Image_set_frame screen = ImageSetFrameTest.launch();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Without -Dphoto, getProperty returns null and new File throws NullPointerException.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")));
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // Waiting puts the item images into the printout, but awaitItems gives up silently after
        // about ten seconds.
        ImageSetFrameTest.awaitItems(screen.frame_list, R.id.image_background_image_set);
        ImageSetFrameTest.awaitItems(screen.sticker_list, R.id.image_stickers);
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id prints with an empty name, as ": text".
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            System.out.println(id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable shown = (BitmapDrawable) ((ImageView) view).getDrawable();
            System.out.println(id + ": " + shown.getBitmap().getWidth() + "x" + shown.getBitmap().getHeight() + " image");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

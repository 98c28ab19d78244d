/*
 * Robolectric tests of Image_set_frame's three photo sources and of how it hands the photo to the
 * eraser. The static helpers here are also used by EraserTest and Start. croppedImage and
 * eraser_output are static, so each test sets the one that decides its branch before building the
 * screen. A value left over from an earlier test would otherwise change what onCreate does. Frames
 * and stickers are told apart by the colour of pixel (0,0), which the tests pin for frame_1,
 * frame_2, sticker_1 and sticker_2.
 */
package com.galvetro.armysuitphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ImageSetFrameTest {

    /** Starts Image_set_frame from its MAIN/LAUNCHER intent, as a launcher does. */
    static Image_set_frame launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent a launcher would send, with no extras, so onCreate never takes the "index"
        // branch.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Image_set_frame.class, intent).setup().get();
    }

    static Bitmap shown(ImageView view) {
        // Null when nothing is shown. A drawable other than BitmapDrawable makes the cast throw.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Idles the main looper until Glide has loaded every item of the list, for ten seconds at most. */
    static void awaitItems(RecyclerView list, int id) throws InterruptedException {
        // 500 rounds, each sleeping 20 ms, come to about ten seconds plus idling time. On timeout
        // it returns silently, and the caller's assertions then fail.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // An empty list counts as not loaded, so the loop keeps waiting through the first
            // layout pass.
            boolean loaded = list.getChildCount() > 0;
            for (int c = 0; c < list.getChildCount(); c++) {
                loaded &= ((ImageView) list.getChildAt(c).findViewById(id)).getDrawable() != null;
            }
            if (loaded) {
                return;
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void photoRequestAnsweredShowsPhotoOverFrameWithBothLists() throws Exception {
        // Cleared so that the launch takes the picker branch.
        Image_set_frame.croppedImage = null;
        Image_set_frame screen = launch();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());

        File file = File.createTempFile("photo", ".png");
        // The sides are unequal, so the assertions can tell width from height, and one pixel is
        // set so the decoded colour can be checked.
        BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x3366cc);
        ImageIO.write(image, "png", file);
        // Answers as the picker would, which runs onActivityResult with a file URI.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Bitmap photo = Image_set_frame.croppedImage;
        assertEquals(20, photo.getWidth());
        assertEquals(10, photo.getHeight());
        assertEquals(Color.rgb(0x33, 0x66, 0xcc), photo.getPixel(0, 0));
        // Compared by identity, so the view must show the very bitmap that was stored.
        assertSame(photo, shown(screen.photo_image));
        // Index 0 shows frame_1, known here by its corner pixel.
        assertEquals(Color.rgb(85, 107, 47), shown(screen.frame_image).getPixel(0, 0));

        // Each row holds the list id, the item's ImageView id, and the expected pixel (0,0) of
        // items 0 and 1, in the order the lists were filled.
        int[][] lists = {
                {R.id.frame_list, R.id.image_background_image_set, Color.rgb(85, 107, 47), Color.rgb(139, 69, 19)},
                {R.id.sticker_list, R.id.image_stickers, Color.rgb(30, 60, 160), Color.rgb(200, 30, 30)}};
        for (int[] list : lists) {
            RecyclerView view = screen.findViewById(list[0]);
            awaitItems(view, list[1]);
            assertEquals(2, view.getChildCount());
            for (int c = 0; c < 2; c++) {
                ImageView item = view.getChildAt(c).findViewById(list[1]);
                // Glide decodes to RGB_565, so each channel may lose its low bits.
                int pixel = shown(item).getPixel(0, 0);
                // RGB_565 keeps 5 bits of red and blue, so up to 7 can be lost, and 6 bits of
                // green, so up to 3. Tolerances of 8 and 4 cover those losses.
                assertEquals(Color.red(list[2 + c]), Color.red(pixel), 8);
                assertEquals(Color.green(list[2 + c]), Color.green(pixel), 4);
                assertEquals(Color.blue(list[2 + c]), Color.blue(pixel), 8);
            }
        }
    }

    @Test
    public void cancelledPickLeavesNoPhoto() {
        Image_set_frame.croppedImage = null;
        Image_set_frame screen = launch();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // RESULT_CANCELED with null data fails the guard in onActivityResult, so nothing is
        // decoded.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(Image_set_frame.croppedImage);
        assertNull(screen.photo_image.getDrawable());
    }

    @Test
    public void eraserButtonStartsEraserWithShownFrameIndex() {
        Image_set_frame.croppedImage = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Image_set_frame screen = launch();
        screen.Eraser_button.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Eraser_Activty.class.getName(), started.getComponent().getClassName());
        // "0", because without an "index" extra the index keeps its default.
        assertEquals("0", started.getStringExtra("id"));
    }

    @Test
    public void indexShowsEraserOutputOverThatFrame() {
        Eraser_Activty.eraser_output = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Passed as a string, since onCreate reads it with getStringExtra. "1" selects frame_2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Image_set_frame.class).putExtra("index", "1");
        Image_set_frame screen = Robolectric.buildActivity(Image_set_frame.class, intent).setup().get();
        // croppedImage is not consulted: the "index" branch comes first.
        assertSame(Eraser_Activty.eraser_output, shown(screen.photo_image));
        assertEquals(Color.rgb(139, 69, 19), shown(screen.frame_image).getPixel(0, 0));
    }
}

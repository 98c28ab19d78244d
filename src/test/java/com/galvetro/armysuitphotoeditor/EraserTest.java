/*
 * Drives Eraser_Activty under Robolectric along the path a user takes: the launcher screen holding
 * a photo, then its Eraser button, then the intent that button starts. Each test strokes the
 * WScratchView with synthetic touch events. It then checks either the pixels of the view's output
 * or the static eraser_output and the intent the eraser starts. A 100x100 red photo makes every
 * erased pixel show as transparent against red. Static fields on both activities carry state from
 * test to test, so open resets croppedImage each time.
 */
package com.galvetro.armysuitphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.winsontan520.WScratchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EraserTest {

    /** Opens the eraser as the app does: the launcher screen on the photo, then its Eraser button. */
    private ActivityController<Eraser_Activty> open(Bitmap photo) {
        // The launcher has a photo, so it asks for none; the eraser then gets the given one.
        Image_set_frame.croppedImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Image_set_frame launcher = ImageSetFrameTest.launch();
        // Swapped in only after the launch, so a null photo can reach the eraser without the
        // launcher asking for one.
        Image_set_frame.croppedImage = photo;
        launcher.Eraser_button.performClick();
        // Builds the eraser from the very intent the button started, so its "id" extra arrives.
        // setup carries it through create, start and resume.
        return Robolectric.buildActivity(Eraser_Activty.class, shadowOf(launcher).getNextStartedActivity()).setup();
    }

    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        return photo;
    }

    /** A finger stroke across the middle of the scratch view, left to right. */
    private static void stroke(Eraser_Activty eraser) {
        WScratchView view = eraser.scratchView;
        // Half the view's height, which the stub scales onto row 50 of a 100-pixel-high photo,
        // whatever size the layout gives the view.
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t. x runs from 0 to the full width, so after
        // scaling the stroke spans every column.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
    }

    private static boolean erasedAt(Eraser_Activty eraser, int x, int y) {
        // Reads the view's own output copy, so a test can check the view's state without saving.
        return eraser.scratchView.output().getPixel(x, y) == Color.TRANSPARENT;
    }

    @Test
    public void strokeThenSaveHandsOnErasedPhoto() {
        Eraser_Activty eraser = open(photo()).get();
        assertEquals(100, eraser.Save_image.getWidth());
        stroke(eraser);
        eraser.Eraser_image_yes.performClick();

        Bitmap output = Eraser_Activty.eraser_output;
        // A step of 9 samples columns 0, 9 … 99. Row 50 lies on the stroke, while rows 10 and 90
        // lie 40 pixels away and must stay red.
        for (int x = 0; x < 100; x += 9) {
            assertEquals(Color.TRANSPARENT, output.getPixel(x, 50));
            assertEquals(Color.RED, output.getPixel(x, 10));
            assertEquals(Color.RED, output.getPixel(x, 90));
        }
        Intent started = shadowOf(eraser).getNextStartedActivity();
        assertEquals(Image_set_frame.class.getName(), started.getComponent().getClassName());
        // Saving goes back to the launcher with the index the eraser was opened with as "id".
        assertEquals("0", started.getStringExtra("index"));
    }

    @Test
    public void undoRedoAndResetChangeTheOutput() {
        Eraser_Activty eraser = open(photo()).get();
        stroke(eraser);
        // Undo takes back the only stroke and redo restores it. Reset drops all strokes and also
        // empties the redo list, so the last redo restores nothing.
        eraser.undo_eraser.performClick();
        assertFalse(erasedAt(eraser, 50, 50));
        eraser.redo_eraser.performClick();
        assertTrue(erasedAt(eraser, 50, 50));
        eraser.image_Reset.performClick();
        assertFalse(erasedAt(eraser, 50, 50));
        eraser.redo_eraser.performClick();
        assertFalse(erasedAt(eraser, 50, 50));
    }

    @Test
    public void sizeChangeStopsErasingUntilZoomTouch() {
        Eraser_Activty eraser = open(photo()).get();
        // After size_set and a size of 10, a stroke is expected to erase nothing until Zoom_Touch
        // is clicked.
        eraser.size_set.performClick();
        ((SeekBar) eraser.findViewById(R.id.eraser_size)).setProgress(10);
        stroke(eraser);
        assertFalse(erasedAt(eraser, 50, 50));

        eraser.Zoom_Touch.performClick();
        stroke(eraser);
        assertTrue(erasedAt(eraser, 50, 50));
        // Rows 54 and 56 bound the width of the stroke. A spot at row 50 reaches pixel centre 54.5
        // (4.5 away) but not 56.5 (6.5 away), so the radius in photo pixels lies between those two
        // values.
        assertTrue(erasedAt(eraser, 50, 54));
        assertFalse(erasedAt(eraser, 50, 56));
    }

    @Test
    public void zoomInEnlargesAndZoomOutShrinksBack() {
        Eraser_Activty eraser = open(photo()).get();
        eraser.Zoom_Touch.performClick();
        eraser.Zoom_in.performClick();
        // A delta of 0 demands the exact scale: one zoom-in gives 2, and two zoom-outs must end
        // exactly at 1.
        assertEquals(2f, eraser.scratchView.getScaleX(), 0f);
        assertEquals(2f, eraser.scratchView.getScaleY(), 0f);
        eraser.Zoom_out.performClick();
        eraser.Zoom_out.performClick();
        assertEquals(1f, eraser.scratchView.getScaleX(), 0f);
        assertEquals(1f, eraser.scratchView.getScaleY(), 0f);
    }

    @Test
    public void closeReturnsWithoutOutput() {
        Bitmap earlier = photo();
        // A sentinel checked by identity at the end, which proves that closing writes no new
        // output.
        Eraser_Activty.eraser_output = earlier;
        Eraser_Activty eraser = open(photo()).get();
        stroke(eraser);
        eraser.close_eraser.performClick();
        Intent started = shadowOf(eraser).getNextStartedActivity();
        assertEquals(Image_set_frame.class.getName(), started.getComponent().getClassName());
        // Without "index", the launcher takes its croppedImage branch instead of showing
        // eraser_output.
        assertFalse(started.hasExtra("index"));
        assertTrue(eraser.isFinishing());
        assertSame(earlier, Eraser_Activty.eraser_output);
    }

    @Test
    public void saveWithoutPhotoStaysOpen() {
        // The eraser opens with a null photo. Saving is expected to start nothing and leave the
        // eraser running.
        Eraser_Activty eraser = open(null).get();
        eraser.Eraser_image_yes.performClick();
        assertNull(shadowOf(eraser).getNextStartedActivity());
        assertFalse(eraser.isFinishing());
    }

    @Test
    public void survivesPauseAndResume() {
        ActivityController<Eraser_Activty> controller = open(photo());
        // After a pause and resume, the view must still erase under the finger.
        controller.pause().resume();
        stroke(controller.get());
        assertTrue(erasedAt(controller.get(), 50, 50));
    }
}

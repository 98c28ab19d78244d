/*
 * Keeps each touch stroke as a list of circular spots in bitmap pixels. Whenever a new bitmap,
 * undo, redo or reset changes that list, it rebuilds the erased copy by replaying the kept strokes
 * over the scratch bitmap. A new stroke empties the redo list.
 */
package com.winsontan520;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the WScratchView scratch library, which no registry serves with the members the
 * eraser calls: shows its scratch bitmap scaled to its bounds and erases it under the finger.
 * Erased pixels are computed on a copy of the bitmap, pixel by pixel.
 */
public class WScratchView extends View {

    public interface OnScratchCallback {
        void onScratch(float percentage);

        void onDetach(boolean fingerDetach);
    }

    private Bitmap scratchBitmap;
    /** The scratch bitmap with the strokes erased. */
    private Bitmap erased;
    /** Each stroke is a list of spots {x, y, radius} in bitmap pixels. */
    private final List<List<float[]>> strokes = new ArrayList<>();
    private final List<List<float[]>> undone = new ArrayList<>();
    private List<float[]> stroke;
    private float lastX, lastY;
    private int revealSize = 30;
    private boolean scratchAll;
    private OnScratchCallback callback;

    public WScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScratchBitmap(Bitmap bitmap) {
        scratchBitmap = bitmap;
        strokes.clear();
        undone.clear();
        redraw();
    }

    public void setRevealSize(int size) {
        revealSize = size;
    }

    public void setScratchAll(boolean scratchAll) {
        this.scratchAll = scratchAll;
        invalidate();
    }

    public boolean isScratchable() {
        return isEnabled() && scratchBitmap != null;
    }

    public void setOnScratchCallback(OnScratchCallback callback) {
        this.callback = callback;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            redraw();
        }
    }

    public void Redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            redraw();
        }
    }

    public void resetView() {
        strokes.clear();
        undone.clear();
        redraw();
    }

    /** A new bitmap: the scratch bitmap with its erased pixels transparent, or null without one. */
    public Bitmap output() {
        if (scratchBitmap == null) {
            return null;
        }
        if (scratchAll) {
            Bitmap all = erased.copy(Bitmap.Config.ARGB_8888, true);
            all.eraseColor(Color.TRANSPARENT);
            return all;
        }
        return erased.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isScratchable()) {
            return false;
        }
        float scale = getWidth() > 0 ? scratchBitmap.getWidth() / (float) getWidth() : 1;
        float x = event.getX() * scale;
        float y = getHeight() > 0 ? event.getY() * scratchBitmap.getHeight() / getHeight() : event.getY();
        float radius = revealSize * scale / 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stroke = new ArrayList<>();
                strokes.add(stroke);
                undone.clear();
                addSpot(x, y, radius);
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke == null) {
                    return false;
                }
                // Spots half a radius apart cover the path between two touch points.
                int steps = (int) Math.ceil(Math.hypot(x - lastX, y - lastY) / Math.max(1, radius / 2));
                for (int i = 1; i <= steps; i++) {
                    addSpot(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps, radius);
                }
                if (callback != null) {
                    callback.onScratch(erasedPercentage());
                }
                break;
            case MotionEvent.ACTION_UP:
                stroke = null;
                if (callback != null) {
                    callback.onDetach(true);
                }
                break;
            default:
                return false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (erased != null && !scratchAll) {
            canvas.drawBitmap(erased, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    private void addSpot(float x, float y, float radius) {
        float[] spot = {x, y, radius};
        stroke.add(spot);
        erase(spot);
    }

    /** Makes the pixels within the spot transparent. */
    private void erase(float[] spot) {
        int r = (int) Math.ceil(spot[2]);
        for (int py = Math.max(0, (int) spot[1] - r); py <= Math.min(erased.getHeight() - 1, spot[1] + r); py++) {
            for (int px = Math.max(0, (int) spot[0] - r); px <= Math.min(erased.getWidth() - 1, spot[0] + r); px++) {
                float dx = px + 0.5f - spot[0], dy = py + 0.5f - spot[1];
                if (dx * dx + dy * dy <= spot[2] * spot[2]) {
                    erased.setPixel(px, py, Color.TRANSPARENT);
                }
            }
        }
    }

    /** Makes the erased bitmap anew from the scratch bitmap and the strokes kept. */
    private void redraw() {
        erased = scratchBitmap == null ? null : scratchBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (erased != null) {
            for (List<float[]> kept : strokes) {
                for (float[] spot : kept) {
                    erase(spot);
                }
            }
        }
        invalidate();
    }

    private float erasedPercentage() {
        int count = 0;
        for (int py = 0; py < erased.getHeight(); py++) {
            for (int px = 0; px < erased.getWidth(); px++) {
                if (erased.getPixel(px, py) == Color.TRANSPARENT) {
                    count++;
                }
            }
        }
        return 100f * count / (erased.getWidth() * erased.getHeight());
    }
}

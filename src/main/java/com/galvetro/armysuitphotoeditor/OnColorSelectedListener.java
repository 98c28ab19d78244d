package com.galvetro.armysuitphotoeditor;

/**
 * Listener for color selection.
 */
public interface OnColorSelectedListener
{
    /**
     * Called when a color has been selected.
     * @param color
     *      a packed 32 bit {@link android.graphics.Color} representing the selected color.
     */
    void onColorSelected(int color);
}

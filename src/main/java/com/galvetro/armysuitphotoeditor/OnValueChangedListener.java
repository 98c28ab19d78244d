package com.galvetro.armysuitphotoeditor;

/**
 * An interface for listening to value changes.
 */
public interface OnValueChangedListener
{
    /**
     * Called when the value changes.
     *
     * @param value the new value.
     */
    void onValueChanged(float value);
}

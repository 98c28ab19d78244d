package com.galvetro.armysuitphotoeditor;

/**
 * A list item: the drawable resource id of a frame or sticker image.
 */
public class Data_Model
{
    private int image;
    public Data_Model(int image)
    {
        this.image = image;
    }

    public int getImage()
    {
        return image;
    }
}

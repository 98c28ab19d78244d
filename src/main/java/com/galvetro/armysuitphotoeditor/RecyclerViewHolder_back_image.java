/*
 * Keeps the ImageView of one item_row view, found once by id, which RecyclerView_Adapter_Frame
 * fills with a frame image each time the row is bound.
 */
package com.galvetro.armysuitphotoeditor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * View holder for a background image item.
 */

public class RecyclerViewHolder_back_image extends RecyclerView.ViewHolder
{
    public ImageView imageview;
    public RecyclerViewHolder_back_image(View itemView)
    {
        super(itemView);
        this.imageview = (ImageView) itemView.findViewById(R.id.image_background_image_set);
    }
}

/*
 * Keeps the ImageView of one sticker item, found once by id, so RecyclerView_Adapter_Stickers can
 * fill it on each bind without searching again.
 */
package com.galvetro.armysuitphotoeditor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * View holder for a sticker item.
 */

public class RecyclerViewHolder_Stickeers extends RecyclerView.ViewHolder
{
    public ImageView imageview;
    public RecyclerViewHolder_Stickeers(View itemView)
    {
        super(itemView);
        this.imageview = (ImageView) itemView.findViewById(R.id.image_stickers);
    }
}

/*
 * Supplies a RecyclerView with one row for each Data_Model in the given list, each row showing
 * that item's image. onCreateViewHolder inflates item_row and wraps it in
 * RecyclerViewHolder_back_image, and onBindViewHolder then has Glide load the item's getImage()
 * value, passed through Integer.valueOf, as a bitmap into the holder's ImageView. The list is kept
 * by reference, so the RecyclerView shows later changes to it only after the adapter is notified.
 * A null list gives zero rows.
 */
package com.galvetro.armysuitphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.ArrayList;

/**
 * Adapter showing frame images.
 */

public class RecyclerView_Adapter_Frame extends RecyclerView.Adapter<RecyclerViewHolder_back_image>
{

    private ArrayList<Data_Model> arrayList;
    private Context context;
    public RecyclerView_Adapter_Frame(Context context, ArrayList<Data_Model> arrayList)
    {
        this.context=context;
        this.arrayList=arrayList;

    }

    @Override
    public int getItemCount()
    {
        return (null != arrayList ? arrayList.size() : 0);
    }


    @Override
    public void onBindViewHolder(final  RecyclerViewHolder_back_image holder,final int position)
    {
            // Glide treats an Integer model as an Android resource id. Because the target wraps
            // the holder's own ImageView, the request is tied to that view, so binding a recycled
            // holder replaces its earlier load, and the finished bitmap is set on the view
            // directly.
            Glide.with(context)
                    .load(Integer.valueOf(arrayList.get(position).getImage()))
                    .asBitmap()
                    .into(new ViewTarget<ImageView, Bitmap>(holder.imageview) {
                              @Override
                              public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                  holder.imageview.setImageBitmap(resource);
                              }
                          }
                    );

    }

    /**
     * RecyclerView decides how many holders to create and reuses them; each call builds one fresh
     * holder from item_row.
     */
    @Override
    public RecyclerViewHolder_back_image onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Not attached here, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row,viewGroup,false);
        return new RecyclerViewHolder_back_image(view);
    }
}

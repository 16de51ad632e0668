/*
 * Binds each SkinModel to an item_skin cell showing its asset thumbnail and a heart for whether
 * its id is in the favourite list. Tapping the heart edits that list in place and reports the
 * whole list; tapping the cell reports the skin. Both reports go to the optional OnClickItem, and
 * are skipped when none is set.
 */
package com.syvotix.free.skinsforminecraft.main;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvotix.free.skinsforminecraft.R;

import java.util.List;

/**
 * Grid adapter for all skins; the heart of an item toggles its id in listFavorite.
 */
class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.HolderView> {

    List<SkinModel> listSkin;
    /**
     * Held by reference, so heart taps change the caller's list too.
     */
    List<String> listFavorite;

    OnClickItem onClickItem;

    public RecyclerAdapter(List<SkinModel> listSkin, List<String> listFavorite) {
        this.listSkin = listSkin;
        this.listFavorite = listFavorite;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Swaps in the new list and redraws every cell, since any heart may differ.
     */
    public void setListFavorite(List<String> listFavorite) {
        this.listFavorite = listFavorite;
        notifyDataSetChanged();
    }

    public class HolderView extends RecyclerView.ViewHolder {
        ImageView imgSkin, imgFavorite;

        public HolderView(@NonNull View itemView) {
            super(itemView);
            imgSkin = itemView.findViewById(R.id.imgSkin);
            imgFavorite = itemView.findViewById(R.id.imgFavorite);
        }
    }

    @NonNull
    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skin, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderView holder, int position) {
        SkinModel skin = listSkin.get(position);
        // Thumbnails load through Glide from assets/thumbnail/ followed by the id and .png.
        Glide.with(holder.itemView.getContext()).load(Uri.parse("file:///android_asset/thumbnail/" + skin.getId() + ".png")).into(holder.imgSkin);
        // ic_heart_1 marks a favourite and ic_heart_2 any other skin.
        holder.imgFavorite.setImageResource(listFavorite.contains(skin.getId()) ? R.drawable.ic_heart_1 : R.drawable.ic_heart_2);
        holder.imgFavorite.setOnClickListener(v -> {
            // Toggle: remove returns true when the id was present, otherwise the id is added. A
            // favourite thus drops out of the list and any other skin joins it.
            if (!listFavorite.remove(skin.getId())) {
                listFavorite.add(skin.getId());
            }
            // Redraws only this cell, at the position captured when it was bound.
            notifyItemChanged(position);
            if (onClickItem != null) {
                // The listener receives the whole updated list, not just the changed id.
                onClickItem.onClickItemFavorite(listFavorite);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (onClickItem != null) {
                onClickItem.onClickItem(skin);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listSkin.size();
    }

    public interface OnClickItem {
        void onClickItem(SkinModel model);

        void onClickItemFavorite(List<String> list);
    }
}

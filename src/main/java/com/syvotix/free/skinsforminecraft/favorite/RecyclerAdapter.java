/*
 * Binds a list of skins to grid cells that show each skin's thumbnail from the app assets. A tap
 * passes the skin at that cell to the OnClickItem set by the owner. setListSkin swaps the whole
 * list and redraws every cell.
 */
package com.syvotix.free.skinsforminecraft.favorite;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvotix.free.skinsforminecraft.R;
import com.syvotix.free.skinsforminecraft.main.SkinModel;

import java.util.List;

class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.HolderView> {

    /**
     * Must not be null, because getItemCount reads its size.
     */
    List<SkinModel> listSkin;
    List<String> listFavorite;

    OnClickItem onClickItem;

    /**
     * May be left unset; taps are then ignored.
     */
    public void setOnClickItem(RecyclerAdapter.OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public RecyclerAdapter(List<SkinModel> listSkin) {
        this.listSkin = listSkin;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible cell is bound
     * again.
     */
    public void setListSkin(List<SkinModel> list) {
        this.listSkin = list;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skin_favorite, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderView holder, int position) {
        Glide.with(holder.itemView.getContext()).load(Uri.parse("file:///android_asset/thumbnail/" + listSkin.get(position).getId() + ".png")).into(holder.imgSkin);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem != null) {
                    // Uses the position captured when this cell was bound to pick the skin from
                    // the current list.
                    onClickItem.onClickItem(listSkin.get(position));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return listSkin.size();
    }

    public interface OnClickItem {
        void onClickItem(SkinModel skinModel);
    }
}

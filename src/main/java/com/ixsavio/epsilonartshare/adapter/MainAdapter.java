/*
 * Binds the home screen's vertical list of sections, each HomeListResult becoming a titled row
 * with its own horizontal RecyclerView of artworks. For every row, convert builds a new
 * ChildAdapter over that row's artwork list, plus a click listener that opens one of two detail
 * activities depending on the artwork's type. Rows of home type 5 or -2 get a shaded background, a
 * bold title and countdown mode. In countdown mode ChildAdapter also shows the time left, the
 * current price and whether the logged-in user is the highest bidder.
 */
package com.ixsavio.epsilonartshare.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.activity.artshare.ArtDetailActivity;
import com.ixsavio.epsilonartshare.activity.artshare.ArtSaleOnlyDetailActivity;
import com.ixsavio.epsilonartshare.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.RVCommonAdapter;
import com.ixsavio.epsilonartshare.adapter.recyclerview.base.ViewHolder;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.common.view.HorizontalRecyclerView;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.result.ArtWorkListResult;
import com.ixsavio.epsilonartshare.result.HomeListResult;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RVCommonAdapter<HomeListResult> {
    /**
     * Shared scratch list, overwritten with each artwork's parsed image URLs whenever ChildAdapter
     * binds a card.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * This field and the next hold only the most recently bound row's child adapter and list; each
     * convert call replaces them.
     */
    private ChildAdapter childAdapter;
    private HorizontalRecyclerView horizontalRecyclerView;

    public MainAdapter(Context context, int layoutId, List<HomeListResult> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final HomeListResult item, int position) {
        holder.setText(R.id.tv_type_name, item.getArtworkSource());
        boolean hasCountdown = false;
        // Home types 5 and -2 are the countdown rows. The white background in the else branch
        // matters because a recycled row view may still carry the shaded one.
        if (item.getHomeType() == 5 || item.getHomeType() == -2) {
            holder.setBackgroundRes(R.id.layout_main_item, R.color.main_layout_item_background);
            TextView textView = ((TextView) holder.getView(R.id.tv_type_name));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            hasCountdown = true;
        } else {
            holder.setBackgroundRes(R.id.layout_main_item, R.color.white);
        }

        horizontalRecyclerView = holder.getView(R.id.rv_item);
        horizontalRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) horizontalRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        horizontalRecyclerView.setLayoutManager(layoutManager);
        // Prefetch and view-cache sizes are both capped at three: a list of 2 artworks gets 2 for
        // each, a list of 10 gets 3.
        layoutManager.setInitialPrefetchItemCount(item.getArtworkList().size() >= 3 ? 3 : item.getArtworkList().size());
        horizontalRecyclerView.setItemViewCacheSize(item.getArtworkList().size() < 3 ? item.getArtworkList().size() : 3);
        // A new ChildAdapter is made on every bind, so the horizontal list is rebuilt whenever the
        // outer row is recycled or rebound.
        childAdapter = new ChildAdapter(context, R.layout.activity_main_child_item, item.getArtworkList(), hasCountdown);
        childAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Shows the spinner, then starts ArtSaleOnlyDetailActivity for artwork type 1 and
                // ArtDetailActivity for any other type, passing the artwork id under the extra key
                // artworkId.
                LoadingDialog.showSpinLoading();
                Intent intent = item.getArtworkList().get(position).getType()==1 ? new Intent(context, ArtSaleOnlyDetailActivity.class) : new Intent(context, ArtDetailActivity.class);
                intent.putExtra("artworkId", item.getArtworkList().get(position).getId());
                context.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        horizontalRecyclerView.setAdapter(childAdapter);
    }

    /**
     * Binds one artwork card: the first image, the artist name, a mark for type 2 and, when
     * showCountdown is set, the auction details.
     */
    public class ChildAdapter extends RVCommonAdapter<ArtWorkListResult> {
        private boolean showCountdown;

        public ChildAdapter(Context context, int layoutId, List<ArtWorkListResult> datas, boolean showCountdown) {
            super(context, layoutId, datas);
            this.showCountdown = showCountdown;
        }

        @Override
        protected void convert(ViewHolder holder, ArtWorkListResult item, int position) {
            // Only entry 0 of the parsed list is loaded, without animation, and only if it is
            // non-empty; an empty list loads nothing.
            imageUrls = StringUtils.parseStrings(item.getImgUrl());
            ImageView imageView = holder.getView(R.id.img_pic);
            if (imageUrls.size() > 0) {
                String url = imageUrls.get(0);
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.loadNoAnimate(context, url, imageView);
                }
            }

            holder.setText(R.id.tv_artist_name, item.getArtistName());
            // INVISIBLE rather than GONE keeps the card layout the same for unmarked types.
            holder.setVisibility(R.id.img_mark, item.getType() == 2 ? View.VISIBLE : View.INVISIBLE);
            if (showCountdown) {
                // A null countdown hides the time, price and bidder views and returns.
                if(item.getCountdown()==null){
                    holder.setVisibility(R.id.tv_bidding_time, View.INVISIBLE);
                    holder.setVisibility(R.id.tv_bidding_sum, View.INVISIBLE);
                    holder.setVisibility(R.id.tv_bidding_info, View.INVISIBLE);
                    // Returning here skips the code below that makes these views visible again.
                    return;
                }
                // State 5 shows the sold label in place of a countdown.
                if (item.getState() == 5) {
                    holder.setText(R.id.tv_bidding_time, context.getString(R.string.lots_solded));
                } else {
                    // An unparsable countdown falls back to 0 seconds and shows 0 hours 0 minutes.
                    int second = 0;
                    try {
                        second = Integer.parseInt(item.getCountdown());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The countdown is read as seconds: 7384 gives 123 total minutes, which is 2
                    // hours and 3 minutes. Math.abs turns a negative countdown into the same
                    // positive figures.
                    int totalMinutes = Math.abs(second / 60);
                    int hour = Math.abs(totalMinutes / 60);
                    int minutes = Math.abs(totalMinutes % 60);
                    holder.setText(R.id.tv_bidding_time, context.getString(R.string.hours_minutes_left, String.valueOf(hour), String.valueOf(minutes)));
                }
                holder.setVisibility(R.id.tv_bidding_time, View.VISIBLE);
                holder.setVisibility(R.id.tv_bidding_sum, View.VISIBLE);
                holder.setText(R.id.tv_bidding_sum, TextFormatter.formatCurrency(item.getCurrentPrice()));
                // The highest-bidder line appears only when a user is logged in and their id
                // equals the artwork's userId; otherwise it is hidden but keeps its space.
                if (UserPrefs.isLoggedIn() && item.getUserId() == UserPrefs.getUserId()) {
                    holder.setText(R.id.tv_bidding_info,R.string.you_are_the_highest_bidder);
                    holder.setVisibility(R.id.tv_bidding_info, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_bidding_info, View.INVISIBLE);
                }
            }
        }
    }
}

/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager that asks the subclass for the
 * next page once the end of the list comes into view. After a request it stays in a loading state
 * until the item count grows past the count it last recorded, so only one page is requested for
 * each growth of the list.
 */
package com.ixsavio.epsilonartshare.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;
    private int currentPage;
    private int previousTotal = 0;
    private boolean loading;

    private int visibleItemCount, totalItemCount, firstVisibleItem;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        // The cast throws if the RecyclerView uses a layout manager that is not a
        // LinearLayoutManager.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // While loading, any rise in item count marks the page as arrived and makes the new
            // total the baseline for the next wait.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Fires when the first visible position reaches total minus visible count: with 20 items
        // and 5 child views it fires once position 15 is first visible. currentPage starts at 0,
        // so the first call passes 1.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);

}

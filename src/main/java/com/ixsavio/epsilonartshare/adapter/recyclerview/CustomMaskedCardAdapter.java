/*
 * Shows a customer's saved payment sources as masked card rows in one of two modes: mode 0 gives
 * each row a remove action behind a confirmation dialog, and any other mode lets the user select
 * at most one card by tapping it. Both setCustomerSourceList and updateCustomer clear the internal
 * list and the selection, then copy in only entries that are cards or card-type sources. The
 * selectedIndex is shared by click handling, setSelectedSource, binding and getSelectedSource;
 * each change triggers a full rebind that marks the matching row. Removal itself is left to the
 * CardRemoveListener, which receives the confirmed position.
 */
package com.ixsavio.epsilonartshare.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.common.utils.stripe.CustomMaskedCardView;
import com.stripe.android.model.Customer;
import com.stripe.android.model.CustomerSource;
import com.stripe.android.model.Source;

import java.util.ArrayList;
import java.util.List;

public class CustomMaskedCardAdapter extends RecyclerView.Adapter<CustomMaskedCardAdapter.CardViewHolder> {
    private Context context;
    @NonNull
    private List<CustomerSource> sourceList;
    /**
     * -1 means nothing is selected, and getSelectedSource then returns null.
     */
    private int selectedIndex = -1;
    // 0: cards show a remove action; otherwise cards are selectable
    private int mode;
    private CardRemoveListener removeListener;

    class CardViewHolder extends RecyclerView.ViewHolder {
        CustomMaskedCardView cardView;
        /**
         * Rewritten on every bind so that the click handlers, created once per holder, act on the
         * row currently shown rather than the one the holder was first bound to.
         */
        int index;
        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.masked_card_item);
            // The mode is read when the holder is created, so each holder gets either the remove
            // handler or the select handler, never both.
            if (mode == 0) {
                cardView.setOnRemoveClickListener(() -> {
                    showRemoveDialog(index);
                });
            } else {
                itemView.setOnClickListener(v -> {
                    // Tapping the card that is already selected does nothing, so a selection can
                    // move to another card but cannot be cleared by the user.
                    if (cardView.isSelected()) return;
                    // The toggle gives immediate feedback; updateSelectedIndex then rebinds all
                    // rows, and onBindViewHolder sets each row's state from position ==
                    // selectedIndex, which unmarks the previous card.
                    cardView.toggleSelected();
                    updateSelectedIndex(index);
                });
            }
        }

        void setIndex(int index) {
            this.index = index;
        }

        void setMaskedCardData(CustomerSource source) {
            cardView.setCustomerSource(source);
        }

        void setSelected(boolean selected) {
            cardView.setSelected(selected);
        }

        void setCardType(int type) {
            cardView.setType(type);
        }
    }

    public CustomMaskedCardAdapter(Context context, @NonNull List<CustomerSource> sourceList, int mode, CardRemoveListener listener) {
        this.context = context;
        // The caller's list is not kept; setCustomerSourceList copies its entries into this new
        // list, so later changes to the caller's list do not reach the adapter.
        this.sourceList = new ArrayList<>();
        this.mode = mode;
        this.removeListener = listener;
        setCustomerSourceList(sourceList);
    }

    private void addCustomerSourceIfSupported(CustomerSource... sources) {
        if (sources == null) {
            return;
        }
        for (CustomerSource source : sources) {
            // Entries that are neither a card nor a "card" source are dropped, so positions can
            // shift: the input [card, other source, card] ends up as two rows at positions 0 and
            // 1.
            if (source.asCard() != null || canDisplaySource(source.asSource())) {
                sourceList.add(source);
            }
        }
        // A single refresh is issued after all entries have been added, instead of one refresh per
        // entry.
        notifyDataSetChanged();
    }

    private boolean canDisplaySource(@Nullable Source source) {
        return source != null && "card".equals(source.getType());
    }

    private void updateSelectedIndex(int newIndex) {
        selectedIndex = newIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sourceList.size();
    }

    @Nullable
    public CustomerSource getSelectedSource() {
        if (selectedIndex == -1) {
            return null;
        }
        return sourceList.get(selectedIndex);
    }

    public void setCustomerSourceList(@NonNull List<CustomerSource> newSourceList) {
        sourceList.clear();
        // Reset before refilling, because an old index could point past the end of the new list or
        // at a different card.
        selectedIndex = -1;
        addCustomerSourceIfSupported(newSourceList.toArray(new CustomerSource[newSourceList.size()]));
    }

    /**
     * Called to move the system to a select a specific card. Returns false if that card cannot
     * be found.
     *
     * @param newSourceId the id of the card you wish to be selected
     * @return {@code true} if it was successfully set, {@code false} if it could not be found
     */
    public boolean setSelectedSource(String newSourceId) {
        for (int i = 0; i < sourceList.size(); i++) {
            CustomerSource customerSource = sourceList.get(i);
            // Only kept entries are searched, and the first id that matches wins; an id that was
            // filtered out returns false and leaves the selection unchanged.
            if (newSourceId.equals(customerSource.getId())) {
                updateSelectedIndex(i);
                return true;
            }
        }
        return false;
    }

    public void updateCustomer(Customer customer) {
        sourceList.clear();
        selectedIndex = -1;
        CustomerSource[] sources = new CustomerSource[customer.getSources().size()];
        addCustomerSourceIfSupported(customer.getSources().toArray(sources));
        final String newDefaultSource = customer.getDefaultSource();
        // With no default source the selection is cleared. If the default is not among the kept
        // entries, nothing is selected.
        if (newDefaultSource == null) {
            updateSelectedIndex(-1);
        } else {
            setSelectedSource(newDefaultSource);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_card_item, parent, false);
        return new CardViewHolder(frameLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        holder.setMaskedCardData(sourceList.get(position));
        holder.setIndex(position);
        // Mode 0 rows use card type 0 with no selection state; other modes use type 1 and get
        // their selected flag from selectedIndex.
        if (mode == 0) {
            holder.setCardType(0);
        } else {
            holder.setCardType(1);
            holder.setSelected(position == selectedIndex);
        }
    }


    /**
     * The index is the row position captured at click time. This adapter does not remove the entry
     * from sourceList itself.
     */
    private void showRemoveDialog(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(R.string.be_sure_remove_this_credit_card)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    removeListener.onRemove(index);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.cancel();
                });
        builder.create();
        builder.show();
    }

    public interface CardRemoveListener {
        void onRemove(int index);
    }
}

/*
 * Shows a summary of one artwork lot together with the number of interests to be reallocated, and
 * adds a fee line when UserPrefs.getRealTimes() is zero or less. The constructor builds the views
 * and picks a layout by mode: mode 0 shows the cancel and confirm buttons without a title, and any
 * other mode shows the title and hides both buttons. Data arrives through setArtwork and
 * setInterestAmount but is bound only in onCreate, so both setters must be called before the
 * dialog is first shown. Confirm calls the ConfirmListener and then cancels.
 */
package com.ixsavio.epsilonartshare.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixsavio.banner.text.StringUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.TextFormatter;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;

import java.util.List;

public class SelectLotConfirmDialog extends AlertDialog implements View.OnClickListener {
    private ConstraintLayout titleLayout;
    private TextView titleText;
    private ImageView closeButton;
    private ImageView artworkImage;
    private TextView refNoText;
    private TextView introText;
    private TextView descText;
    private TextView label1Text;
    private TextView label2Text;
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * When null, bindArtwork returns without touching the views, so every field keeps its layout
     * default.
     */
    private ArtworkDetailsResult artwork;
    private int interestAmount;
    /**
     * 0 selects the confirm layout with buttons; any other value selects the titled layout that
     * has only the close button.
     */
    private int mode;

    private ConfirmListener listener;
    private View dialogView;

    public SelectLotConfirmDialog(@NonNull Context context, int themeResId, int mode, ConfirmListener listener) {
        super(context, themeResId);
        this.mode = mode;
        this.listener = listener;
        initViews();
    }

    private void bindArtwork() {
        if (artwork != null) {
            // Only the first parsed image URL is loaded; an empty list leaves the image view
            // unchanged.
            List<String> imgs = StringUtils.parseStrings(artwork.getImgUrl());
            if (imgs.size() > 0) {
                ImageLoader.load(getContext(), imgs.get(0), artworkImage);
            }
            refNoText.setText(getContext().getString(R.string.lot_reference_2, artwork.getReferenceNo()));
            introText.setText(TextFormatter.artistLine(artwork));
            descText.setText(TextFormatter.describeArtwork(artwork));
            // Builds the label from the resource text, a space and the raw count; an amount of 12
            // gives the label text followed by " 12".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder
                    .append(getContext().getString(R.string.number_of_interests_reallocated))
                    .append(" ")
                    .append(interestAmount);
            label1Text.setText(stringBuilder.toString());

            if (UserPrefs.getRealTimes() <= 0) {
                label2Text.setVisibility(View.VISIBLE);
                // interestAmount * 0.01 * 100 rounds back to the amount itself, e.g. 37 -> 0.37 ->
                // 37.0 -> 37, which goes to formatCurrency as a long.
                int fee = (int) Math.round(interestAmount * 0.01 * 100);
                label2Text.setText(getContext().getString(R.string.reallocate_poundage_2, TextFormatter.formatCurrency((long) fee)));
            } else {
                label2Text.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        dialogView = View.inflate(getContext(), R.layout.dialog_select_lot_confirm, null);
        titleLayout = dialogView.findViewById(R.id.layout_title);
        titleText = dialogView.findViewById(R.id.tv_title);
        closeButton = dialogView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        artworkImage = dialogView.findViewById(R.id.pic_artwork);
        refNoText = dialogView.findViewById(R.id.tv_ref_no);
        introText = dialogView.findViewById(R.id.tv_intro);
        descText = dialogView.findViewById(R.id.tv_desc_info);
        label1Text = dialogView.findViewById(R.id.tv_label_1);
        label2Text = dialogView.findViewById(R.id.tv_label_2);
        cancelButton = dialogView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = dialogView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        // Mode is read only here, so it has to be given to the constructor and cannot change
        // afterwards.
        if (mode == 0) {
            titleLayout.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(R.string.reallocation_confirmation);
            cancelButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and close share one path and never call the listener.
            case R.id.btn_cancel:
            case R.id.btn_close:
                cancel();
                break;
            case R.id.btn_confirm:
                // The listener runs before the dialog closes and has no null check, so a mode 0
                // dialog needs a non-null listener.
                listener.onConfirm();
                cancel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindArtwork reads whatever artwork and amount were set by now; Dialog runs onCreate only
        // on the first show, so setter calls made after that are not displayed.
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
        bindArtwork();
    }

    public void setArtwork(ArtworkDetailsResult result) {
        artwork = result;
    }

    public void setInterestAmount(int interestAmount) {
        this.interestAmount = interestAmount;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}

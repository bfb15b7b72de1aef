package com.ixsavio.epsilonartshare.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixsavio.epsilonartshare.R;

public class SharePopup {

    /**
     * Returns without showing anything when context is null. type and image reach only copyLink.
     */
    public static void showSharePopup(final Context context, final String title,
                                      final String content, final int type, final String image){
        if (context==null){
            return;
        }

        PopupUtils.showAtBottom(context, R.layout.popupwindow_share, new RelativeLayout(context), new CustomPopup.OnPopupShowListener() {
            @Override
            public void onShown(View contentView, int layoutId, final PopupWindow popupWindow) {
                // Tapping the outside area closes the popup.
                contentView.findViewById(R.id.click_to_dismiss).setOnClickListener(v -> popupWindow.dismiss());

                contentView.findViewById(R.id.share_wx).setOnClickListener(new View.OnClickListener() {//微信分享
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                contentView.findViewById(R.id.share_wx_friend).setOnClickListener(v -> {//微信朋友圈分享
                    popupWindow.dismiss();
                });

                contentView.findViewById(R.id.share_whatsapp).setOnClickListener(v -> {//WhatsApp分享
                    popupWindow.dismiss();
                });

                contentView.findViewById(R.id.share_email).setOnClickListener(v -> {//邮件分享
                    popupWindow.dismiss();
                });


                contentView.findViewById(R.id.share_copy).setOnClickListener(v -> {//复制链接
                   // Arguments are positional: the literal goes into copyLink's title, title into
                   // artistName, and content into artworkName.
                   copyLink(context, "copy link",title,content,type,image );
                   // The popup is dismissed only after copyLink returns.
                   popupWindow.dismiss();
                });
            }}
        );

    }
    private static void copyLink(Context context, String title, String artistName, String artworkName, int type, String image) {
    }

}

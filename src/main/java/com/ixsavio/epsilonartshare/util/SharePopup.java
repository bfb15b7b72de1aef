/*
 * Shows a share sheet at the bottom of the screen and wires its buttons to share or copy a link,
 * and every button also closes the popup. link builds the link from type and image: a non-empty
 * image string is used as it is, and otherwise a share page URL is built with type as its id.
 * WhatsApp and email go through the system chooser. The copy button puts the link on the clipboard
 * and shows a toast.
 */
package com.ixsavio.epsilonartshare.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.http.HttpConfig;

public class SharePopup {

    /**
     * Returns without showing anything when context is null. type and image make the shared link.
     */
    public static void showSharePopup(final Context context, final String title,
                                      final String content, final int type, final String image){
        if (context==null){
            return;
        }

        // The buttons are looked up in the content view handed to onShown, and popupWindow is kept
        // for dismissing from each handler.
        PopupUtils.showAtBottom(context, R.layout.popupwindow_share, new RelativeLayout(context), new CustomPopup.OnPopupShowListener() {
            @Override
            public void onShown(View contentView, int layoutId, final PopupWindow popupWindow) {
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
                    // setPackage restricts the send to WhatsApp, and the text carries only the
                    // link, without title or content.
                    send(context, new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp")
                            .putExtra(Intent.EXTRA_TEXT, link(type, image)));
                    popupWindow.dismiss();
                });

                contentView.findViewById(R.id.share_email).setOnClickListener(v -> {//邮件分享
                    // ACTION_SENDTO with a bare mailto: URI limits the targets to email apps;
                    // title becomes the subject and the link becomes the body.
                    send(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                            .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, link(type, image)));
                    popupWindow.dismiss();
                });


                contentView.findViewById(R.id.share_copy).setOnClickListener(v -> {//复制链接
                   // Passes the fixed clip label "copy link"; only type and image shape the copied
                   // text.
                   copyLink(context, "copy link",title,content,type,image );
                   popupWindow.dismiss();
                });
            }}
        );

    }
    private static void copyLink(Context context, String title, String artistName, String artworkName, int type, String image) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(title, link(type, image)));
        ToastUtils.show(context.getString(R.string.copy));
    }

    /**
     * The share page that the caller passes as its last argument, or else the lot's share page.
     */
    private static String link(int id, String url) {
        // Example: type 42 with a null or empty image gives BASE_URL + SHARE_URL + "?id=42", while
        // a non-empty image is returned unchanged. The parameter named id receives the caller's
        // type.
        return TextUtils.isEmpty(url) ? HttpConfig.BASE_URL + HttpConfig.SHARE_URL + "?id=" + id : url;
    }

    // Through the system's chooser, which says so when no app can take the link.
    private static void send(Context context, Intent intent) {
        context.startActivity(Intent.createChooser(intent, null));
    }

}

/*
 * Shows short toasts by posting to a Handler, skipping empty messages and the literal text "null".
 * Below API R it reuses one static Toast restyled with white text, a background drawable and a
 * bottom position. On R and above it shows a plain toast.
 */
package com.ixsavio.banner.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixsavio.banner.R;

public class ToastUtils {

    private static Toast toast;
    private static Context context;
    /**
     * Bound to the looper of the thread that first initializes this class, normally the one
     * running AppUtils.init, and every toast runs there.
     */
    private static Handler handler = new Handler(Looper.myLooper());

    private static void showCustomToast(Context context,final String message,int duration ) {
        SpannableString spannableString = new SpannableString(message);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white));
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Reusing the single toast makes a new message replace the one on screen instead of
        // queueing behind it.
        if (toast ==null){
            toast=Toast.makeText(context, spannableString, duration);
        }else {
            toast.setText(spannableString);
            toast.setDuration(duration);
        }
        View toastView = toast.getView();
        toastView.setBackgroundResource(R.drawable.toast_style);
        // Bottom centre, lifted 200 pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * show needs this to have run; AppUtils.init calls it.
     */
    public static void init(Context con) {
        // The application context is kept so the static field does not hold an activity.
        context = con.getApplicationContext();
    }

    public static void show(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        } else if (message.equals("null")) {//错误校验
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                }else {
                 ToastUtils.showCustomToast(context,message,Toast.LENGTH_SHORT);
                }
            }
        });

    }


}

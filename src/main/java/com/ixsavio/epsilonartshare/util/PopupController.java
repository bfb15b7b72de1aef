/*
 * Applies a set of options to a PopupWindow. PopupParams collects the content, size, dimming,
 * outside-touch and animation settings, and its apply method pushes them into a PopupController
 * that wraps the window. Content is either an inflated layout id or a ready View, and setting one
 * clears the other. apply throws when neither content source is given, and it must run before the
 * window is shown for the settings to take effect.
 */
package com.ixsavio.epsilonartshare.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupController {
    private Context context;
    private PopupWindow popupWindow;
    private Window window;
    private int layoutRes;
    private View customView;

    View contentView;
    PopupController(Context context,PopupWindow popupWindow){
        this.context=context;
        this.popupWindow=popupWindow;

    }
    private void setAnimationStyle(int animationStyle){
        this.popupWindow.setAnimationStyle(animationStyle);
    }
    /**
     * Clears any custom view so that applyContent inflates this layout.
     */
    public void setContentLayout(int layoutRes){
        customView=null;
        this.layoutRes=layoutRes;
        applyContent();
    }
    /**
     * Resets layoutRes to 0 so that applyContent uses this view.
     */
    public void setContentView(View customView){
       this.customView=customView;
       layoutRes=0;
       applyContent();
    }
    private void applyContent(){
        // A non-zero layout id wins; if neither source is set, contentView keeps its previous
        // value and is handed to the window again.
        if (layoutRes!=0){
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        }else if (customView!=null){
            contentView = customView;
        }
        this.popupWindow.setContentView(contentView);
    }
    private void setSize(int width,int height){
        // Both dimensions must be non-zero to be used. If either is 0, for example width 300 with
        // height 0, both fall back to WRAP_CONTENT.
        if (width!=0&&height!=0){
            this.popupWindow.setWidth(width);
            this.popupWindow.setHeight(height);
        }else {
            this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    void setWindowAlpha(float alpha) {
        // context must be an Activity or the cast throws. The alpha dims the whole activity window
        // and stays until it is set again.
        this.window = ((Activity) this.context).getWindow();
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        attributes.alpha = alpha;
        this.window.setAttributes(attributes);
    }
    private void configurePopup(boolean outsideTouchable) {
        // A transparent background is set together with focusable, so the popup takes focus and
        // outside touches can dismiss it when outsideTouchable is true.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setFocusable(true);
    }
    static class PopupParams{
         public Context context;
         public int layoutRes;
         public View customView;
         public int width,height;
         public boolean hasAlpha;
         public float alpha;
         /**
          * Defaults to true, so taps outside close the popup unless a caller turns this off.
          */
         public boolean outsideTouchable=true;
         public boolean hasAnimation;
         public int animationStyle;

        public PopupParams(Context context) {
            this.context=context;

        }
        public void apply(PopupController controller) {
            // customView takes priority when both customView and layoutRes are set.
            if (customView!=null){
                controller.setContentView(customView);
            }else {
                if (layoutRes==0){
                    throw new IllegalArgumentException("PopupView's contentView is null");
                }
                controller.setContentLayout(layoutRes);
            }
            controller.setSize(width,height);
            controller.configurePopup(outsideTouchable);
            // alpha is applied only when hasAlpha is true; otherwise the float's default of 0
            // would make the window fully transparent.
            if (hasAlpha){
                controller.setWindowAlpha(alpha);
            }
            if (hasAnimation){
                controller.setAnimationStyle(animationStyle);
            }

        }
    }
}

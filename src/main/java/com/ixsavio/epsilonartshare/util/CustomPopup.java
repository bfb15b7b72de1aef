/*
 * A PopupWindow whose content, size, dimming and animation are driven by a PopupController and
 * configured through Builder. Builder collects settings in PopupParams. build() creates the popup,
 * applies the params to its controller, runs the optional listener on the content view, then
 * measures that view. getWidth() and getHeight() report that measured size, and dismiss() passes
 * 1f to the controller's setWindowAlpha after closing.
 */
package com.ixsavio.epsilonartshare.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.ixsavio.banner.util.ScreenUtils;

public class CustomPopup extends PopupWindow {

    /**
     * Created together with the popup and filled by PopupParams.apply during Builder.build().
     */
    final PopupController controller;

    /**
     * Private, so popups are made only through Builder.build().
     */
    private CustomPopup(Context context) {
        super();
        controller = new PopupController(context, this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        controller.setWindowAlpha(1f);
    }

    @Override
    public int getWidth() {
        // The value comes from the ScreenUtils.measureView pass at the end of build(), not from
        // the window's own width.
        return controller.contentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return controller.contentView.getMeasuredHeight();
    }

    public interface OnPopupShowListener {
        void onShown(View contentView, int layoutRes, PopupWindow popupWindow);
    }

    public static class Builder {
        private final PopupController.PopupParams params;
        private OnPopupShowListener listener;

        public Builder(Context context) {
            params = new PopupController.PopupParams(context);
        }

        public CustomPopup.Builder setListener(OnPopupShowListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setContentLayout(int layoutRes) {
            // Any custom view set earlier is dropped, so only layoutRes remains as the content
            // source.
            params.customView = null;
            params.layoutRes = layoutRes;
            return this;
        }

        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            // The flag is set together with the value, so the dim amount is marked as chosen only
            // when this setter runs.
            params.hasAlpha = true;
            params.alpha = dimAmount;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            params.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setAnimationStyle(int animationType) {
            params.hasAnimation = true;
            params.animationStyle = animationType;
            return this;
        }

        public CustomPopup build() {
            CustomPopup popup = new CustomPopup(params.context);
            params.apply(popup.controller);

            // Runs during build(), before measuring and before the popup is shown, and only when a
            // layout resource is set; the layoutRes argument receives that resource.
            if (listener != null && params.layoutRes != 0)
                listener.onShown(popup.controller.contentView, params.layoutRes, popup);

            // Measuring after the listener means any view changes it makes are included in the
            // size that getWidth() and getHeight() return.
            ScreenUtils.measureView(popup.controller.contentView);
            return popup;
        }
    }
}

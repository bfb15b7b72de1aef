/*
 * Builds an account or email verification dialog whose texts and visible parts are chosen once,
 * from an integer type code given to the constructor. The constructor inflates and fills the
 * layout, but the view becomes the dialog's content only in onCreate. onCreate also creates both
 * request objects, so the upload and resend handlers work only after the dialog has been shown.
 * Photos are chosen in a gallery picker, and the chosen paths come back through onResult, which
 * swaps the choose-photo area for two preview slots. The upload button then compresses one or two
 * of those files and sends them with the stored user id and token.
 */
package com.ixsavio.epsilonartshare.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsavio.banner.util.ToastUtils;
import com.ixsavio.banner.util.UriUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.util.ImageCompressor;
import com.ixsavio.epsilonartshare.util.UserPrefs;
import com.ixsavio.epsilonartshare.dialog2.LoadingDialog;
import com.ixsavio.epsilonartshare.base.BaseActivity;
import com.ixsavio.epsilonartshare.common.glide.ImageLoader;
import com.ixsavio.epsilonartshare.callback.LoadCallback;
import com.ixsavio.epsilonartshare.request.UserPresenter;
import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserVerificationDialog extends AlertDialog implements View.OnClickListener, BaseActivity.ResultCallback {

    /**
     * Inflated in initViews during construction and attached as content in onCreate; every other
     * view field is looked up inside it.
     */
    private View dialogView;
    private RelativeLayout choosePhotoLayout;
    private LinearLayout uploadImageLayout;
    private ImageView closeButton;
    private ImageView logoImage;
    private TextView titleText;
    private TextView thanksText;
    private TextView fifthText;
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private TextView fourthText;
    private TextView emailButton;
    private TextView resendEmailButton;
    private TextView uploadButton;
    private TextView changeButton;
    private ImageView idCardImage1;
    private ImageView idCardImage2;
    /**
     * The two preview slots, in a fixed order: onResult shows path i in slot i, so the first
     * chosen image always lands in idCardImage1.
     */
    private List<ImageView> idCardImages = new ArrayList<>();
    /**
     * onResult replaces this list as a whole. Its size picks the upload call: one path gives a
     * single upload, two give a double upload, and any other size, including zero before any pick,
     * sends nothing.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Read only by initViews inside the constructor, so a later change would not alter the layout.
     */
    private int verificationType;

    /**
     * The host activity, not the dialog context. It opens the picker, loads the preview images and
     * is handed to ImageCompressor.
     */
    private Activity activity;

    /**
     * Both presenters stay null until onCreate calls initRequests.
     */
    private UserPresenter<String> resendEmailRequest;
    private UserPresenter<String> uploadRequest;


    /**
     * verificationType must be assigned before initViews runs, because the switch there reads it
     * while building the views.
     */
    public UserVerificationDialog(@NonNull Context context, int themeResId, int verificationType, Activity activity) {
        super(context, themeResId);
        this.activity = activity;
        this.verificationType = verificationType;
        initViews();
    }

    /**
     * Copies whatever the email button currently shows as plain text labelled "email". When that
     * text is empty, a failure toast is shown and the clipboard is left untouched.
     */
    private void copyEmail() {
        if (!TextUtils.isEmpty(emailButton.getText())) {
            ClipboardManager clipMan = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("email", emailButton.getText());
            clipMan.setPrimaryClip(clipData);
            ToastUtils.show(getContext().getString(R.string.mailbox_is_copied));
        } else {
            ToastUtils.show(getContext().getString(R.string.mailbox_copy_failed));
        }
    }

    /**
     * Each presenter reports through its own LoadCallback. A successful upload cancels this
     * dialog, while a successful resend leaves it open. Failures that carry a message show it as a
     * toast.
     */
    private void initRequests() {
        resendEmailRequest = new UserPresenter<>(new LoadCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onFailure(String error, String code) {
                ToastUtils.show(error);
            }

            @Override
            public void onFailure(String s) {
                ToastUtils.show(s);
            }
        });

        uploadRequest = new UserPresenter<>(new LoadCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Cancelling from inside the anonymous callback needs the outer instance, hence
                // the qualified this.
                UserVerificationDialog.this.cancel();
            }

            @Override
            public void onComplete() {
                LoadingDialog.showSpinLoading();
            }

            @Override
            public void onFailure(String error, String code) {
                ToastUtils.show(error);
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * Every clickable view found here routes to this dialog's onClick. After the lookups, the
     * switch sets the texts and visibility for the type code.
     */
    private void initViews() {
        dialogView = View.inflate(getContext(), R.layout.dialog_user_verification, null);
        titleText = dialogView.findViewById(R.id.tv_title);
        closeButton = dialogView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        thanksText = dialogView.findViewById(R.id.thanks_text);
        firstText = dialogView.findViewById(R.id.dialog_text_1);
        secondText = dialogView.findViewById(R.id.dialog_text_2);
        thirdText = dialogView.findViewById(R.id.dialog_text_3);
        fourthText = dialogView.findViewById(R.id.dialog_text_4);
        fifthText = dialogView.findViewById(R.id.dialog_text_5);
        logoImage = dialogView.findViewById(R.id.dialog_logo);
        choosePhotoLayout = dialogView.findViewById(R.id.choose_photo_layout);
        choosePhotoLayout.setOnClickListener(this);
        uploadImageLayout = dialogView.findViewById(R.id.dialog_upload_image);
        idCardImage1 = dialogView.findViewById(R.id.id_card_image1);
        idCardImage2 = dialogView.findViewById(R.id.id_card_image2);
        uploadButton = dialogView.findViewById(R.id.btn_upload);
        uploadButton.setOnClickListener(this);
        changeButton = dialogView.findViewById(R.id.btn_change);
        changeButton.setOnClickListener(this);
        emailButton = dialogView.findViewById(R.id.btn_email);
        emailButton.setOnClickListener(this);
        resendEmailButton = dialogView.findViewById(R.id.btn_resend_email);
        resendEmailButton.setOnClickListener(this);

        // The add order fixes the slot indexes that onResult relies on.
        idCardImages.add(idCardImage1);
        idCardImages.add(idCardImage2);
        // Each case changes only what differs from the layout, and views it does not touch keep
        // their layout state. A type code with no case leaves the whole layout as inflated. Only
        // cases 61 and 75 reveal the choose-photo area and hide the email button, and only case 50
        // shows the resend button.
        switch (verificationType) {
            case 73:
                titleText.setText(R.string.user_verification);
                thanksText.setText(R.string.thank_you);
                firstText.setText(R.string.we_will_manually_verify);
                fifthText.setVisibility(View.VISIBLE);
                break;
            case 74:
                titleText.setText(R.string.account_verified);
                thanksText.setText(R.string.great_news);
                firstText.setText(R.string.you_are_welcome_to_use);
                break;
            case 50:
                titleText.setText(R.string.email_vertification);
                titleText.setVisibility(View.VISIBLE);
                thanksText.setText(R.string.thanks_for_registering);
                firstText.setText(R.string.we_have_sent_you_an_email);
                fourthText.setText(R.string.if_you_have_receive);
                fourthText.setVisibility(View.VISIBLE);
                resendEmailButton.setText(R.string.resend_the_email);
                resendEmailButton.setVisibility(View.VISIBLE);
                fifthText.setVisibility(View.VISIBLE);
                break;
            case 8:
                titleText.setText(R.string.user_verification);
                thanksText.setText(R.string.account_verification_is_turned_on);
                firstText.setText(R.string.your_account_can_be_authenticated);
                break;
            case 61:
                titleText.setText(R.string.user_verification);
                thanksText.setText(R.string.your_email_address_is_now_verified);
                firstText.setText(R.string.before_you_can_invest);
                secondText.setText(R.string.please_upload_a_photo);
                secondText.setVisibility(View.VISIBLE);
                thirdText.setText(R.string.if_you_are_registering);
                thirdText.setVisibility(View.VISIBLE);
                choosePhotoLayout.setVisibility(View.VISIBLE);
                emailButton.setVisibility(View.GONE);
                fifthText.setVisibility(View.VISIBLE);
                break;
            case 75:
                titleText.setText(R.string.user_verification);
                thanksText.setText(R.string.unfortunately);
                firstText.setText(R.string.thank_you);
                secondText.setText(R.string.please_upload_a_photo);
                secondText.setVisibility(View.VISIBLE);
                thirdText.setVisibility(View.VISIBLE);
                choosePhotoLayout.setVisibility(View.VISIBLE);
                emailButton.setVisibility(View.GONE);
                fifthText.setVisibility(View.VISIBLE);
                break;
            case 77:
                titleText.setText(R.string.user_verification);
                thanksText.setText(R.string.we_apologize_that_we_cannot_accept);
                firstText.setText(R.string.you_are_welcome_to_use_the);
                secondText.setText(R.string.thank_you_for_your_understanding);
                secondText.setVisibility(View.VISIBLE);
                // Cases 77, 76 and 9 hide the logo; all other cases leave it as inflated.
                logoImage.setVisibility(View.GONE);
                break;
            case 76:
                titleText.setText(R.string.user_verification);
                thanksText.setText(R.string.we_apologize_that_we_have_to_cancel);
                firstText.setText(R.string.you_are_welcome_to_continue_using);
                secondText.setText(R.string.thank_you_for_your_understanding);
                secondText.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.GONE);
                break;
            case 9:
                titleText.setText(R.string.user_verification);
                thanksText.setText(R.string.we_apologize_that_beacuse_your_registration);
                firstText.setText(R.string.thank_you_for_your_understanding);
                logoImage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens a gallery of images only, with no camera entry and no preview, and caps the selection
     * at two to match the two preview slots. Both the choose-photo area and the change button lead
     * here, so a new pick replaces the earlier selection as a whole in onResult.
     */
    private void openImagePicker() {
        com.luck.picture.lib.PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity).openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage());
        pictureSelectionModel.maxSelectNum(2);
        pictureSelectionModel.isCamera(false);
        pictureSelectionModel.previewImage(false);
        pictureSelectionModel.forResult(188);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                cancel();
                break;
            case R.id.btn_upload:
                // Each path is turned into a File and compressed before sending. The one-image and
                // two-image cases use different presenter calls.
                switch (imagePaths.size()) {
                    case 1:
                        File photoFile = UriUtils.toFile(imagePaths.get(0));
                        photoFile = ImageCompressor.compressImage(photoFile, activity);
                        uploadRequest.uploadSinglePicture(UserPrefs.getUserId(), photoFile, UserPrefs.getToken());
                        break;
                    case 2:
                        File photoFile1 = UriUtils.toFile(imagePaths.get(0));
                        photoFile1 = ImageCompressor.compressImage(photoFile1, activity);
                        File photoFile2 = UriUtils.toFile(imagePaths.get(1));
                        photoFile2 = ImageCompressor.compressImage(photoFile2, activity);
                        uploadRequest.uploadPicture(UserPrefs.getUserId(), photoFile1, photoFile2, UserPrefs.getToken());
                        break;
                }
                break;
            case R.id.btn_email:
                copyEmail();
                break;
            case R.id.btn_resend_email:
                // Passes the stored user id, the literal 1 and the stored token to the presenter's
                // sendEmail call.
                resendEmailRequest.sendEmail(UserPrefs.getUserId(), 1, UserPrefs.getToken());
                break;
            case R.id.choose_photo_layout:
            case R.id.btn_change:
                openImagePicker();
                break;
        }
    }

    /**
     * The view built in the constructor becomes the content here, and the requests are created
     * here. Touches outside the dialog no longer dismiss it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dialogView);
        initRequests();
        setCanceledOnTouchOutside(false);
    }

    /**
     * Hides the choose-photo area and shows the previews. Both slots are reset to the placeholder
     * first, so a slot the new selection does not fill drops its old image. For example, picking
     * two images and then one leaves the second slot showing the placeholder. The loop then loads
     * path i into slot i.
     */
    @Override
    public void onResult(List<String> result) {
        choosePhotoLayout.setVisibility(View.GONE);
        uploadImageLayout.setVisibility(View.VISIBLE);
        imagePaths = result;
        for (ImageView item : idCardImages) {
            ImageLoader.load(activity, R.drawable.defualt_image_background, item);
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            ImageLoader.load(activity, imagePaths.get(i), idCardImages.get(i));
        }
    }
}

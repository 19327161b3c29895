/*
 * Collects a nickname and an optional avatar for the user's profile and saves them through
 * ProfileViewModel. Each resume fetches an access key, which leads to loading the stored profile,
 * and a later submit sends that profile with the typed name and the avatar path. The avatar comes
 * from an album pick or a camera shot. Both go through a square crop, whose bitmap is displayed,
 * written as a JPEG and announced on EventBus. View-model progress drives one blocking upload
 * dialog, and a successful save is followed by a cellphone update that uses the saved profile's
 * country code and number.
 */
package org.ixribex.newpay.android.views.user;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import dagger.android.AndroidInjection;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.common.NewIdInfoResponse;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.utils.FileUtils;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModel;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseActivity;
import org.ixribex.newpay.android.widget.AvatarPopup;

public class ProfileSecondStepActivity extends BaseActivity {


    @BindView(R.id.centerTitle)
    TextView centerTitle;

    @BindView(R.id.avatarImageView)
    ImageView avatarImageView;

    @BindView(R.id.nameEdittext)
    EditText nameEdittext;
    @BindView(R.id.confirmButton)
    Button confirmButton;
    @BindView(R.id.rootView)
    ConstraintLayout rootView;

    @Inject
    ProfileViewModelFactory viewModelFactory;
    ProfileViewModel viewModel;

    Unbinder unbinder;
    private String userId;
    private String nickname;
    private AvatarPopup avatarPopup;
    private String avatarPath;
    private ProfileInfo profileInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate, the order dagger.android expects for activities,
        // so viewModelFactory is set before the ViewModel lookup below uses it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_second);
        unbinder = ButterKnife.bind(this);
        setupToolbar();
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(ProfileViewModel.class);
        // These observers chain the loading steps: the access key result stores userId and
        // requests the profile, and the profile result is kept in profileInfo for the next submit.
        viewModel.getAccessKeyResult().observe(this,
                this::setUserId);
        // The save result is posted as the stored profile (getProfileInfo), not as a NewID info.
        viewModel.getProfileInfo().observe(this,
                this::handleSaveResult);
        viewModel.getProfileInfoResult().observe(this,
                this::setProfileInfo);
        viewModel.progress().observe(this,
                this::toggleLoading);
        centerTitle.setText(R.string.fill_profile_info);
    }

    private void toggleLoading(Boolean loading) {
        if (loading) {
            showUploadDialog();
        } else {
            dismissUploadDialog();
        }
    }

    /**
     * The dialog closes whatever the outcome. A non-null saved profile starts a second request
     * that updates the cellphone for userId with that profile's own country code and number, while
     * null only shows a toast.
     */
    private void handleSaveResult(ProfileInfo response) {
        dismissUploadDialog();
        if (response != null) {
            viewModel.updateCellphone(userId, response.countryCode, response.cellphone);
        } else {
            Toast.makeText(ProfileSecondStepActivity.this, "save profile info to network error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume reruns the access key and profile load chain, so profileInfo is
        // refreshed whenever the screen returns to the foreground.
        viewModel.fetchAccessKey();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left on a finishing
        // activity; unbind runs last and clears the bound view fields.
        dismissUploadDialog();
        super.onDestroy();
        unbinder.unbind();
    }

    private void setUserId(String newId) {
        userId = newId;
        // The stored profile carries the access key that signs the update.
        viewModel.loadProfileInfo(newId);
    }

    private void setProfileInfo(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
    }

    @OnClick({R.id.avatarImageView, R.id.confirmButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatarImageView:
                showAvatarPopup();
                break;
            case R.id.confirmButton:
                submitProfile();
                break;
        }
    }

    /**
     * The name is trimmed before checkNotEmpty decides whether to proceed. avatarPath is null when
     * no avatar was cropped or its write failed, and profileInfo is null until the first profile
     * load arrives.
     */
    private void submitProfile() {
        nickname = nameEdittext.getText().toString().trim();
        if (AnalyticsUtils.checkNotEmpty(nameEdittext, ProfileSecondStepActivity.this, R.string.not_null_name)) {
            viewModel.updateProfile(ProfileSecondStepActivity.this, profileInfo, avatarPath, nickname);
        }
    }

    /**
     * A new popup is built on each tap and kept in avatarPopup, because the camera branch of
     * onActivityResult asks it for the photo file name.
     */
    private void showAvatarPopup() {
        avatarPopup = new AvatarPopup(ProfileSecondStepActivity.this);
        avatarPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1011: picked from album
        if (requestCode == 1011 && data != null) {
            Uri newUri = data.getData();
            Intent intent = new Intent("com.android.camera.action.CROP");
            cropImage(intent, newUri);
        }
        // 1012: taken with the camera
        if (requestCode == 1012 && resultCode == RESULT_OK && avatarPopup != null) {
            File temp = new File(AppConfig.PHOTO_DIR, avatarPopup.getPhotoFileName());
            Intent intent = new Intent("com.android.camera.action.CROP");
            Uri newUri;
            // From Android N a file Uri shared in an intent can throw FileUriExposedException, so
            // a FileProvider content Uri is used, with read and write grants for the crop
            // activity. Older versions take the plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                newUri = FileProvider.getUriForFile(ProfileSecondStepActivity.this, "org.ixribex.newpay.android", temp);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                newUri = Uri.fromFile(temp);
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
            cropImage(intent, newUri);
        }

        // 1014: cropped image returned
        if (requestCode == 1014 && data != null) {
            Bundle extras = data.getExtras();
            Bitmap image = extras == null ? null : (Bitmap) extras.getParcelable("data");
            if (image != null) {
                avatarImageView.setImageBitmap(image);
                saveAvatar(image);
            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named <millis>.jpg into AVATAR_DIR and records its
     * path for the next submit. The File object exists before clearDirectory runs, but the file
     * itself is only created when the stream opens afterwards, so clearing the directory cannot
     * remove the new avatar.
     */
    private void saveAvatar(Bitmap map) {
        String nowTime = String.valueOf(System.currentTimeMillis());
        String filesName = nowTime + ".jpg";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        map.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] photoByte = baos.toByteArray();
        File file = new File(AppConfig.AVATAR_DIR, filesName);
        FileUtils.clearDirectory(new File(AppConfig.AVATAR_DIR));

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(photoByte);
            bos.flush();
            avatarPath = AppConfig.AVATAR_DIR + File.separator + filesName;
            // Event type 1 carries the new path, and it is posted once the file is written.
            EventMessage<String> eventMessage = new EventMessage<>(1, avatarPath);
            EventBus.getDefault().post(eventMessage);
        } catch (IOException e) {
            e.printStackTrace();
            // Resetting the path means a submit after a failed write sends no path to an unwritten
            // file, and no event is posted.
            avatarPath = null;
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Requests a 1:1 crop with a 150 by 150 output returned in the result extras. It also passes
     * an output Uri to a fresh timestamped file in PHOTO_DIR, and the result returns to
     * onActivityResult.
     */
    private void cropImage(Intent intent, Uri newUri) {
        File temp = new File(AppConfig.PHOTO_DIR, System.currentTimeMillis() + ".jpg");
        intent.setDataAndType(newUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        intent.putExtra("output", Uri.fromFile(temp));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 1014);
    }

    AlertDialog uploadDialog;
    /**
     * The null check means repeated true progress values show only one dialog. Because it cannot
     * be cancelled, it stays until dismissUploadDialog clears the field.
     */
    private void showUploadDialog() {
        if (uploadDialog != null) return;

        uploadDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.upload_avatar)
                .setView(new ProgressBar(this))
                .setCancelable(false)
                .create();
        uploadDialog.show();
    }

    private void dismissUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }
    }
}

package org.ixribex.newpay.android.views.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.File;
import java.io.IOException;

import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.utils.LogUtils;
import org.ixribex.newpay.android.widget.AvatarPopup;

/**
 * Base of the screens: injects, reads the intent, sets the layout and its title, binds the views,
 * then lets the subclass set up its views and view model, in that order. viewModel is set by the
 * subclass in initViewModel; initData runs last. A screen may set themeColor in initThemeColor to
 * colour its status bar and toolbar. A screen with an AvatarPopup hands its results to
 * handleAvatarResult and gets the chosen picture in onAvatarSelected.
 */
public abstract class BaseImplActivity<T> extends AppCompatActivity {

    protected T viewModel;
    protected Context context;
    protected String logTag = getClass().getSimpleName();
    // A colour resource; 0 keeps the app's colours.
    protected int themeColor;
    private Unbinder unbinder;
    private AlertDialog progressDialog;
    private String titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        injectDependencies();
        super.onCreate(savedInstanceState);
        context = this;
        readIntentExtras();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initThemeColor();
        if (themeColor != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, themeColor));
            View toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setBackgroundResource(themeColor);
            }
        }

        // A title resource of -1, or a layout without centerTitle, shows no title.
        TextView titleView = findViewById(R.id.centerTitle);
        int titleRes = getTitleRes();
        if (titleView != null && titleRes != -1) {
            titleView.setText(titleRes);
        }
        if (titleView != null && titleText != null) {
            titleView.setText(titleText);
        }
        initViews();
        initViewModel();
        initData();
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @StringRes
    protected int getTitleRes() {
        return -1;
    }

    protected void injectDependencies() {
    }

    protected void readIntentExtras() {
    }

    protected void initViews() {
    }

    protected void initViewModel() {
    }

    protected void initData() {
    }

    protected void initThemeColor() {
    }

    // May be called before the layout is set (readIntentExtras): the title shows once it is.
    protected void setTitleText(String title) {
        titleText = title;
        TextView titleView = unbinder != null ? findViewById(R.id.centerTitle) : null;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setTitleRes(@StringRes int titleRes) {
        setTitleText(getString(titleRes));
    }

    protected void showLoading(boolean isLoading) {
        showProgress(isLoading, null);
    }

    // A null title shows the progress dialog without one.
    protected void showProgress(boolean shouldShow, String title) {
        dismissProgress();
        if (shouldShow) {
            progressDialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setView(new ProgressBar(this))
                    .setCancelable(false)
                    .create();
            progressDialog.show();
        }
    }

    protected void showError(Throwable throwable) {
        showMessage(throwable.getMessage());
    }

    protected void onError(Throwable throwable) {
        showError(throwable);
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The avatar popup's answers: an album pick (1011) or a photo (1012) goes to the crop screen,
     * whose bitmap (1014) is shown in imageView and handed to onAvatarSelected. Other request codes
     * are left alone.
     */
    protected void handleAvatarResult(int requestCode, Intent data, ImageView imageView, AvatarPopup popup) {
        if (requestCode == 1011 && data != null && data.getData() != null) {
            cropImage(data.getData(), imageView);
        } else if (requestCode == 1012 && popup != null && popup.getPhotoFileName() != null) {
            File photo = new File(AppConfig.PHOTO_DIR, popup.getPhotoFileName());
            if (!photo.exists()) {
                return;
            }
            Uri photoUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(this, "org.ixribex.newpay.android", photo);
            } else {
                photoUri = Uri.fromFile(photo);
            }
            cropImage(photoUri, imageView);
        } else if (requestCode == 1014 && data != null) {
            Bundle extras = data.getExtras();
            Bitmap bitmap = extras == null ? null : extras.getParcelable("data");
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                onAvatarSelected(bitmap);
            }
        }
    }

    /**
     * Asks the crop app for a square 150x150 crop returned inline (request 1014). Without a crop
     * app the picked image is used as it is.
     */
    private void cropImage(Uri imageUri, ImageView imageView) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1014);
            return;
        }
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            imageView.setImageBitmap(bitmap);
            onAvatarSelected(bitmap);
        } catch (IOException e) {
            LogUtils.d(logTag, "Cannot read the avatar: " + e.getMessage());
        }
    }

    // The cropped avatar picked through handleAvatarResult.
    protected void onAvatarSelected(Bitmap bitmap) {
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

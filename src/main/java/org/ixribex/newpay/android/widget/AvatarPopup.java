/*
 * Full-screen popup that lets the user pick an avatar image from the gallery or take one with the
 * camera. Each action checks the runtime permissions it needs. If they are granted, it starts an
 * activity for result on the given activity; otherwise it asks for them. The popup closes in every
 * case. Results come back to that activity with request code 1011 for the gallery and 1012 for the
 * camera, and permission answers come back with 2003 for storage and 2005 for the camera. The
 * camera photo's file name is kept in a static field that getPhotoFileName reads back.
 */
package org.ixribex.newpay.android.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.io.File;

import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.utils.ToastUtils;

public class AvatarPopup extends PopupWindow{
	/**
	 * Static, so every instance shares it: it holds the name from the latest openCamera call and
	 * is null before any call.
	 */
	private static String photoFileName;
	
	public AvatarPopup(final Activity activity) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.popuwindow_avator, null);

		// The root view fills the screen, so a tap outside the menu items closes the popup.
		contentView.findViewById(R.id.rootView).setOnClickListener(view -> onRootClick(view));
		contentView.findViewById(R.id.select_from_album).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//获取写的权限
				int writeStorageState = ContextCompat.checkSelfPermission(App.getContext(),
						Manifest.permission.WRITE_EXTERNAL_STORAGE);
				int readStorageState = ContextCompat.checkSelfPermission(activity,
						Manifest.permission.READ_EXTERNAL_STORAGE);
				if (writeStorageState == PackageManager.PERMISSION_GRANTED
						&& readStorageState == PackageManager.PERMISSION_GRANTED) {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.HEAD_IMAGE_DIR, "head_image.jpg")));
					activity.startActivityForResult(intent, 1011);
				} else {
					//申请权限
					ToastUtils.showSingleToast(activity, ResourceUtils.getString(R.string.withoutWriteStoragePermission));
					ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2003);
				}
				// Dismiss runs whether the picker was started or permissions were requested.
				dismiss();
			}
		});
		contentView.findViewById(R.id.cancel).setOnClickListener(view -> onCancelClick(view));
		contentView.findViewById(R.id.photo).setOnClickListener(view -> onPhotoClick(activity, view));

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
	}
	
	private void onRootClick(View view) {
		dismiss();
	}
	
	private void onCancelClick(View view) {
		dismiss();
	}
	
	private void onPhotoClick(Activity activity, View view) {
		
		//申请权限
		int cameraState = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.CAMERA);
		// Without camera permission only the camera is requested; storage permissions are checked
		// on a later tap, and a toast is shown and both are requested if they are missing.
		if (cameraState == PackageManager.PERMISSION_GRANTED) {
			int writeStorageState = ContextCompat.checkSelfPermission(App.getContext(),
					Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int readStorageState = ContextCompat.checkSelfPermission(activity,
					Manifest.permission.READ_EXTERNAL_STORAGE);
			if (writeStorageState == PackageManager.PERMISSION_GRANTED && readStorageState == PackageManager.PERMISSION_GRANTED) {
				openCamera(activity);
			} else {
				ToastUtils.showSingleToast(activity, ResourceUtils.getString(R.string.withoutWriteStoragePermission));
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2003);
			}
		} else {
			//申请权限
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 2005);
		}
		// The popup closes on every branch, so after granting a permission the user must open it
		// and tap the photo item again.
		dismiss();
	}
	
	public void openCamera(Activity activity) {
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file is named with the current time in milliseconds followed by .jpg, so each
		// capture gets a new file in PHOTO_DIR.
		photoFileName = System.currentTimeMillis() + ".jpg";
		File file = new File(AppConfig.PHOTO_DIR, photoFileName);
		// From Android N a plain file URI may not be handed to another app, so the file is shared
		// as a FileProvider content URI with a read grant; older versions get the file URI
		// directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The authority string must match the FileProvider declared for this app, or
			// getUriForFile fails.
			Uri contentUri = FileProvider.getUriForFile(App.getContext(), "org.ixribex.newpay.android", file);
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
		} else {
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		}
		activity.startActivityForResult(intentFromCapture, 1012);
	}
	
	/**
	 * Returns the static name, so any instance can read it after the camera result arrives.
	 */
	public String getPhotoFileName() {
		return photoFileName;
	}
	
}

package org.ixribex.newpay.android.views.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.utils.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The NewID screen's avatar, picked as the avatar popup hands it back through the base screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateNewIdTest {

    @BeforeClass
    public static void startServer() {
        Screens.server();
    }

    // An album pick goes to the crop app; its bitmap is shown and saved as the avatar to upload.
    @Test
    public void albumPickIsCroppedIntoTheAvatar() throws Exception {
        ComponentName crop = new ComponentName("test.crop", "test.crop.CropActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(crop);
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(crop, filter);

        CreateNewIdActivity screen = Robolectric.buildActivity(CreateNewIdActivity.class).setup().get();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        screen.onActivityResult(1011, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1014, request.requestCode);
        assertEquals("com.android.camera.action.CROP", request.intent.getAction());
        assertEquals(picked, request.intent.getData());

        File avatars = new File(AppConfig.AVATAR_DIR);
        FileUtils.clearDirectory(avatars);
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        screen.onActivityResult(1014, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        ImageView avatar = screen.findViewById(R.id.avatarImageView);
        assertSame(cropped, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
        String[] saved = avatars.list();
        assertTrue(saved != null && saved.length == 1 && saved[0].endsWith(".jpg"));
    }
}

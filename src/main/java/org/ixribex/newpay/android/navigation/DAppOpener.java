package org.ixribex.newpay.android.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.utils.FileDownloadTask;
import org.ixribex.newpay.android.utils.FileUtils;
import org.ixribex.newpay.android.views.intro.DWebActivity;
import org.web3j.crypto.Hash;
import org.web3j.utils.Numeric;

/**
 * Opens a DApp published as a DWeb app: its zipped bundle is downloaded from the given URL and
 * unpacked into a folder of its own (named after the URL), and its index.html opens in the in-app
 * web container with the DApp's name as the title. The context is the screen the user is on.
 */
public class DAppOpener {

    public void open(Context context, String name, String url) {
        Activity activity = (Activity) context;
        FileDownloadTask task = new FileDownloadTask(activity, url, AppConfig.getAppDirectory());
        task.setListener(new FileDownloadTask.DownloadCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError() {
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                File zip = new File(task.getFilePath());
                String bundleId = Numeric.toHexStringNoPrefix(Hash.sha3(url.getBytes(StandardCharsets.UTF_8))).substring(0, 16);
                String index = FileUtils.unzipAndRename(zip, bundleId);
                zip.delete();
                if (index == null) {
                    Toast.makeText(activity, R.string.invalid_package, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(activity, DWebActivity.class);
                intent.putExtra("TITLE", name);
                intent.putExtra("URL", "file://" + index);
                activity.startActivity(intent);
            }

            @Override
            public void onFinish() {
            }
        });
        task.start();
    }
}

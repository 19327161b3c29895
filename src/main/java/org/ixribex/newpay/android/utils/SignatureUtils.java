package org.ixribex.newpay.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.Toast;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.UpdateData;
import org.ixribex.newpay.android.views.home.HomeActivity;
import org.spongycastle.asn1.sec.SECNamedCurves;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.spongycastle.crypto.params.ECPublicKeyParameters;
import org.spongycastle.crypto.signers.ECDSASigner;
import org.web3j.crypto.Hash;
import org.web3j.utils.Numeric;

/**
 * Signatures: the app's own signing certificate, the DApps' signatures on their requests
 * (secp256k1 over the Keccak-256 of the text, as the wallet signs), and the update prompt.
 */
public class SignatureUtils {

    // SHA-256 of the release signing certificate, upper-case hex; null accepts any certificate
    // (debug and test builds).
    static String officialCertificate = null;

    private static final X9ECParameters PARAMS = SECNamedCurves.getByName("secp256k1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(
            PARAMS.getCurve(), PARAMS.getG(), PARAMS.getN(), PARAMS.getH());

    /**
     * True when the app is signed with the official certificate. Otherwise the user is told that
     * this copy is not the official app, and the activity closes once the dialog is confirmed.
     */
    public static boolean checkSignature(Activity activity) {
        String certificate = getCertificateFingerprint(activity);
        LogUtils.d("SignatureUtils", "Signing certificate " + certificate);
        if (officialCertificate == null || officialCertificate.equals(certificate)) {
            return true;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_signature_invalid)
                .setMessage(R.string.message_signature_invalid)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> activity.finish())
                .show();
        return false;
    }

    // Offers the new version with its notes; "update" downloads its APK and installs it. Home
    // keeps the file for its install paths (requests 2001 and 2004), which run when installing
    // from unknown sources is not yet allowed.
    public static void showUpdateDialog(Activity activity, UpdateData update) {
        if (update == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_new_version)
                .setMessage(activity.getString(R.string.message_new_version, update.versionName, update.description))
                .setNegativeButton(R.string.update_later, null)
                .setPositiveButton(R.string.update_now, (dialog, which) -> downloadUpdate(activity, update.downloadUrl))
                .show();
    }

    private static void downloadUpdate(Activity activity, String url) {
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
                File apk = new File(task.getFilePath());
                if (activity instanceof HomeActivity) ((HomeActivity) activity).setUpdateFile(apk);
                ApkInstallUtils.install(activity, apk);
            }

            @Override
            public void onFinish() {
            }
        });
        task.start();
    }

    /**
     * True when r and s (hex) are a valid signature of message by the holder of publicKey (hex
     * of the 64-byte key, with or without the 04 prefix, or compressed).
     */
    public static boolean verify(String publicKey, String r, String s, String message) {
        if (publicKey == null || r == null || s == null || message == null) return false;
        try {
            byte[] key = Numeric.hexStringToByteArray(publicKey);
            if (key.length == 64) {
                byte[] prefixed = new byte[65];
                prefixed[0] = 0x04;
                System.arraycopy(key, 0, prefixed, 1, 64);
                key = prefixed;
            }
            ECPublicKeyParameters keyParameters = new ECPublicKeyParameters(DOMAIN.getCurve().decodePoint(key), DOMAIN);
            ECDSASigner signer = new ECDSASigner();
            signer.init(false, keyParameters);
            return signer.verifySignature(Hash.sha3(message.getBytes(StandardCharsets.UTF_8)),
                    new BigInteger(1, Numeric.hexStringToByteArray(r)),
                    new BigInteger(1, Numeric.hexStringToByteArray(s)));
        } catch (RuntimeException e) {
            // Not hex, or no point of the curve.
            return false;
        }
    }

    private static String getCertificateFingerprint(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) return null;
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            return Numeric.toHexStringNoPrefix(digest).toUpperCase();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}

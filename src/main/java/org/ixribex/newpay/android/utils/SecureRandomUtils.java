package org.ixribex.newpay.android.utils;

import java.security.SecureRandom;

import org.web3j.crypto.LinuxSecureRandom;

/**
 * Provides a shared SecureRandom instance, installing LinuxSecureRandom first when running
 * on the Android runtime.
 */
public class SecureRandomUtils {

  // Declared before the static block so the runtime check sees -1 (unchecked) during class init
  private static int androidFlag = -1;

  public static final SecureRandom secureRandom;

  static {
    if (isAndroidRuntime()) {
      new LinuxSecureRandom();
    }
    secureRandom = new SecureRandom();
  }

  public static SecureRandom getSecureRandom() {
    return secureRandom;
  }

  /*
   * Check on Android Runtime
   * */
  static boolean isAndroidRuntime() {
    if (androidFlag == -1) {
      final String runtime = System.getProperty("java.runtime.name");
      androidFlag = (runtime != null && runtime.equals("Android Runtime")) ? 1 : 0;
    }

    return androidFlag == 1;
  }

  private SecureRandomUtils() {
  }
}

package org.ixribex.newpay.android.utils.crypto;

import java.math.BigInteger;
import java.util.Arrays;

import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.asn1.sec.SECNamedCurves;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.spongycastle.crypto.params.ECPublicKeyParameters;
import org.spongycastle.crypto.signers.ECDSASigner;

/**
 * ECDSA on the secp128r1 curve, the curve of the NXP originality signature that a genuine
 * MIFARE Ultralight / NTAG cash tag carries over its UID: 32 bytes, r then s.
 */
public class Secp128r1Curve {

    private static final X9ECParameters PARAMS = SECNamedCurves.getByName("secp128r1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(
            PARAMS.getCurve(), PARAMS.getG(), PARAMS.getN(), PARAMS.getH());

    // The issuer's public key from its encoded point (04 || x || y, or compressed); null if the
    // bytes are no point of the curve.
    public static ECPublicKeyParameters MakePublicKeyFromHexString(byte[] encodedPoint) {
        if (encodedPoint == null || encodedPoint.length == 0) return null;
        try {
            return new ECPublicKeyParameters(DOMAIN.getCurve().decodePoint(encodedPoint), DOMAIN);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // True when signature (r || s, each half the length) signs message under the key.
    public static boolean Verify(ECPublicKeyParameters publicKey, byte[] message, byte[] signature) {
        if (publicKey == null || message == null || signature == null
                || signature.length == 0 || signature.length % 2 != 0) {
            return false;
        }
        int half = signature.length / 2;
        BigInteger r = new BigInteger(1, Arrays.copyOfRange(signature, 0, half));
        BigInteger s = new BigInteger(1, Arrays.copyOfRange(signature, half, signature.length));
        ECDSASigner signer = new ECDSASigner();
        signer.init(false, publicKey);
        return signer.verifySignature(message, r, s);
    }
}

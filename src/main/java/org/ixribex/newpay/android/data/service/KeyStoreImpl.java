/*
 * Manages wallet keys as files in one directory. save removes every file of an address before
 * writing a new web3j wallet file, and mnemonic imports add an AES-GCM encrypted mnemonic beside
 * it. Each export and delete first unlocks the wallet file, so a wrong password fails before
 * anything is read or removed. plain puts every address into one form, so a lookup finds the file
 * whatever form the caller used. BIP39 words are built and checked here from the library's word
 * list, which words() loads once and caches in a static field.
 */
package org.ixribex.newpay.android.data.service;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.web3j.crypto.CipherException;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.crypto.WalletFile;
import org.web3j.crypto.WalletUtils;
import org.web3j.protocol.ObjectMapperFactory;
import org.web3j.utils.Numeric;

/**
 * One web3j wallet file per wallet ("UTC--<time>--<address>.json", light scrypt) in the given
 * directory. Beside it "<address>.mnemonic" holds the mnemonic, AES-GCM encrypted with a key made
 * from the same password, and "<address>.backup" marks a backed-up wallet.
 *
 * A mnemonic gives its key as web3j's Bip39 wallets do (sha256 of the BIP39 seed) with an empty
 * passphrase, so the wallet's password does not change the key. web3j's MnemonicUtils cannot read
 * its word list from inside a jar, so the words are made and checked here.
 */
public class KeyStoreImpl implements KeyStore {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static List<String> wordList;

    private final File keyDir;

    public KeyStoreImpl(File keyDir) {
        this.keyDir = keyDir;
    }

    @Override
    public Wallet[] getWallets() {
        // The pattern matches only wallet files, so ".mnemonic", ".backup" and the "new" working
        // directory are skipped; list gives null when the directory is missing or cannot be read.
        String[] names = keyDir.list((dir, name) -> name.matches("UTC--.*--[0-9a-f]{40}\\.json"));
        if (names == null) {
            return new Wallet[0];
        }
        // The names start with their creation time, so name order is creation order.
        Arrays.sort(names);
        Wallet[] wallets = new Wallet[names.length];
        for (int i = 0; i < names.length; i++) {
            // The name ends in 40 hex digits and ".json" (5 characters), so the address runs from
            // 45 characters before the end up to 5 before it.
            wallets[i] = new Wallet("0x" + names[i].substring(names[i].length() - 45, names[i].length() - 5));
        }
        return wallets;
    }

    @Override
    public Wallet createWallet(String password) throws Exception {
        // 16 random bytes give 128 bits of entropy, which with 4 checksum bits make 132 bits, or
        // 12 words of 11 bits each.
        byte[] entropy = new byte[16];
        new SecureRandom().nextBytes(entropy);
        return importMnemonic(toMnemonic(entropy), password);
    }

    @Override
    public Wallet importMnemonic(String mnemonic, String password) throws Exception {
        // The words are trimmed, lower-cased and joined with single spaces; for example, "
        // Abandon\n  ability ..." becomes "abandon ability ...". This form is both checked and
        // stored, which lets exportMnemonic split on one space.
        String words = TextUtils.join(" ", mnemonic.trim().toLowerCase().split("\\s+"));
        checkMnemonic(words);
        // A null passphrase is read as the empty one, so the key depends on the words alone.
        Credentials credentials = WalletUtils.loadBip39Credentials(null, words);
        Wallet wallet = save(credentials.getEcKeyPair(), password);
        // The mnemonic is written after save, because save first deletes every file of the
        // address, including an older mnemonic and the backup marker.
        write(file(wallet.address, ".mnemonic"), encrypt(password, words.getBytes(UTF8)));
        return wallet;
    }

    @Override
    public Wallet importPrivateKey(String privateKey, String password) throws Exception {
        if (!WalletUtils.isValidPrivateKey(privateKey)) {
            throw new IllegalArgumentException("Invalid private key");
        }
        // No mnemonic file is written here, so exportMnemonic fails for a wallet imported this
        // way.
        return save(ECKeyPair.create(Numeric.toBigInt(privateKey)), password);
    }

    @Override
    public Wallet importKeystore(String keystore, String password) throws Exception {
        WalletFile walletFile = ObjectMapperFactory.getObjectMapper().readValue(keystore, WalletFile.class);
        // The decrypted key is saved again under the same password, so the stored file is a new
        // light-scrypt wallet file, not the imported JSON.
        return save(org.web3j.crypto.Wallet.decrypt(password, walletFile), password);
    }

    @Override
    public String exportPrivateKey(String address, String password) throws Exception {
        BigInteger privateKey = unlock(address, password).getEcKeyPair().getPrivateKey();
        // Padding to 64 hex digits keeps leading zeros; a key of 1 exports as "0x" followed by 63
        // zeros and a 1.
        return Numeric.toHexStringWithPrefixZeroPadded(privateKey, 64);
    }

    @Override
    public String exportKeystore(String address, String password) throws Exception {
        unlock(address, password);
        // The unlock only proves the password; the file is returned as stored, still encrypted.
        return new String(read(walletFile(address)), UTF8);
    }

    @Override
    public ArrayList<String> exportMnemonic(String address, String password) throws Exception {
        unlock(address, password);
        File mnemonicFile = file(address, ".mnemonic");
        if (!mnemonicFile.exists()) {
            throw new IllegalStateException("This wallet has no mnemonic");
        }
        byte[] words = decrypt(password, read(mnemonicFile));
        return new ArrayList<>(Arrays.asList(new String(words, UTF8).split(" ")));
    }

    @Override
    public void deleteWallet(String address, String password) throws Exception {
        unlock(address, password);
        remove(address);
    }

    @Override
    public Credentials unlock(String address, String password) throws Exception {
        // An unknown address fails in walletFile with an IOException before any decryption is
        // tried.
        return WalletUtils.loadCredentials(password, walletFile(address));
    }

    /**
     * The new files are written beside the old ones first and then renamed over them, so the
     * wallet keeps its file name (and its place in the list) and a failure leaves the old
     * password in force.
     */
    @Override
    public void changePassword(String address, String oldPassword, String newPassword) throws Exception {
        File walletFile = walletFile(address);
        // Proves the old password before anything is written.
        Credentials credentials = WalletUtils.loadCredentials(oldPassword, walletFile);
        File mnemonicFile = file(address, ".mnemonic");
        File newMnemonic = file(address, ".mnemonic.new");
        if (mnemonicFile.exists()) {
            byte[] words = decrypt(oldPassword, read(mnemonicFile));
            write(newMnemonic, encrypt(newPassword, words));
        }
        // A separate directory keeps the new file, whose time-stamped name differs from the old
        // one, out of getWallets and walletFile until it is renamed over the old name.
        File newDir = new File(keyDir, "new");
        newDir.mkdirs();
        File newWalletFile = new File(newDir,
                WalletUtils.generateWalletFile(newPassword, credentials.getEcKeyPair(), newDir, false));
        if (!newWalletFile.renameTo(walletFile)
                || (newMnemonic.exists() && !newMnemonic.renameTo(mnemonicFile))) {
            throw new IOException("Cannot replace the files of " + address);
        }
        // This delete only succeeds when the directory is empty, that is, after the new file has
        // been moved out.
        newDir.delete();
    }

    @Override
    public void markBackedUp(String address) throws Exception {
        // A marker of zero length; if it already exists, createNewFile returns false and nothing
        // fails.
        file(address, ".backup").createNewFile();
    }

    /**
     * Replaces whatever is stored for the key's address.
     */
    private Wallet save(ECKeyPair keyPair, String password) throws Exception {
        Wallet wallet = new Wallet("0x" + Keys.getAddress(keyPair));
        keyDir.mkdirs();
        // Removing first means a re-import leaves one wallet file for the address instead of two
        // with different time stamps.
        remove(wallet.address);
        WalletUtils.generateWalletFile(password, keyPair, keyDir, false);
        return wallet;
    }

    private void remove(String address) {
        // Any name containing the address matches, so the wallet file, ".mnemonic",
        // ".mnemonic.new" and ".backup" all go.
        File[] files = keyDir.listFiles((dir, name) -> name.contains(plain(address)));
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File walletFile(String address) throws IOException {
        // If several files match, the first one listed is used.
        File[] files = keyDir.listFiles((dir, name) -> name.endsWith("--" + plain(address) + ".json"));
        if (files == null || files.length == 0) {
            throw new IOException("No wallet " + address);
        }
        return files[0];
    }

    private File file(String address, String suffix) {
        return new File(keyDir, plain(address) + suffix);
    }

    private static String plain(String address) {
        return Numeric.cleanHexPrefix(AddressUtils.formatAddress(address));
    }

    private static void write(File file, byte[] bytes) throws IOException {
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        sink.write(bytes);
        // Closing the sink flushes the buffered bytes to the file.
        sink.close();
    }

    private static byte[] read(File file) throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readByteArray();
        }
    }

    /**
     * The output is salt (16 bytes), iv (12 bytes), then the cipher text.
     */
    private static byte[] encrypt(String password, byte[] plain) throws Exception {
        // One random draw fills both parts: 16 salt bytes, then 12 IV bytes.
        byte[] saltAndIv = new byte[28];
        new SecureRandom().nextBytes(saltAndIv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, password, saltAndIv).doFinal(plain);
        // copyOf pads to the full length, then the cipher text with its 16-byte tag is copied in
        // from offset 28. A 60-byte mnemonic gives 76 sealed bytes and 104 in all.
        byte[] out = Arrays.copyOf(saltAndIv, 28 + sealed.length);
        System.arraycopy(sealed, 0, out, 28, sealed.length);
        return out;
    }

    private static byte[] decrypt(String password, byte[] stored) throws Exception {
        try {
            // Decrypts from offset 28 onward; GCM checks the tag, so a wrong password or changed
            // bytes fail with AEADBadTagException.
            return cipher(Cipher.DECRYPT_MODE, password, stored).doFinal(stored, 28, stored.length - 28);
        } catch (javax.crypto.AEADBadTagException e) {
            // A wrong password surfaces as the same CipherException that web3j throws for a wallet
            // file, so callers handle one type.
            throw new CipherException("Invalid password provided");
        }
    }

    private static Cipher cipher(int mode, String password, byte[] saltAndIv) throws Exception {
        // The key is 128 bits, drawn by PBKDF2 over 10000 rounds from the first 16 bytes as salt;
        // a fresh salt on each write gives a new key even for the same password.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Arrays.copyOf(saltAndIv, 16), 10000, 128);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The tag is 128 bits, and the IV is bytes 16 to 27 of the stored header.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, saltAndIv, 16, 12));
        return cipher;
    }

    /**
     * BIP39: the entropy and the first entropy-bits/32 bits of its sha256, read as 11-bit word
     * indexes.
     */
    private static String toMnemonic(byte[] entropy) throws IOException {
        // One checksum bit per 32 bits of entropy: 16 bytes give 4, and 32 bytes give 8.
        int checksumBits = entropy.length / 4;
        // The entropy moves left to make room, and the top checksumBits bits of the hash's first
        // byte fill it; for 16 bytes, that byte is shifted right by 4.
        BigInteger bits = new BigInteger(1, entropy).shiftLeft(checksumBits)
                .or(BigInteger.valueOf((Hash.sha256(entropy)[0] & 0xff) >> (8 - checksumBits)));
        // For 16 bytes, (128 + 4) / 11 gives 12 words.
        int count = (entropy.length * 8 + checksumBits) / 11;
        List<String> words = words();
        String[] mnemonic = new String[count];
        for (int i = 0; i < count; i++) {
            // Words are read from the top: word i takes the 11 bits (0x7ff = 2047) found
            // (count-1-i)*11 bits up.
            mnemonic[i] = words.get(bits.shiftRight((count - 1 - i) * 11).intValue() & 0x7ff);
        }
        return TextUtils.join(" ", mnemonic);
    }

    /**
     * Rebuilds the mnemonic from the entropy its words carry; a word outside the list or a wrong
     * checksum makes it differ.
     */
    private static void checkMnemonic(String mnemonic) throws IOException {
        String[] parts = mnemonic.split(" ");
        // Only 12, 15, 18, 21 or 24 words pass.
        if (parts.length < 12 || parts.length > 24 || parts.length % 3 != 0) {
            throw new IllegalArgumentException("Invalid mnemonic");
        }
        BigInteger bits = BigInteger.ZERO;
        for (String part : parts) {
            // An unknown word's index of -1 masks to 2047; the containsAll check below rejects it
            // anyway.
            bits = bits.shiftLeft(11).or(BigInteger.valueOf(words().indexOf(part) & 0x7ff));
        }
        // Words times 11, divided by 33, is words / 3: 12 words give 4 checksum bits and 4 * 4 =
        // 16 entropy bytes, and 24 words give 8 bits and 32 bytes.
        int checksumBits = parts.length * 11 / 33;
        // The shift drops the checksum bits, and the padding keeps the leading zero bytes of the
        // entropy.
        byte[] entropy = Numeric.toBytesPadded(bits.shiftRight(checksumBits), checksumBits * 4);
        if (!words().containsAll(Arrays.asList(parts)) || !toMnemonic(entropy).equals(mnemonic)) {
            throw new IllegalArgumentException("Invalid mnemonic");
        }
    }

    /**
     * synchronized, so threads calling at the same moment load the list only once.
     */
    private static synchronized List<String> words() throws IOException {
        if (wordList == null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    MnemonicUtils.class.getClassLoader().getResourceAsStream("en-mnemonic-word-list.txt"), UTF8));
            List<String> words = new ArrayList<>();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                words.add(line.trim());
            }
            reader.close();
            wordList = words;
        }
        return wordList;
    }
}

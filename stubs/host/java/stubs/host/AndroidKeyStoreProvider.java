// Stand-in for the device's "AndroidKeyStore" JCA provider, which Robolectric lacks: the host (tests and the
// launcher, through HostSetup) installs it. Keys live in memory for the life of the JVM (the launcher's
// -Dlauncher.data keeps them in a file between starts, through load and save); a KeyGenParameterSpec
// names the alias and key size; "AES/CBC/PKCS7Padding" (what the device's keystore cipher offers) is AES/CBC
// with PKCS#5 padding, the same padding for 16-byte blocks.
package stubs.host;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "stand-in for the device's Android key store");
        putService(new Plain(this, "KeyStore", "AndroidKeyStore", Store.class));
        putService(new Plain(this, "KeyGenerator", "AES", AesGenerator.class));
        putService(new Plain(this, "Cipher", "AES/CBC/PKCS7Padding", AesCbcCipher.class));
    }

    /** Reads the keys kept in {@code file} (alias, tab, Base64 key: one a line), as a device's key store keeps them. */
    public static void load(java.io.File file) throws java.io.IOException {
        if (!file.isFile()) return;
        for (String line : java.nio.file.Files.readAllLines(file.toPath())) {
            int tab = line.lastIndexOf('\t');
            if (tab > 0) KEYS.put(line.substring(0, tab), new SecretKeySpec(java.util.Base64.getDecoder().decode(line.substring(tab + 1)), "AES"));
        }
    }

    /** Writes the keys to {@code file} in the form {@link #load} reads. */
    public static void save(java.io.File file) throws java.io.IOException {
        StringBuilder lines = new StringBuilder();
        KEYS.forEach((alias, key) -> lines.append(alias).append('\t').append(java.util.Base64.getEncoder().encodeToString(key.getEncoded())).append('\n'));
        java.nio.file.Files.writeString(file.toPath(), lines);
    }

    /** Services made here, not by class name, so the sandbox's class loader is the one used. */
    private static final class Plain extends Service {
        private final Class<?> impl;

        Plain(Provider provider, String type, String algorithm, Class<?> impl) {
            super(provider, type, algorithm, impl.getName(), null, null);
            this.impl = impl;
        }

        @Override
        public Object newInstance(Object parameter) throws NoSuchAlgorithmException {
            try {
                return impl.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new NoSuchAlgorithmException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * The creation date is the time of the call, not the time the key was put in, which is
         * what the device's key store gives.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Only secret keys are taken here. A private key with its certificate chain, which the
            // device's key store accepts, fails this cast.
            KEYS.put(alias, (SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public void engineLoad(KeyStore.LoadStoreParameter param) { }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            SecretKey key = KEYS.get(alias);
            return key == null ? null : new KeyStore.SecretKeyEntry(key);
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("Cannot initialize without a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
            spec = (KeyGenParameterSpec) params;
            this.random = random;
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("Cannot initialize without a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // Only the spec's alias and key size are read. Its purposes, block modes, paddings and
            // user-authentication needs are not kept, so no later use of the key is checked
            // against them, unlike the device's key store, which checks each use.
            byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 128) / 8];
            (random != null ? random : new SecureRandom()).nextBytes(bytes);
            // The key's bytes stay readable through getEncoded, whereas a key from the device's
            // key store gives null there.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    public static final class AesCbcCipher extends CipherSpi {
        private final Cipher cipher;

        public AesCbcCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        }

        @Override protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
            if (!"CBC".equalsIgnoreCase(mode)) throw new NoSuchAlgorithmException(mode);
        }
        @Override protected void engineSetPadding(String padding) throws NoSuchPaddingException {
            if (!"PKCS7Padding".equalsIgnoreCase(padding)) throw new NoSuchPaddingException(padding);
        }
        @Override protected int engineGetBlockSize() { return cipher.getBlockSize(); }
        @Override protected int engineGetOutputSize(int inputLen) { return cipher.getOutputSize(inputLen); }
        @Override protected byte[] engineGetIV() { return cipher.getIV(); }
        @Override protected AlgorithmParameters engineGetParameters() { return cipher.getParameters(); }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            cipher.init(opmode, key, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
            // A caller's IV is taken for encryption too, whereas the device's key store refuses
            // one when randomized encryption is required, which is its default.
            cipher.init(opmode, key, params, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
            cipher.init(opmode, key, params, random);
        }

        @Override protected byte[] engineUpdate(byte[] input, int offset, int len) { return cipher.update(input, offset, len); }

        @Override
        protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outOffset) throws ShortBufferException {
            return cipher.update(input, offset, len, output, outOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int offset, int len) throws IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(input, offset, len);
        }

        @Override
        protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outOffset)
            throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(input, offset, len, output, outOffset);
        }
    }
}

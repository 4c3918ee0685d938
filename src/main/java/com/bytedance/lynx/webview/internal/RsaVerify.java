/*
 * Creates, signs with and verifies SHA1withRSA signatures, and checks a Base64 signature against
 * an RSA public key embedded as a Base64 string. initKey builds a fresh key pair in a map that the
 * two getters read back by fixed names. The sign methods hash a string's bytes and the verify
 * methods hash the same string again, so the text must reach both sides unchanged. CheckWithRsa
 * decodes the embedded key and the caller's signature and turns any failure into false. The
 * remaining test methods only print or log round trips.
 */
package com.bytedance.lynx.webview.internal;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.bytedance.lynx.webview.util.Log;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("TrulyRandom")
public class RsaVerify {
    /**
     * Algorithm name for KeyPairGenerator and every KeyFactory here, so generated and rebuilt keys
     * are all RSA.
     */
    private static final String KEY_ALGORITHM = "RSA";
    /**
     * Shared by every sign and verify method; a signature only verifies when both sides use this
     * same digest and padding.
     */
    private static final String SIGN_ALGORITHM = "SHA1withRSA";
    /**
     * Passed to X509EncodedKeySpec after Base64 decoding, so it must stay a Base64 X.509-encoded
     * public key.
     */
    @SuppressLint("TrulyRandom")
    private static final String BASE64_RSA_PUBLIC_KEY_ = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJ9Z9a6Yn/vYSp7bytaE0ILOke8/0czT69fnKC5hmTQ5P3SLYRqdhC0Lvv6Jt2UHzw6MQsSI7Zqp59gpFK4GDiMCAwEAAQ==";
    /**
     * Map key that initKey writes and getPublicKey reads; the two must match or the getter returns
     * null.
     */
    private static final String PUBLIC_KEY = "publicKey";
    private static final String PRIVATE_KEY = "privateKey";

    /**
     * Modulus size in bits. An RSA signature is as long as the modulus, so 512 bits gives a
     * 64-byte signature.
     */
    private static final int KEY_LENGTH = 512;

    // signature demo
    @SuppressLint("TrulyRandom")
    public static Map<String, Key> initKey() throws Exception {

        // Each call produces a new random pair, so signatures from one call's keys do not verify
        // under another call's keys.
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        keyPairGen.initialize(KEY_LENGTH);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        Map<String, Key> keyMap = new HashMap<String, Key>();
        keyMap.put(PUBLIC_KEY, publicKey);
        keyMap.put(PRIVATE_KEY, privateKey);

        return keyMap;
    }

    /**
     * Returns null if the map has no public-key entry, and the cast throws if the entry is not an
     * RSA public key.
     */
    @SuppressLint("TrulyRandom")
    public static RSAPublicKey getPublicKey(Map<String, Key> keyMap) {
        return (RSAPublicKey) keyMap.get(PUBLIC_KEY);
    }

    @SuppressLint("TrulyRandom")

    public static RSAPrivateKey getPrivateKey(Map<String, Key> keyMap) {
        return (RSAPrivateKey) keyMap.get(PRIVATE_KEY);
    }

    /**
     * Re-encodes the key as PKCS#8 and rebuilds it through KeyFactory before signing. The signing
     * steps are the same as in signatureWithPrivateKey.
     */
    @SuppressLint("TrulyRandom")
    public static byte[] signatureWithRSAPrivateKey(String info, RSAPrivateKey privateKey) throws Exception {

        PKCS8EncodedKeySpec pkcs8EncodedKeySpec5 = new PKCS8EncodedKeySpec(privateKey.getEncoded());
        KeyFactory keyfactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PrivateKey priKey = keyfactory.generatePrivate(pkcs8EncodedKeySpec5);

        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initSign(priKey);
        // getBytes uses the platform default charset, so non-ASCII text verifies only where the
        // verifier's default charset matches.
        signature.update(info.getBytes());

        byte[] result = signature.sign();

        return result;
    }

    @SuppressLint("TrulyRandom")
    public static byte[] signatureWithPrivateKey(String info, PrivateKey privateKey) throws Exception {

        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initSign(privateKey);
        signature.update(info.getBytes());

        byte[] result = signature.sign();

        return result;
    }


    /**
     * Rebuilds the public key from its X.509 encoding, then verifies the same way as
     * verifyWithPublicKey. The result is false for a mismatched signature.
     */
    @SuppressLint("TrulyRandom")
    public static boolean verifyWithRSAPublicKey(String info, byte[] sign, RSAPublicKey publicKey) throws Exception {
        X509EncodedKeySpec x509EncodedKeySpec2 = new X509EncodedKeySpec(publicKey.getEncoded());
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec2);

        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initVerify(pubKey);
        signature.update(info.getBytes());

        return signature.verify(sign);

    }

    @SuppressLint("TrulyRandom")
    public static boolean verifyWithPublicKey(String info, byte[] sign, PublicKey publicKey) throws Exception {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initVerify(publicKey);
        signature.update(info.getBytes());
        return signature.verify(sign);

    }


    // Verifies a Base64 signature of msg against the embedded RSA public key
    @SuppressLint("TrulyRandom")
    public static boolean CheckWithRsa(String msg, String realSigBase64) {
        // Stays false unless verification runs and succeeds. Bad Base64, a bad key or a provider
        // error is caught and logged below.
        boolean ret = false;
        try {
            byte[] publickey = Base64.decode(BASE64_RSA_PUBLIC_KEY_, Base64.DEFAULT);
            X509EncodedKeySpec x509EncodedKeySpec2 = new X509EncodedKeySpec(publickey);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec2);

            System.out.println("CheckWithRsa = " + realSigBase64);
            ret = verifyWithPublicKey(msg, Base64.decode(realSigBase64, Base64.DEFAULT), pubKey);
        } catch (Throwable e) {
            Log.e("CheckWithRsa", e.toString());
        }
        // Logged on both the success and failure paths, so every call leaves its outcome in the
        // log.
        Log.e("CheckWithRsa ret is = " + ret);
        return ret;
    }

    /**
     * Round trip with a fresh key pair: prints both keys as Base64, signs msg, prints the
     * signature and then verifies it. Exceptions are logged, not thrown.
     */
    @SuppressLint("TrulyRandom")
    public static void unit_test_java_RSA(String msg) {
        try {
            Map<String, Key> keyMap = initKey();
            RSAPrivateKey privateKey = getPrivateKey(keyMap);
            RSAPublicKey publicKey = getPublicKey(keyMap);

            String private_key_base64 = Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
            System.out.println(private_key_base64);

            String public_key_base64 = Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
            System.out.println(public_key_base64);


            System.out.println("msg original is ： " + msg);
            byte[] sig = signatureWithRSAPrivateKey(msg, privateKey);

            System.out.println("unit_test_java_RSA keylen = " + KEY_LENGTH);
            // Reports the signature size in bits: with a 512-bit key, 64 bytes times 8 prints 512.
            System.out.println("unit_test_java_RSA signlen = " + sig.length * 8);
            System.out.println("unit_test_java_RSA = " + sig);

            String strSig = Base64.encodeToString(sig, Base64.DEFAULT);
            System.out.println("unit_test_java_RSA  = " + strSig);

            boolean Ret = verifyWithRSAPublicKey(msg, sig, publicKey);
            System.out.println("unit_test_java_RSA result = " + Ret);
        } catch (Throwable e) {
            Log.e("unit_test_java_RSA", e.toString());
        }

    }

    /**
     * Signs msg with a private key decoded from Base64 and verifies it against the embedded public
     * key. Any exception is logged and ends the method.
     */
    @SuppressLint("TrulyRandom")
    public static void real_Test(String msg) {
        try {

            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            String privateKeyTest = "erro";
            PrivateKey  priKey= keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKeyTest, Base64.DEFAULT)));


            PublicKey pubKey = keyFactory.generatePublic( new X509EncodedKeySpec(Base64.decode(BASE64_RSA_PUBLIC_KEY_, Base64.DEFAULT)));



            System.out.println("msg original is ： " + msg);
            byte[] sig = signatureWithPrivateKey(msg, priKey);

            System.out.println("real_Test keylen = " + KEY_LENGTH);
            System.out.println("real_Test signlen = " + sig.length * 8);

            String strSig = Base64.encodeToString(sig, Base64.DEFAULT);
            System.out.println("real_Test = " + strSig);

            boolean Ret = verifyWithPublicKey(msg, sig, pubKey);
            System.out.println("real_Test result = " + Ret);

        } catch (Throwable e) {
            Log.e("real_Test", e.toString());
        }

    }

    /**
     * Checks a fixed message and signature pair against the embedded key, then runs the
     * generated-key round trip on the same message. The msg parameter is not read.
     */
    @SuppressLint("TrulyRandom")
    public static void unit_test(String msg) {
        try {
            CheckWithRsa("7a172045f16b4d8c915095748afe1e2e", "HvEYoSA6IrGXt+nbVD9aMs0dKZ7o+fngIwT5/3rQYWPalEH2nMXD912B9Vg8JcrxprI5SdBGELUfALR6hRp/To==");
            unit_test_java_RSA("7a172045f16b4d8c915095748afe1e2e");
        } catch (Throwable e) {
            Log.e("unit_test", e.toString());
        }

    }

}

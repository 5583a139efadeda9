package com.cymelix.program;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies a Base64 SHA1withRSA signature over a string using a Base64 X.509 RSA public key.
 */
public class SignatureVerifier {

    private static final String tag = "IABUtil/Security";

    private static final String keyAlgorithm = "RSA";
    private static final String signatureAlgorithm = "SHA1withRSA";

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     */
    public static PublicKey decodePublicKey(String encodedPublicKey) throws IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding. Any other form
            // raises InvalidKeySpecException, which is rethrown as IOException.
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);

        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            throw new IOException(msg);
        }
    }

    /**
     * Verifies that the signature matches the computed
     * signature on the data.  Returns true if the data is correctly signed.
     *
     * @param publicKey       public key
     * @param signedData      signed data
     * @param signature       Base64-encoded signature
     * @return true if the data and signature match
     */
    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }

        try {
            Signature signatureAlgorithm = Signature.getInstance(SignatureVerifier.signatureAlgorithm);
            signatureAlgorithm.initVerify(publicKey);
            // getBytes() uses the platform default charset, so the signer must have signed the
            // same byte encoding.
            signatureAlgorithm.update(signedData.getBytes());
            if (!signatureAlgorithm.verify(signatureBytes)) {
                return false;
            }
            return true;

        } catch (NoSuchAlgorithmException e) {
            // A missing signature algorithm is treated as unrecoverable. Bad keys and signature
            // errors fall through and return false.
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
        } catch (SignatureException e) {
        }
        return false;
    }

    /**
     * An empty or null argument returns false without decoding. A malformed key throws IOException
     * rather than returning false.
     */
    public static boolean verify(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
                || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey key = SignatureVerifier.decodePublicKey(base64PublicKey);
        return SignatureVerifier.verifySignature(key, signedData, signature);
    }
}

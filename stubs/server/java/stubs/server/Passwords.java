/*
 * Stand-in for the app's backend, which can't be had: the password forms it is sent.
 * /app/login gets DesUtils.DesEncryptPwd(plain) (DES/ECB/PKCS5Padding with the app's login key, then
 * standard Base64); the other calls get the lower-case hex MD5 of the plain password.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class Passwords {

    /** The same key as com.norralin.wowpower.util.DesUtils.KEY_DES_LOGIN. */
    static final String KEY_DES_LOGIN = "YOUR_DES_KEY_HERE";

    private Passwords() {
    }

    static String md5(String plain) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of a DesEncryptPwd value, or null when it is not one. */
    static String desDecrypt(String encoded) {
        try {
            // A form body that was not URL-encoded turns '+' into ' '.
            byte[] data = Base64.getDecoder().decode(encoded.trim().replace(' ', '+'));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(KEY_DES_LOGIN.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}

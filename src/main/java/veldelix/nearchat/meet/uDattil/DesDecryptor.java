/*
 * Decrypts Base64 text with DES, using a key built from the UTF-8 bytes of a string, and returns
 * the input unchanged on any failure.
 */
package veldelix.nearchat.meet.uDattil;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesDecryptor {

	public static String decrypt (String key, String input) {

		try {
			
			SecretKey secretKey;
			
			//Create Key
			byte[] keyArray = key.getBytes("UTF-8");
			
			// DESKeySpec uses the first 8 key bytes and throws when there are fewer, so a 3-byte
			// key such as "abc" ends in the catch and returns input as is.
			DESKeySpec desKeySpec = new DESKeySpec(keyArray);
			SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
			
			secretKey = skf.generateSecret(desKeySpec);
						
			// add decryption
			byte[] encryptedWithoutB64 = Base64.decode(input, Base64.DEFAULT);
			
			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(Cipher.DECRYPT_MODE,secretKey);
			
			byte[] plainTextPw = cipher.doFinal(encryptedWithoutB64);
			
	        return new String(plainTextPw);
			
		} catch(Exception e) {
			return input;
		}
		
	}
    

}

/*
 * Checks that the app calling through Binder is signed as expected, and skips the check when the
 * current app is the union host package. For each package under the caller's uid, it hashes the
 * signing certificate with a salt, hashes that result again and compares the hex with the expected
 * value. The first match returns; otherwise SecurityException is thrown.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.text.TextUtils;

public final class SignatureChecker
{
  // salted hash of the first non-empty signing certificate digest of the package
  private static String getSignatureHash(PackageManager packageManager, String packageName)
  {
    try
    {
      // 64 is PackageManager.GET_SIGNATURES. Any failure, such as an unknown package, makes the
      // method return null.
      Signature[] signatures = packageManager.getPackageInfo(packageName, 64).signatures;
      if ((signatures != null) && (signatures.length > 0))
      {
        for (Signature signature : signatures)
        {
          byte[] bytes = signature.toByteArray();
          String digest;
          if (bytes == null)
            digest = "";
          else
            digest = HexUtil.toHex(IoUtil.digest(bytes));
          // Only the first signature with a non-empty digest is used; later signatures are never
          // checked.
          if (!TextUtils.isEmpty(digest))
            return IoUtil.mixWithSalt(digest + packageName, "YOUR_SIGNATURE_SALT").toString();
        }
      }
    }
    catch (Exception e)
    {
    }
    return null;
  }

  public static void enforceCallerSignature(Context context, String target, String expectedHash)
  {
    if (!context.getPackageName().equals("com.example.qihoo360.union"))
    {
      PackageManager packageManager = context.getPackageManager();
      // Binder.getCallingUid gives the remote caller's uid only while an incoming binder call is
      // being handled; otherwise it is this process's own uid.
      String[] packages = packageManager.getPackagesForUid(Binder.getCallingUid());
      if ((packages != null) && (packages.length > 0))
      {
        for (String packageName : packages)
        {
          String signatureHash = getSignatureHash(packageManager, packageName);
          // A null or empty expected hash never matches, so the call then always ends in
          // SecurityException.
          if ((!TextUtils.isEmpty(signatureHash)) && (!TextUtils.isEmpty(expectedHash))
              && (expectedHash.equals(signatureHash == null ? "" : HexUtil.toHex(IoUtil.digest(signatureHash.getBytes())))))
            return;
        }
      }
      throw new SecurityException("Permission denied: invoke this method of the " + target + ".");
    }
  }
}

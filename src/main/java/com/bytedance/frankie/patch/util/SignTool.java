/*
 * Checks whether an APK is signed with the same certificates as the running app.
 * checkPatchSignature gets the host signatures from PackageManager and the APK's signer
 * certificates from its classes.dex entry, turns both into lowercase hex strings, sorts them and
 * compares them position by position. Errors while reading either side are printed and leave that
 * list empty, which makes the check fail.
 */
package com.bytedance.frankie.patch.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SignTool {
    public static boolean checkPatchSignature(Context context, String apkPath) {
        String packageName = context.getPackageName();
        List<String> hostSignatures =  getSignaturesFromPackageManager(context, packageName);
        List<String> newApkSignatures =  getSignaturesFromApk(apkPath);
        // Sorting makes the comparison independent of the order in which each source returns its
        // signers.
        Collections.sort(hostSignatures);
        Collections.sort(newApkSignatures);
        // If either list is empty, for example from an unreadable or unsigned APK, the result is
        // false; zero signers never count as a match.
        if (hostSignatures.size() > 0 && newApkSignatures.size() > 0) {
            if (hostSignatures.size() != newApkSignatures.size()) {
                return false;
            }

            for (int i = 0; i < hostSignatures.size(); i++) {
                if (!hostSignatures.get(i).equals(newApkSignatures.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static List<String> getSignaturesFromPackageManager(Context context, String packageName) {
        List<String> result = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            for (Signature item : signatures) {
                // Lowercasing keeps these strings comparable with the hex built by the private
                // toCharsString below.
                if (!TextUtils.isEmpty(item.toCharsString())) {
                    result.add(item.toCharsString().toLowerCase());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<String> getSignaturesFromApk(String apkPath) {
        File apkFile = new File(apkPath);
        List<String> result = new ArrayList<>();
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(apkFile);
            // Certificates come from the classes.dex entry alone; no other entry's signers are
            // checked.
            JarEntry entry = jarFile.getJarEntry("classes.dex");
            // This scratch buffer's contents are thrown away; it only serves to read the entry
            // through to the end.
            byte[] readBuffer = new byte[8192];

            Certificate[] certs = loadCertificates(jarFile, entry, readBuffer);
            if (certs != null) {
                for (Certificate c : certs) {
                    String charString = toCharsString(c.getEncoded());
                    if (!TextUtils.isEmpty(charString)) {
                        result.add(charString.toLowerCase());
                    }
                }
            }
            jarFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns the entry's signer certificates, or null when the entry is unsigned or reading fails
     * with an IOException.
     */
    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je,
                                           byte[] readBuffer) {
        InputStream is = null;
        try {
            is = jarFile.getInputStream(je);
            // the entry must be read fully before its certificates are available
            //noinspection StatementWithEmptyBody
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
            }
            is.close();
            // JarEntry fills in certificates only after its stream has been read to end of file,
            // which is why the loop above drains it first.
            return je != null ? je.getCertificates() : null;
        } catch (IOException e) {
            // failed
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Encodes bytes as lowercase hex, two chars per byte. For byte 0xA3, v is -93 after sign
     * extension; (v >> 4) & 0xF gives 10, which becomes 'a', and v & 0xF gives 3, which becomes
     * '3', so the output is "a3", because the masks drop the extended sign bits.
     */
    private static String toCharsString(byte[] sigBytes) {
        char[] hexChars = new char[sigBytes.length * 2];
        for (int j = 0; j < sigBytes.length; j++) {
            int v = sigBytes[j];
            int d = (v >> 4) & 0xF;
            hexChars[j * 2] = (char) ((d >= 10 ? 'a' + d - 10 : '0' + d));
            d = v & 0xF;
            hexChars[j * 2 + 1] = (char) ((d >= 10 ? 'a' + d - 10 : '0' + d));
        }
        return new String(hexChars);
    }
}

// Stand-in for the afinal library's obfuscated cache store (named a_2 by the callers): a store in a
// directory; b(Context, String) opens it, making the directory. Nothing else of it is used.
package net.tsz.afinal;

import android.content.Context;

import java.io.File;

public class a_2 {
	private final File dir;

	private a_2(File dir) {
		this.dir = dir;
	}

	public static a_2 b(Context context, String dirPath) {
		File dir = new File(dirPath);
		dir.mkdirs();
		return new a_2(dir);
	}
}

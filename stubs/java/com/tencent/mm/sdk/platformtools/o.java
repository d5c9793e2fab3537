// Stand-in for the WeChat SDK's obfuscated utility class o: a(String[]) makes a modifiable list of
// the strings, in order.
package com.tencent.mm.sdk.platformtools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class o {
	public static List<String> a(String[] strings) {
		return new ArrayList<String>(Arrays.asList(strings));
	}
}

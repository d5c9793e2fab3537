/*
 * Orders name strings by ToolUtil.toPinyin of their first character only.
 */
package voice.activity;

import java.util.Comparator;

import voice.util.ToolUtil;

final class PinyinComparator implements Comparator {

    final AtPerson person;

    PinyinComparator(AtPerson person) {
        this.person = person;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        String s = (String) obj;
        String s1 = (String) obj1;
        // Names must be non-empty, and names sharing a first character compare equal.
        String s2 = ToolUtil.toPinyin(s.charAt(0));
        String s3 = ToolUtil.toPinyin(s1.charAt(0));
        if (s2.compareToIgnoreCase(s3) < 0)
            return -1;
        if (s2.compareToIgnoreCase(s3) > 0)
            return 1;
        // Reached only when the pinyin strings are equal ignoring case. The case-sensitive
        // compareTo then breaks the tie, reduced to -1, 0 or 1.
        return Integer.signum(s2.compareTo(s3));
    }
}

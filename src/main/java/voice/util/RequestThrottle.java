/*
 * Limits actions on IDs using one shared history of the last five TimedName records. checkAllowed
 * only reads the history; it changes only through addRecord and clear.
 */
package voice.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import voice.entity.TimedName;

public final class RequestThrottle
{
	private static RequestThrottle instance = new RequestThrottle();

	private ArrayList<TimedName> history = new ArrayList<TimedName>();

	private RequestThrottle()
	{
	}

	public static RequestThrottle getInstance()
	{
		return instance;
	}

	/**
	 * 
	 * @param weibootherid
	 *            微博ID
	 * @return 0 距上次记录不足5秒; 1 允许; 2 或 -1 频率受限
	 */
	public final int checkAllowed(String weibootherid)
	{
		// A last record exactly 5000 ms old still yields 0; record times must be in
		// System.currentTimeMillis units.
		boolean result = (history.size() == 0 || (System.currentTimeMillis() - history.get(history.size() - 1).time > 5 * 1000));

		// 历史记录中已有相同ID或ID为空时允许
		if (result)
		{
			boolean sameName = false;
			if (!TextUtils.isEmpty(weibootherid))
			{
				Iterator<TimedName> iterator = history.iterator();
				while (iterator.hasNext())
				{
					TimedName tName = iterator.next();
					// The argument is trimmed, but stored names are compared as they are.
					if (tName.name.equals(weibootherid.trim()))
					{
						sameName = true;
						break;
					}
				}
			} else
			{
				sameName = true;
			}

			if (sameName)
			{
				return 1;
			}

			boolean nameFreqSafe = false;
			// Example: with five records, a new ID and the oldest added 90 s ago, the result is 2;
			// if the oldest is three minutes old, or fewer than five exist, it is -1.
			if (!TextUtils.isEmpty(weibootherid) && (history.size() != 0) && history.size() >= 5)
			{
				long lastInterval = System.currentTimeMillis() - history.get(0).time;
				if (lastInterval <= 2 * 60 * 1000)
				{
					nameFreqSafe = true;
				}
			}

			if (nameFreqSafe)
			{
				return 2;
			}
			return -1;
		}
		return 0;
	}

	final public void addRecord(TimedName t)
	{
		if (t != null)
		{
			// Dropping index 0 removes the oldest entry, so history never exceeds five and
			// history.get(0) is the oldest of them.
			if (history.size() >= 5)
			{
				history.remove(0);
			}
			history.add(t);
		}
	}

	final public void clear()
	{
		history.clear();
	}
}

/*
 * Keeps one shared map of UserWork objects keyed by workId, alongside the ListenCache singleton
 * that holds their listen files. replaceAll rebuilds the map from a list, save adds a work and
 * then asks the store to prepare it for listening, and remove drops the entry and deletes the
 * listen file named after the id. Any exception in these three is printed and swallowed.
 */
package voice.util;

import com.almefen.audio.ListenCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import voice.entity.UserWork;

public final class EntityCache
{
	private static EntityCache instance = new EntityCache();
	public HashMap<Long, UserWork> entities = new HashMap<Long, UserWork>();
	public ListenCache store = ListenCache.getInstance();
	
	private EntityCache()
	{
		
	}
	
	public static EntityCache getInstance()
	{
		return instance;
	}
	public final void replaceAll(ArrayList<UserWork> entities)
	{
		try
		{
			// The map is cleared before copying, so a failure partway through the list leaves only
			// the works added before it.
			this.entities.clear();
			for (Iterator<UserWork> localIterator = entities.iterator(); localIterator.hasNext();)
			{
				UserWork e = localIterator.next();
				// If two works share a workId, the later one in the list wins.
				this.entities.put(e.workId, e);
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	public final void remove(UserWork e)
	{

			try
			{
				if (this.entities.containsKey(e.workId))
				{
					this.entities.remove(e.workId);
				}
				// The listen file is deleted even when the id was not in the map.
				ListenCache.deleteListenFile(String.valueOf(e.workId));
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
	}

	public final boolean contains(long paramInt)
	{
		return this.entities.containsKey(paramInt);
	}

	public final void clear()
	{
		this.entities.clear();
	}

	public final void save(UserWork paramUserWork)
	{
		try
		{
			// An existing entry with the same workId is kept, not replaced, but prepareListen
			// below still runs with the object passed in.
			if (!entities.containsKey(paramUserWork.workId))
			{
				this.entities.put(paramUserWork.workId, paramUserWork);
			}
			this.store.prepareListen(paramUserWork, new EmptyPlaybackListener(this));
			}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}
	
}

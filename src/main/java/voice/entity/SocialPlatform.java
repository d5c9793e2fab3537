/*
 * Maps social platforms to a display name and a numeric code. fromName needs an exact display-name
 * match and returns NONE when nothing matches, including for null.
 */
package voice.entity;

public enum SocialPlatform
{
	NONE("无", 0), SINA("新浪微博", 1), QQ("QQ", 2), RENREN("人人网", 3);

	private String name;
	private int code;

	private SocialPlatform(String name, int code)
	{
		this.name = name;
		this.code = code;
	}

	public static SocialPlatform fromName(String name)
	{
		for (SocialPlatform platform : values())
		{
			if (platform.getName().equals(name))
			{
				return platform;
			}
		}
		return SocialPlatform.NONE;
	}

	public final String getName()
	{
		return this.name;
	}

	public final int getCode()
	{
		return this.code;
	}
}

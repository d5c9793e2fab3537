/*
 * Orders comments newest first by negating an ascending comparison of their times, each parsed
 * with the pattern yyyy-MM-dd HH:mm:ss.
 */
package com.almefen.ui.comment;

import java.util.Comparator;

import voice.entity.Comment;
import voice.util.ToolUtil;

final class CommentTimeComparator implements Comparator
{
	final CommentListTask owner;
	
	CommentTimeComparator(CommentListTask owner)
	{
		this.owner = owner;
	}

	@Override
	public final int compare(Object o1, Object o2)
	{
		Comment c0 = (Comment) o1;
		Comment c1 = (Comment) o2;

		return -ToolUtil.parseDate(c0.time, "yyyy-MM-dd HH:mm:ss").compareTo(ToolUtil.parseDate(c1.time, "yyyy-MM-dd HH:mm:ss"));
	}
}

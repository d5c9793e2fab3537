package com.almefen.audio;

import java.util.Comparator;

import voice.entity.StartPageInfo;

final class ListenTimeComparator implements Comparator<Object> {

	final ListenList startPageCache;

	ListenTimeComparator(ListenList startPageCache) {
		this.startPageCache = startPageCache;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		StartPageInfo listenInfo0 = (StartPageInfo) arg0;
		StartPageInfo listenInfo1 = (StartPageInfo) arg1;
		// Newest createTime first. It never returns 0, so equal times have no defined order.
		return listenInfo0.createTime < listenInfo1.createTime ? 1 : -1;
	}
}

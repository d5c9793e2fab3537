package com.almefen.audio;

import java.util.Comparator;

import voice.entity.StartPageInfo;

final class ListenTimeComparator implements Comparator<Object> {

	final StartPageCache startPageCache;

	ListenTimeComparator(StartPageCache startPageCache) {
		this.startPageCache = startPageCache;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		StartPageInfo listenInfo0 = (StartPageInfo) arg0;
		StartPageInfo listenInfo1 = (StartPageInfo) arg1;
		// Newest createTime first. Equal times compare as 0.
		return listenInfo0.createTime < listenInfo1.createTime ? 1
				: (listenInfo0.createTime > listenInfo1.createTime ? -1 : 0);
	}
}

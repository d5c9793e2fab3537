package com.almefen.net.task;

/**
 * UploadPhotoTask sends initType -1 for SetNothing and 1 to 3 for the others.
 */
public enum NewUploadPhotoType {
	// 美图
	NewUploadPhotoTypeSetNothing, // 普通美图
	NewUploadPhotoTypeSetCover, // 封面图
	NewUploadPhotoTypeSetHeadCover, // 头像
	NewUploadPhotoTypeSetWorkCover, // 作品封面
}

package com.almefen.audio;

/**
 * Kind of source MusicPlayer plays: MP3 through MediaPlayer, AAC streams through the aacdecoder
 * player.
 */
enum AudioType {
	MP3, AAC
}

package com.almefen.http;

/**
 * How an HttpRequest2 talks to the server: a plain GET, a multipart/form-data POST, or a ranged
 * GET that is written to a file.
 */
public enum RequestMethod {
	RequestMethodTypeGet,
	RequestMethodTypeMultipart,
	RequestMethodTypeDownload
}

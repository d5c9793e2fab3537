/*
 * Maps Tencent error codes to the prompts shown in the re-authorize dialog. fromCode searches the
 * constants in order and returns UNBIND for any unknown code, so it never returns null.
 */
package voice.session;

enum TencentError {
	UNBIND(-30001, "您没有绑定腾讯账户，是否绑定？"),
	UNSESSION(100030, "您的腾讯账户未对应用授权，是否授权？"),
	TOKEN_EXPIRES(100014, "您的腾讯授权许可已经过期，是否重新授权？"),
	TOKEN_LOSE(100015, "您的腾讯授权许可已经被取消了，是否重新授权？"),
	TOKEN_ERROR(100016, "您的腾讯授权许可校验失败，是否重新授权？");

	private int code;
	String message;
	
	TencentError(final int code, final String message) {
		this.code = code;
		this.message = message;
	}

	public static TencentError fromCode(int code) {
		for(TencentError e : TencentError.values()){
			if(e.code == code)
				return e;
		}
		
		return UNBIND;
	}
}

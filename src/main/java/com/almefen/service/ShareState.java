/*
 * Says whether a share comes from the listening page or from an upload, and carries which
 * platforms to post to. Each constant is a single shared instance, so loadShareParams overwrites
 * its flags on every share and shareToPlatforms reads them back.
 */
package com.almefen.service;

public enum ShareState {
    LISTEN_SHARE("听歌页面时分享"),
    UPLOAD_WORK("作品上传时分享");

    private String info;

    boolean isShareSina;
    boolean isShareQQZone;
    boolean isShareTWeibo;
    boolean isShareRenren;

    ShareState(String info) {
        this.info = info;
        this.isShareSina = false;
        this.isShareQQZone = false;
        this.isShareTWeibo = false;
        this.isShareRenren = false;
    }

    @Override
    public final String toString() {
        return "ShareState [info: " + this.info + ", isShareSina: "
                + this.isShareSina + ", isShareQQZone: " + this.isShareQQZone
                + ", isShareTWeibo: " + this.isShareTWeibo
                + ", isShareRenren: " + this.isShareRenren + " ];";
    }

}

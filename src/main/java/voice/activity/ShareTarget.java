/*
 * Marks which share action the upload screen's click listeners last started.
 */
package voice.activity;

public enum ShareTarget {

    NONE, AT, PUBLIC, SINA, QZONE, TWEIBO, RENREN

}

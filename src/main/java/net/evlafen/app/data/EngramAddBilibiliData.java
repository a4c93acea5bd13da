/*
 * Three Strings, title, pic and bvid, the same fields as EngramEntryBilibili in EngramDetailData.
 */
package net.evlafen.app.data;

public class EngramAddBilibiliData {
    public String title;
    public String pic;
    public String bvid;
}

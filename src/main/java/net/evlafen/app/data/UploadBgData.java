/*
 * Wraps a single imgurl string, which is null until assigned.
 */
package net.evlafen.app.data;

public class UploadBgData {
    public String imgurl;
}

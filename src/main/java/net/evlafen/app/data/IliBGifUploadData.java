/*
 * Holds code, ttl and message, plus a Data object whose only field is image_url.
 */
package net.evlafen.app.data;

public class IliBGifUploadData {

    public int code;
    public int ttl;
    public String message;
    public Data data;

    public class Data {
        public String image_url;
    }
}

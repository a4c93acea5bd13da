/*
 * Has the same code, message and ttl as IliBGifUploadData, but its Data holds location and etag
 * instead.
 */
package net.evlafen.app.data;

public class IliBUploadData {
    public int code;
    public String message;
    public int ttl;
    public Data data;

    public class Data {
        public String location;
        public String etag;
    }
}

/*
 * Two values, an int code and a String message, with no nested data.
 */
package net.evlafen.app.data;

public class IliBDraftUploadData {

    public int code;
    public String message;
}

/*
 * Holds a returnmessage string and an aid int.
 */
package net.evlafen.app.data;

public class UploadAttachData {
    public String returnmessage;
    public int aid;
}

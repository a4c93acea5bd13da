package net.evlafen.app.widget.glide;

public class ImagePickerLoader  {
}

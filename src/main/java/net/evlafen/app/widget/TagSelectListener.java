package net.evlafen.app.widget;

public interface TagSelectListener {
}

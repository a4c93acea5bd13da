package net.evlafen.app.widget;

public class KeyboardObserver  {
}

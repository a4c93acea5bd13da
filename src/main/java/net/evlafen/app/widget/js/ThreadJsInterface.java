package net.evlafen.app.widget.js;

public class ThreadJsInterface  {
}

package net.evlafen.app.widget.webview;

public class JsBridge  {
}

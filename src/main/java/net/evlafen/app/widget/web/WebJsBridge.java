package net.evlafen.app.widget.web;

public class WebJsBridge  {
}

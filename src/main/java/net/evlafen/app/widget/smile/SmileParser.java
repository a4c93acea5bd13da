package net.evlafen.app.widget.smile;

public class SmileParser  {
}

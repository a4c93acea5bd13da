package net.evlafen.app.widget.animation;

public class SlideInBottomAnimation  {
}

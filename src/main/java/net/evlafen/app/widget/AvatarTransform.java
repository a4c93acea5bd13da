package net.evlafen.app.widget;

public class AvatarTransform  {
}

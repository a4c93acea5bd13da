package net.evlafen.app.widget.logicox;

public class CrossMarkCoordinate  {
}

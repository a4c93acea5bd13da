// Stand-in for the samlss Lighter guide library, which no registry serves: the guide callback.
package me.samlss.lighter.interfaces;

public interface OnLighterListener {

    void onShow(int index);

    void onDismiss();
}

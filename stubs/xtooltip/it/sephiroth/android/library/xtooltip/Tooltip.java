// Stand-in for the sephiroth xtooltip library, which no registry serves: the tooltip type the
// screen keeps (it shows none).
package it.sephiroth.android.library.xtooltip;

public class Tooltip {
}

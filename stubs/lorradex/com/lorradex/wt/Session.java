// Stand-in for the ad SDK internals that com.lorradex.* (first commit) builds on, which no registry
// serves: only the types and members those files name; an ad service is not rebuilt.
package com.lorradex.wt;

/** The session a dialog's answer belongs to; the listeners only pass it on. */
public class Session {
}

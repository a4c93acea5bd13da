// Stand-in for the ad SDK internals that com.lorradex.* (first commit) builds on, which no registry
// serves: only the types and members those files name; an ad service is not rebuilt.
package com.lorradex.core;

/** The base of a holder of layout templates. */
public abstract class TemplateBase {
}

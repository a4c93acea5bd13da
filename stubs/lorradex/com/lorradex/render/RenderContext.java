// Stand-in for the ad SDK internals that com.lorradex.* (first commit) builds on, which no registry
// serves: only the types and members those files name; an ad service is not rebuilt.
package com.lorradex.render;

/** What a template is rendered for; the provider here does not read it. */
public class RenderContext {
}

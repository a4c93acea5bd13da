// Stand-in for the ad SDK internals that com.lorradex.* (first commit) builds on, which no registry
// serves: only the types and members those files name; an ad service is not rebuilt.
package com.lorradex.provider;

import com.lorradex.core.TemplateBase;
import com.lorradex.render.RenderContext;

/** A holder of layout templates that gives the template text for a render and a type. */
public abstract class BaseTemplateProvider extends TemplateBase {
    public abstract String getTemplate(RenderContext context, int i, int type);
}

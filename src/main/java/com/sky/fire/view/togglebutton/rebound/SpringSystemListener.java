/*
 * Hooks called with a BaseSpringSystem before and after it integrates.
 */
package com.sky.fire.view.togglebutton.rebound;

public interface SpringSystemListener {

    void onBeforeIntegrate(BaseSpringSystem springSystem);

    void onAfterIntegrate(BaseSpringSystem springSystem);
}

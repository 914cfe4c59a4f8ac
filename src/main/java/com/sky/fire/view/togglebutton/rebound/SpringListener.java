/*
 * Callbacks from a Spring on activation, each update, rest and end-state change.
 */
package com.sky.fire.view.togglebutton.rebound;

public interface SpringListener {
  void onSpringActivate(Spring spring);
  void onSpringUpdate(Spring spring);
  void onSpringAtRest(Spring spring);
  void onSpringEndStateChange(Spring spring);
}

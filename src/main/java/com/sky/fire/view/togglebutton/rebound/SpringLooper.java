/*
 * Abstract start/stop driver that holds the BaseSpringSystem given through setSpringSystem.
 */
package com.sky.fire.view.togglebutton.rebound;

public abstract class SpringLooper {

  protected BaseSpringSystem mSpringSystem;

  public abstract void start();
  public abstract void stop();

  public void setSpringSystem(BaseSpringSystem springSystem) {
    mSpringSystem = springSystem;
  }

}

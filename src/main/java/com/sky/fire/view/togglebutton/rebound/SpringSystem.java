package com.sky.fire.view.togglebutton.rebound;

public class SpringSystem extends BaseSpringSystem {

    /**
     * Private, so instances come only from create(), which supplies the Android looper.
     */
    private SpringSystem(SpringLooper springLooper) {
        super(springLooper);
    }

    /**
     * Creates a SpringSystem driven by the looper from
     * {@link AndroidSpringLooperFactory#createSpringLooper()}.
     */
    public static SpringSystem create() {
        return new SpringSystem(AndroidSpringLooperFactory.createSpringLooper());
    }

}

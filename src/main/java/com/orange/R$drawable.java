package com.orange;

/**
 * Drawables that the com.orange classes use, taken from the app's resource table (com.sky.fire.R).
 */
public final class R$drawable {
    public static final int ic_action_takephoto = com.sky.fire.R.drawable.ic_action_takephoto;
    public static final int shape_white_msg_right = com.sky.fire.R.drawable.shape_white_msg_right;

    private R$drawable() {
    }
}

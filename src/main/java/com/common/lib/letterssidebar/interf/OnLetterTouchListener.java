package com.common.lib.letterssidebar.interf;

public interface OnLetterTouchListener {
    /**
     * key is the letter under the finger, touchPosition its index in the side bar.
     */
    void onLetterTouch(String key, int touchPosition);

    void onActionUp();
}

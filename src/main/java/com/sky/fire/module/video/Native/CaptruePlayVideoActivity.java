package com.sky.fire.module.video.Native;

import com.sky.fire.module.circleVideo.Native.CircleCaptruePlayVideoActivity;

/**
 * The video-import twin of CircleCaptruePlayVideoActivity: the same preview, whose "push" leads on
 * to the upload screen; result 1 or 2 from there is passed up with its data.
 */
public class CaptruePlayVideoActivity extends CircleCaptruePlayVideoActivity {
}

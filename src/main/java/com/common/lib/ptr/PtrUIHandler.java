package com.common.lib.ptr;

/**
 * A header that follows the pull state; the callbacks are those of the Ultra-PTR library.
 */
public interface PtrUIHandler extends in.srain.cube.views.ptr.PtrUIHandler {
}

/*
 * Binds TeamInfoActivity's four view fields, the member grid, the pin and notify toggles and the
 * owner frame, from the given root view. unbind sets those fields to null again. After one unbind
 * the binding no longer holds its target, so a second unbind throws IllegalStateException.
 */
package com.sky.fire.module.crm.team;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.fire.R;
import com.sky.fire.view.togglebutton.ui.ToggleButton;

public class TeamInfoActivity_ViewBinding implements Unbinder {
    private TeamInfoActivity target;

    @UiThread
    public TeamInfoActivity_ViewBinding(TeamInfoActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup fail; the quoted field name
        // appears in that error.
        target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberRecyclerView'", RecyclerView.class);
        target.tbSetTop = Utils.findRequiredViewAsType(source, R.id.tbSetTop, "field 'tbSetTop'", ToggleButton.class);
        target.tbNotice = Utils.findRequiredViewAsType(source, R.id.tbNotice, "field 'tbNotice'", ToggleButton.class);
        target.ownerControl = Utils.findRequiredViewAsType(source, R.id.ownerControl, "field 'ownerControl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what lets a repeated unbind detect that the bindings are
        // already gone.
        this.target = null;

        target.memberRecyclerView = null;
        target.tbSetTop = null;
        target.tbNotice = null;
        target.ownerControl = null;
    }
}
